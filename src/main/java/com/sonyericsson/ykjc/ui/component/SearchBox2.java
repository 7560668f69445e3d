/*
 * Draws a one-line search field that can drop down into a list of candidate keywords below it. The
 * collapsed/expanded state, the selected row, the keyword and the cursor-blink timer are static
 * fields, so every instance shares them, and each constructor resets the state and the row. A
 * click or COMMAND_EXPAND calls expand(), which grows the preferred height by rectHeight. While
 * expanded, consumeKey() moves the selected row with wraparound, and COMMAND_SEARCH or the hidden
 * editor's action picks the keyword and ends in doSearch(). doSearch() collapses the box and sends
 * EVENT_SEARCH, and focus changes start or stop a Timer that toggles the cursor and repaints the
 * field.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Focusable of the component,only for candidate keywords.
 * 
 */
public class SearchBox2 extends Container implements ActionListener,
        IndependentComponentCreator, KeyConsumer, FocusListener {
    /**
     * Blink half-period in milliseconds: each tick flips the cursor, so one full on/off cycle
     * takes 1000 ms.
     */
    private static final int CURSOR_PERIOD = 500;
    /**
     * Fallback drawing width, used when the ui config has no "search_box_width" property.
     */
    private static final int SEARCH_BOX_WIDTH = 198;

    private CntLog log = new CntLog("SearchBox2");
    /**
     * editor item type
     */
    public static final int ITEM_TYPE_EDITOR = 0;
    /**
     * keyword item type
     */
    public static final int ITEM_TYPE_KEYWORD = 1;
    /**
     * 收起状态
     */
    public static final int STATE_COLLAPSE = 0;
    /**
     * 展开状态
     */
    public static final int STATE_EXPAND = 1;
    private final int colorDisable = 0x8C8C8C;
    /**
     * Static so that hasKeyword() can read it without an instance; every constructor, search, edit
     * and refresh overwrites the one shared value.
     */
    private static String keyWord = "";
    // 候选搜索词列表
    private String[] candidateKeyWords = new String[] {};
    /**
     * Its height is the collapsed height of the box and the base for every vertical offset in
     * paint and drawCursor.
     */
    Image focusBg;
    private Image unFocusBg;
    // 展开时选中候选项的背景
    private Image buttonBg;
    /**
     * Must be set through setListener before keys, commands or focus loss arrive, because
     * consumeKey, executeCommand, expand, doSearch and focusLost call it directly.
     */
    private SearchBoxListener listener;
    /**
     * Height of the dropped-down list, one button image per candidate: for example, 3 candidates
     * with a 20 px button image give 60.
     */
    private int rectHeight;
    /**
     * Only changes the keyword colour in paint, which always uses the gray colour once this is
     * set.
     */
    private boolean disable;
    /**
     * Holds the text while the user types; the box paints the keyword itself, and this area only
     * supplies native text input.
     */
    private SearchTextArea editor;
    // 0为编辑项,大于0为第(focusedIndex - 1)个候选词
    private static int focusedIndex = 0;
    // 未展开项搜索状态的初始状态为0
    private static int state;
    // 光标当前是否可见
    static boolean isCursorVisible;
    // 这个用于控制光标闪烁频率的定时器
    private static Timer timer;
    private Font font = Font.createSystemFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Constructor
     * 
     * @param size
     */
    public SearchBox2(Dimension size, String[] words) {
        // Takes the proxy's latest search word as the default; when that is null or empty, the
        // other constructor falls back to the first candidate.
        this(size, YkUiContext.proxy.getLatestSearchWord(), words);
    }

    /**
     * construct
     * 
     * @param size
     *            size
     * @param defaultKeyWord
     *            default keyword
     * @param words
     *            candidate keywords
     */
    public SearchBox2(Dimension size, String defaultKeyWord, String[] words) {
        // Resets the shared static state so that a new box starts collapsed with the editor row
        // selected, whatever an earlier instance left behind.
        state = STATE_COLLAPSE;
        focusedIndex = 0;
        // No hot keywords (none loaded yet) give an empty candidate list.
        candidateKeyWords = words != null ? words : new String[0];
        focusBg = YkUiContext.imgMgr.getImage("searchBg1");
        unFocusBg = YkUiContext.imgMgr.getImage("searchBg0");
        // 展开选项时所对应的背景
        buttonBg = YkUiContext.imgMgr.getImage("searchbar");
        keyWord = defaultKeyWord;

        // A null or empty default counts as no keyword.
        boolean resetKeyWord = false;
        if (keyWord == null) {
            resetKeyWord = true;
        } else if (keyWord.length() == 0) {
            resetKeyWord = true;
        }

        // should use the first candidate as the default search word
        if (resetKeyWord) {
            // With no candidates, keyWord stays null or empty, and paint then draws no text.
            if (words != null && words.length > 0) {
                keyWord = words[0];
            }
        }
        // The editor forwards its actions to this box, which searches once typing finishes.
        editor = new SearchTextArea(this);
        editor.addActionListener(this);
        addComponent(editor);

        // Hidden and unfocusable, so it never takes focus or paints; the box starts editing only
        // through editor.fireClicked().
        editor.setVisible(false);
        editor.setFocusable(false);

        // 展开后候选列表的高度
        rectHeight = buttonBg.getHeight() * candidateKeyWords.length;
        // Starts at collapsed height; expand() and collapse() later swap only the height and keep
        // the width.
        setPreferredSize(new Dimension(size.getWidth(), focusBg.getHeight()));
        addFocusListener(this);
        setFocusable(true);
    }

    /**
     * get collapsed height
     * 
     * @return
     */
    public int getCollapsedHeight() {
        return focusBg.getHeight();
    }

    /**
     * listener got command
     * 
     * @param aListener
     *            listener
     */
    public void setListener(SearchBoxListener aListener) {
        listener = aListener;
    }

    protected boolean isSelectableInteraction() {
        return true;
    }

    /**
     * The first click only expands the box. In the expanded state, a click on the editor row
     * starts text input, and a click on a candidate row does nothing here.
     */
    protected void fireClicked() {
        // 收起状态下点击先展开
        if (state == STATE_COLLAPSE) {
            expand();
        } else if (focusedIndex == 0) {
            // 展开状态下选中编辑项时才进入输入状态
            editor.fireClicked();
        }
    }

    /**
     * disable kids
     */
    public void setDisabled() {
        disable = true;
    }

    /**
     * While expanded, every key is consumed. While collapsed, UP, LEFT and RIGHT are still
     * consumed but DOWN is not, so focus can leave the box downward. Wrap example with 2
     * candidates: DOWN from row 2 gives 3, which equals 1+2, so it becomes 0; UP from 0 gives -1,
     * which becomes row 2.
     */
    public boolean consumeKey(int keyCode) {
        boolean consumed = false;

        int gameAction = Display.getInstance().getGameAction(keyCode);
        // 展开时上下键在编辑项和候选词之间移动
        if (state == STATE_EXPAND) {
            if (gameAction == Display.GAME_DOWN) {
                // 底部的时候往下是回到顶部
                focusedIndex++;
                if (focusedIndex == 1 + candidateKeyWords.length) {// number + 编辑区域
                    focusedIndex = 0;
                }
                // The listener receives only the row type, editor or keyword, and not the row
                // index.
                listener.handleSearchBoxEvent(SearchBoxListener.EVENT_EXPAND,
                        new Integer(
                                focusedIndex == 0 ? ITEM_TYPE_EDITOR
                                        : ITEM_TYPE_KEYWORD));
            } else if (gameAction == Display.GAME_UP) {
                // 顶部的时候往上是回到底部
                focusedIndex--;
                if (focusedIndex == -1) {
                    focusedIndex = candidateKeyWords.length;
                }
                listener.handleSearchBoxEvent(SearchBoxListener.EVENT_EXPAND,
                        new Integer(
                                focusedIndex == 0 ? ITEM_TYPE_EDITOR
                                        : ITEM_TYPE_KEYWORD));
            }

            consumed = true;
        }

        // UP,LEFT,RIGHT一律都要被消掉
        if (gameAction == Display.GAME_UP || gameAction == Display.GAME_LEFT
                || gameAction == Display.GAME_RIGHT) {
            consumed = true;
        }

        if (consumed) {
            repaint();
        }

        return consumed;
    }

    /**
     * Every command ends in a repaint, whichever branch ran.
     */
    public void executeCommand(int id) {
        switch (id) {
        case SearchBoxListener.COMMAND_CANCEL:
            listener.handleSearchBoxEvent(SearchBoxListener.EVENT_COLLAPSE,
                    null);
            collapse();
            break;

        case SearchBoxListener.COMMAND_EDIT:
            // 进入编辑状态
            editor.fireClicked();
            break;

        case SearchBoxListener.COMMAND_SEARCH:
            // 先通知监听者收起
            listener.handleSearchBoxEvent(SearchBoxListener.EVENT_COLLAPSE,
                    null);

            // Compares the row with ITEM_TYPE_EDITOR, which is 0. Row 0 keeps the typed keyword,
            // and row k takes candidate k-1: for example, row 2 selects candidateKeyWords[1].
            keyWord = focusedIndex == ITEM_TYPE_EDITOR ? keyWord
                    : candidateKeyWords[focusedIndex - 1];
            // 接下来开始处理这个具体的搜索关键词
            doSearch();
            break;

        case SearchBoxListener.COMMAND_EXPAND:
            expand();
            break;

        default:
            log.debug("unknown command " + id);
            break;
        }

        repaint();
    }

    // editor event
    public void actionPerformed(ActionEvent e) {
        // Reacts only to editor events whose key event is -1. Empty text re-announces the expanded
        // editor row, and non-empty text starts a search.
        log.debug(e);

        if (e == null) {
            return;
        }

        if (e.getSource() == editor && e.getKeyEvent() == -1) {
            keyWord = editor.getText();

            if (keyWord.length() <= 0) {
                listener.handleSearchBoxEvent(
                        SearchBoxListener.EVENT_EXPAND,
                        new Integer(ITEM_TYPE_EDITOR));
            }

            log.debug(keyWord);

            if (listener != null && keyWord.length() > 0) {
                doSearch();
            }
        }
    }

    /**
     * 一个仅仅负责绘制光标的方法
     */
    private void drawCursor(Graphics g, int x, int y) {

        if (isCursorVisible) {
            // 绘制光标的代码
            g.setColor(0x000000);
            // The cursor sits 12 px right of the field's edge plus the keyword's width, which puts
            // it just after the text drawn at x+6+5.
            int cursorX = x + 12;// 因为要往右边一些才不至于压盖住了搜索的字
            if (keyWord != null) {
                cursorX += font.stringWidth(keyWord);
            }
            // Centres a font-high line in the space below an 8 px top offset: with a 30 px
            // background and a 14 px font, (30-8-14)/2 is 4, so the line runs from y+12 to y+26.
            g.drawLine(cursorX, y + 8 + (focusBg.getHeight() - 8 - font.getHeight()) / 2 ,
                    cursorX, y + 8 + (focusBg.getHeight() - 8 - font.getHeight()) / 2 + font.getHeight());
        }
    }

    public void paint(Graphics g) {
        // The width is read from the ui config on every paint, with SEARCH_BOX_WIDTH as the
        // default.
        int searchBoxWidth = YkUiContext.uiConfig.getIntProperty(
                "search_box_width", SEARCH_BOX_WIDTH);
        int x = getX();
        int y = getY();
        if (hasFocus()) {
            g.drawImage(focusBg, x, y);
            if (ITEM_TYPE_EDITOR == focusedIndex) {
                drawCursor(g, x, y);
            }
        } else {
            g.drawImage(unFocusBg, x, y);
        }

        // Text and list start 6 px inside the background image.
        x += 6;

        // 绘制当前关键词
        g.setFont(font);
        // The clip covers the field plus the full candidate list plus 4 extra pixels, so the
        // dropped-down list can draw past the collapsed bounds.
        g.setClip(x, y, searchBoxWidth,
                buttonBg.getHeight() * candidateKeyWords.length
                        + focusBg.getHeight() + 4);// 多出来的冗余表示阴影

        if (keyWord != null && keyWord.length() > 0) {
            // The keyword is black only when the box is enabled, focused and on the editor row;
            // otherwise it is gray.
            g.setColor((!disable && hasFocus() && ITEM_TYPE_EDITOR == focusedIndex) ? 0x000000
                    : colorDisable);
            g.drawString(keyWord, x + 5, y + 8 + (focusBg.getHeight() - 8 - font.getHeight()) / 2
                    );
        }


        if (state == STATE_EXPAND) {
            // Starts the list one pixel up, so its top overlaps the field's bottom edge.
            y += focusBg.getHeight() - 1;

            // 固定的背景代码
            g.setClip(x, y, searchBoxWidth - 1, rectHeight - 1);
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, searchBoxWidth - 2, rectHeight - 1);
            g.setColor(0x319CD0);
            g.drawRect(x, y - 1, searchBoxWidth - 2, rectHeight - 1);
            // 候选词的循环绘制代码
            g.setColor(0x000000);
            // Rows follow candidate order; the highlight image is drawn under row i when
            // focusedIndex is i+1.
            for (int i = 0; i < candidateKeyWords.length; i++) {
                if ((focusedIndex - 1) == i) {
                    // 选中项的背景
                    g.drawImage(buttonBg, x, y - 1);
                }

                // Each candidate is centred vertically within its button-high row.
                g.drawString(candidateKeyWords[i], x + 5,
                        y + (buttonBg.getHeight() - font.getHeight()) / 2);
                y += buttonBg.getHeight();
            }

            // 恢复裁剪区域
            g.setClip(0, 0, getPreferredW(), getPreferredH());
        }
    }

    // 搜索动作被触发就会进入这里
    private void doSearch() {
        // Returns to collapsed height, stops the blink timer and selects the editor row again
        // before sending the chosen keyword.
        state = STATE_COLLAPSE;
        setPreferredSize(new Dimension(getPreferredW(), focusBg.getHeight()));
        stopTimer();
        focusedIndex = ITEM_TYPE_EDITOR;
        listener.handleSearchBoxEvent(SearchBoxListener.EVENT_SEARCH, keyWord);
    }

    /**
     * 进入展开状态
     */
    private void expand() {
        // Loads the current keyword into the editor first, so editing always starts from it.
        editor.setText(keyWord);

        // Without candidates there is nothing to drop down, so the click goes straight into text
        // input.
        if (candidateKeyWords.length > 0) {
            state = STATE_EXPAND;
            // Collapsed height plus rectHeight, the full list height.
            setPreferredSize(new Dimension(getPreferredW(), focusBg.getHeight()
                    + rectHeight));// 这个是在基本高度的基础上加上一个偏移
            // 默认总是关注编辑选项
            listener.handleSearchBoxEvent(SearchBoxListener.EVENT_EXPAND,
                    new Integer(ITEM_TYPE_EDITOR));
        } else {
            // 如果没有候选词就直接进入编辑状态
            editor.fireClicked();
        }

        repaint();
    }

    // 恢复展开选项前的界面
    private void collapse() {
        // Restores the collapsed state, the editor row and the base height, then shows the
        // containing form again so it is drawn at that height.
        state = STATE_COLLAPSE;
        // 当然焦点也回去了
        focusedIndex = ITEM_TYPE_EDITOR;
        // 这样就到了初始的高度
        setPreferredSize(new Dimension(getPreferredW(), focusBg.getHeight()));
        getComponentForm().show();
    }

    /**
     * Overrides fireClicked only so that the enclosing box, which lies outside the TextArea
     * package, can call the protected method.
     */
    private static class SearchTextArea extends TextArea {
        private final SearchBox2 owner;

        public SearchTextArea(SearchBox2 box) {
            owner = box;
            // Limits the text to 10 characters.
            setMaxSize(10);
        }

        protected void fireClicked() {
            super.fireClicked();
        }
    }

    public IndependentComponent genIndependentComponent() {

        // These four directions are the keys this component handles on its own.
        int[] actions = { Display.GAME_UP, Display.GAME_DOWN, Display.GAME_LEFT, Display.GAME_RIGHT };
        IndependentComponent ic = new IndependentComponent(this, actions);
        return ic;
    }

    // 获得焦点时启动光标闪烁定时器
    public void focusGained(final Component cmp) {
        // Cancels any earlier timer first, so only one blink timer runs; the field is static and
        // shared by all boxes.
        stopTimer();
        timer = new Timer();
        // The first toggle runs at once, and later toggles follow every CURSOR_PERIOD ms.
        timer.schedule(new TimerTask() {
            public void run() {
                // 注意:这个代码段不在VM的MAIN线程中,请务必注意同步问题！！！！
                isCursorVisible = !isCursorVisible;
                // Runs on the Timer's thread and repaints only the field's background area, not
                // the dropped-down list.
                cmp.repaint(cmp.getAbsoluteX(), cmp.getAbsoluteY(),
                        focusBg.getWidth(), focusBg.getHeight());
            }
        }, 0, CURSOR_PERIOD);
    }

    /**
     * Stops blinking and tells the listener that focus is gone.
     */
    public void focusLost(Component cmp) {
        stopTimer();
        listener.handleSearchBoxEvent(SearchBoxListener.EVENT_LOSTFOCUS, null);
    }

    /**
     * Replaces the keyword only when the proxy returns non-empty text; otherwise the current
     * keyword stays.
     */
    public void refresh() {
        String text = YkUiContext.proxy.getLatestSearchWord();
        if (text != null && text.length() > 0) {
            keyWord = text;
        }
        repaint();
    }

    /**
     * has keyword
     * 
     * @return boolean
     */
    public static boolean hasKeyword() {
        // True only for a non-null, non-empty shared keyword.
        return keyWord != null && keyWord.length() > 0;
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Calling this when no timer runs does nothing, and the null reset lets focusGained start
        // a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
