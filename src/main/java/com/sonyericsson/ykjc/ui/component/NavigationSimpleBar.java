/*
 * Lays out one horizontal page row: a previous arrow, the current page number followed by "/total"
 * and a page word, and a next arrow. Pressing an arrow calls the abstract getPage with the page
 * before or after curPage. The number shown changes only when setPage is called. Each arrow can
 * take focus only when its page exists, and its icon follows its focus and availability.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;

/*
 * Implemeted as a replacement of a title bar. It will display the total results, page navigation items etc.

 */



public abstract class NavigationSimpleBar extends Container implements ActionListener{



    private Button pre;

    private Label pageInfo;

    private Label currentPageInfo;

    private Button next;

    /**
     * Page number shown in currentPageInfo, and the base for the page asked for by an arrow.
     */
    private int curPage;

    private int allPage;



    public NavigationSimpleBar(int width, int all, int curPage, int allPage) {

        super(new BoxLayout(BoxLayout.X_AXIS));

        // Same clamp as the navigation bar: for example, -1 of 3 gives 1, and 4 of 3 gives 3.
        if (curPage < 0) {

            curPage = (allPage > 0 ? 1 : 0);

        }

        if (curPage > allPage) {

            curPage = allPage;

        }

        this.curPage = curPage;

        this.allPage = allPage;

        setWidth(width);

        this.getStyle().setBgTransparency(0);



        // Arrow Button .

        boolean canPre = 1 < curPage;

        // Previous exists only above page 1, and next only below the last page. For example, page
        // 1 of 3 enables only the next arrow.
        boolean canNext = allPage > curPage;



        pre = new ArrowButton(this, true, canPre);

        next = new ArrowButton(this, false, canNext);

        // Left and right both jump to the other arrow when it is enabled; otherwise focus stays on
        // the arrow itself.
        pre.setNextFocusLeft(canNext ? next : pre);

        next.setNextFocusLeft(canPre ? pre : next);

        pre.setNextFocusRight(canNext ? next : pre);

        next.setNextFocusRight(canPre ? pre : next);



        Font font = Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);



        // The right-aligned number and the "/total" label share a container, so they sit together
        // between the arrows.
        String curPageNum = getCurrentPageNumberStr();

        currentPageInfo = new Label(curPageNum);

        currentPageInfo.getStyle().setFont(font);



        currentPageInfo.setGap(0);

        currentPageInfo.getStyle().setFgColor(0x000000);

        currentPageInfo.getStyle().setBgTransparency(0);

        currentPageInfo.getStyle().setMargin(0, 0, 0, 0);

        currentPageInfo.getStyle().setPadding(0, 0, 0, 0);

        currentPageInfo.setAlignment(Component.RIGHT);



        // Page info

        String totalPageNumber = getPageNumberStr();

        pageInfo = new Label(totalPageNumber);



        pageInfo.setGap(0);

        pageInfo.getStyle().setFgColor(0x000000);

        pageInfo.getStyle().setMargin(0, 0, 0, 0);

        pageInfo.getStyle().setPadding(0, 0, 0, 0);

        pageInfo.getStyle().setBgTransparency(0);

        pageInfo.setAlignment(Component.CENTER);



        Container mergerContainer = new Container();

        mergerContainer.setLayout(new BoxLayout(BoxLayout.X_AXIS));

        mergerContainer.getStyle().setFgColor(0x000000);

        mergerContainer.getStyle().setBgTransparency(0);

        mergerContainer.addComponent(currentPageInfo);

        mergerContainer.addComponent(pageInfo);



        addComponent(pre);

        pre.addActionListener(this);



        addComponent(mergerContainer);

        addComponent(next);

        next.addActionListener(this);

        // Computed after the children are added, so the preferred width includes them. Equal left
        // and right margins centre the row; for example, a 240 display and a 160 row give 40 on
        // each side.
        int w = (Display.getInstance().getDisplayWidth() - getPreferredW()) / 2;

        getStyle().setMargin(0, 0, w, w);

    }



    private String getCurrentPageNumberStr(){

        return Integer.toString(curPage);

    }

    private String getPageNumberStr() {

    	return "/" + allPage + YkUiContext.strMgr.getString("page"); 

    }



    public Button getPreButton() {

        return pre;

    }



    public Button getNextButton() {

        return next;

    }



    /**
     * Updates only the shown number; the arrows' enabled states and focus links stay as set in the
     * constructor.
     */
    public void setPage(int page) {

        curPage = page;

        currentPageInfo.setText(getCurrentPageNumberStr());

    }



    public void setAllPage(int allPage) {

        this.allPage = allPage;

        pageInfo.setText(getPageNumberStr());

    }



    /**
     * The direction comes from which arrow has focus, not from the event source. curPage itself is
     * not changed here.
     */
    public void actionPerformed(ActionEvent evt) {

        if (pre.hasFocus()) {

            getPage(curPage - 1);

        } else if (next.hasFocus()) {

            getPage(curPage + 1);

        }

    }



    public void setFocusUp(Component c) {

        // If c cannot take focus, each arrow points up to itself, so pressing up keeps focus where
        // it is.
        pre.setNextFocusUp(c.isFocusable() ? c : pre);

        next.setNextFocusUp(c.isFocusable() ? c : next);

    }



    public void setFocusDown(Component c) {

        pre.setNextFocusDown(c.isFocusable() ? c : pre);

        next.setNextFocusDown(c.isFocusable() ? c : next);

    }



    protected abstract void getPage(int page);



    /**
     * Arrow button whose icon is picked from its direction, its focus and whether it can take
     * focus.
     */
    static class ArrowButton extends Button implements FocusListener {

        private boolean pre;

        private final NavigationSimpleBar bar;



        public ArrowButton(NavigationSimpleBar bar, boolean pre, boolean available) {

            this.bar = bar;

            this.pre = pre;

            setCellRenderer(false);

            getStyle().setBorder(null);

            // Must run before setIcon, because the icon choice reads isFocusable to show the
            // unavailable image.
            setFocusable(available);

            addFocusListener(this);

            setIcon(getIcon(false));

        }



        public void focusGained(Component c) {

            setIcon(getIcon(true));

        }



        public void focusLost(Component c) {

            setIcon(getIcon(false));

        }



        private Image getIcon(boolean focus) {

            if (pre) {

                return getPreIcon(focus);

            }

            return getNextIcon(focus);

        }



        private Image getPreIcon(boolean focus) {

            if (this.isFocusable()) {

                return YkUiContext.imgMgr.getImage(focus ? "preFocus" : "unPre");

            }

            return YkUiContext.imgMgr.getImage("preUnavailable");

        }



        private Image getNextIcon(boolean focus) {

            if (this.isFocusable()) {

                return YkUiContext.imgMgr.getImage(focus ? "nextFocus" : "unNext");

            }

            return YkUiContext.imgMgr.getImage("nextUnavailable");

        }



        protected boolean isSelectableInteraction() {

            return false;

        }

    }



    /**
     * Adds the listener to both arrows alongside each arrow's own icon listener; it does not
     * replace either one.
     */
    public void setFocusListener(FocusListener listener) {

        pre.addFocusListener(listener);

        next.addFocusListener(listener);



    }



    public String getIndicateString() {

        // Text for the select key: the previous or next page wording while an arrow has focus, and
        // a plain select wording otherwise.
        String ret = YkUiContext.strMgr.getString("select");

        if (pre.hasFocus()) {

            ret = YkUiContext.strMgr.getString("prev_page");

        } else if (next.hasFocus()) {

            ret = YkUiContext.strMgr.getString("next_page");

        }

        return ret;

    }



    public boolean hasFocus() {

        return pre.hasFocus() || next.hasFocus();

    }

}
