/*
 * Shows a search results page under a search box, built from the result the proxy currently holds.
 * buildPageContent puts a channel bar in one container below the box, followed by a page-number
 * bar with a video browser, or by related-word buttons, or by fixed search advice. Each focus
 * change calls buildPageCommand, which picks the soft commands from whichever component has focus,
 * and thumbnail events fill in browser images by video id. refresh starts the channel bar timer
 * and cleanup stops it along with the search box timer; paging and related words both run a new
 * search through doSearch.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.AutoFixLabel;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.NavigationSimpleBar;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YBrowser;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.CoordinateLayout;

import java.util.Vector;

public class PageSearch extends PageSearchBase implements FocusListener {
    /**
     * Ids for this page's own commands, matched in doActionPerformed after the base class has seen
     * the event. PAGE_NAV_COMMAND goes on a command made fresh in buildPageCommand, not on a
     * field.
     */
    private static final int PLAY_COMMAND = 1;
    private static final int LOGOUT_COMMAND = 2;
    private static final int MYYOUKU_COMMAND = 3;
    private static final int HELP_COMMAND = 4;
    private static final int SELECT_COMMAND = 5;
    private static final int PAGE_NAV_COMMAND = 6;

    private Command cmdPlay = new Command(YkUiContext.strMgr.getString("play"),
            PLAY_COMMAND);

    private Command cmdHelp = new Command(YkUiContext.strMgr.getString("help"),
            HELP_COMMAND);
    private Command cmdmyyk = new Command(YkUiContext.strMgr
            .getString("myYouku"), MYYOUKU_COMMAND);
    private Command cmdlogout = new Command(YkUiContext.strMgr
            .getString("logout"), LOGOUT_COMMAND);

    private Command cmdSelect = new Command(YkUiContext.strMgr
            .getString("select"), SELECT_COMMAND);
    private CntLog log = new CntLog("PageSearch");
    private VideoInfo[] videos;
    private SearchResult result;
    /**
     * Keyword of the loaded result, reused by the page bar's getPage so that moving between pages
     * repeats the same search; it stays empty when the proxy has no result.
     */
    String curKey = "";
    private YBrowser yBrowser;
    private ChannelsBar chsBar;
    /**
     * Set only by addRelateWords, to its first button; while it is null, initFocus leaves focus as
     * it is.
     */
    private Component initFocusedComponent = null;
    /**
     * Created only when the result has videos, so it stays null on the related-words and advice
     * layouts.
     */
    private NavigationSimpleBar pageNavig;

    public PageSearch(int pageID) {
        super(pageID);
    }

    public void doActionPerformed(ActionEvent evt) {
        // The base class handles the search-box commands first. This switch then
        // handles the page's own ids.
        super.doActionPerformed(evt);

        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
            case COMMAND_BACK:
                UiContext.pageMgr
                        .changePage(PAGE_PREV);
                break;
            // The browser exists only when videos were loaded, and Play is added only while the
            // browser has focus.
            case PLAY_COMMAND:
                //play Video;
                playVideo(yBrowser.getCurVideoInfo());
                break;
            case LOGOUT_COMMAND:
                doActionLogoutOption();
                break;
            case MYYOUKU_COMMAND:
                doActionMyYoukuOption();
                break;
            case HELP_COMMAND:
                changePage(PAGE_HELP);
                break;
            // Hands the event to the bar itself; when the bar picks a page, its getPage override
            // searches curKey again.
            case PAGE_NAV_COMMAND:
                pageNavig.actionPerformed(evt);
                break;
        }
    }

    protected void initFocus() {
        if (initFocusedComponent != null) {
            form.setFocused(initFocusedComponent);
        }
    }

    /**
     * Clears and rebuilds all commands. It adds at most one context command for the focused
     * component: Play for the browser, Select for the channel bar, or the indicator text for the
     * page bar. Then come the base class's Select while the search box has focus, then Back, Help
     * and My Youku, and Logout only while logged in.
     */
    public void buildPageCommand() {
        form.removeAllCommands();
        if (yBrowser != null && yBrowser.hasFocus()) {
            form.addCommand(cmdPlay);
        } else if (null != chsBar && chsBar.hasFocus()) {
            form.addCommand(cmdSelect);
        } else
            if (null != pageNavig && pageNavig.hasFocus()) {
                // Made anew on every rebuild so that the label carries the bar's current indicator
                // string.
                Command cmdPageNav = new Command(pageNavig.getIndicateString(),
                        PAGE_NAV_COMMAND);
                form.addCommand(cmdPageNav);
            }
        super.buildPageCommand();
        form.addCommand(cmdBack);
        form.addCommand(cmdHelp);
        form.addCommand(cmdmyyk);
        if (YkUiContext.proxy.getLoginStatus())
            form.addCommand(cmdlogout);
    }

    protected void buildPageContent() {
        try {
            // A coordinate layout lets the results container start at y = search_box_height (40 by
            // default) while the search box sits at y = 0 and is added after the container.
            form.setLayout(new CoordinateLayout(YkPageBase.getScreenWidth(),
                    YkPageBase.getScreenHeight()));
            result = YkUiContext.proxy.getSearchResult();
            if (null != result)
                curKey = result.getKeyword();
            String[] words = YkUiContext.proxy.getHotKeywords();
            searchBox = new SearchBox2(new Dimension(YkPageBase
                    .getScreenWidth(), 0), words);
            searchBox.setListener(this);
            // Without a result the page holds only the search box, and chsBar, pageNavig and
            // yBrowser stay null.
            if (null == result)
                return;
            Container otherComponents = new Container(new BoxLayout(BoxLayout.Y_AXIS));
            Channel[] channels = YkUiContext.proxy.listChannel();
            int barHeight = 25;
            chsBar = new ChannelsBar(new Dimension(
                    YkPageBase.getScreenWidth(), barHeight), channels, this);
            // With an empty channel array the bar is still shown but cannot take focus.
            chsBar.setFocusable(channels.length > 0);
            ((YForm) form).addIndependentComponents(chsBar);
            otherComponents.addComponent(chsBar);
            otherComponents.addComponent(new Seperator());

            Vector videoList = result.getResult();
            String[] relateWords = result.getRelateWords();
            // No videos: related-word buttons when the server sent any, otherwise the fixed advice
            // text.
            if (null == videoList || 0 == videoList.size()){
            	//Find out if there is any relate words.
            	if (relateWords != null && relateWords.length !=0) {
            		addRelateWords(otherComponents);
            	} else {
            		addSearchAdvices(otherComponents);
            	}
               
            }else{
            	// Order matters here: addPageNumBar creates pageNavig and addResultList creates
            	// yBrowser, and both must exist before the focus links below. With the bar above
            	// the list, Down from the bar enters the list and Up goes back to the channel bar.
            	addPageNumBar(otherComponents);
                // The Vector is copied into an array that both the browser and handleEvent index
                // by the same position.
                videos = new VideoInfo[videoList.size()];
                videoList.copyInto(videos);
                addResultList(otherComponents);
                pageNavig.setFocusDown(yBrowser.getReal());
                pageNavig.setFocusUp(chsBar);
            }
            int searchBoxHeight = YkUiContext.uiConfig.getIntProperty(
                    "search_box_height", 40);
            searchBox.setY(0);
            ((YForm) form).addIndependentComponents(searchBox);
            otherComponents.setY(searchBoxHeight);
            form.addComponent(otherComponents);
            form.addComponent(searchBox);
        } catch (Exception e) {
            log.error("buildPageContent(): ", e);
        }
    }

    private void addPageNumBar(Container c) {
        // The anonymous subclass turns a page choice into doSearch(curKey, page); the totals and
        // the current page come from result. Registering this page as focus listener makes
        // entering or leaving the bar rebuild the commands.
        pageNavig = new NavigationSimpleBar(form.getWidth(), result
                .getAllResult(), result.getCurPage(), result.getAllPage()) {
            protected void getPage(int page) {
                doSearch(curKey, page);
            }
        };
        pageNavig.setFocusListener(this);
        c.addComponent(pageNavig);

    }

    private void addResultList(Container c) {
        yBrowser = new YBrowser(videos, this);
        ((YForm) form).addIndependentComponents(yBrowser);
        c.addComponent(yBrowser);
        // Initial focus goes to the browser's inner component rather than to the YBrowser itself.
        form.setFocused(yBrowser.getReal());
    }

    /**
     * The no-clip tip and the title are joined in one label. Each button searches its own text
     * from page 1, and that text includes the leading space added here. The first button becomes
     * the initial focus, and the last one points Down and Right to itself so that focus stops
     * there. With a single word only the i == 0 branch runs, so no self-links are set.
     */
    private void addRelateWords(Container c) {
        String[] words = result.getRelateWords();
        String noneClipTip = YkUiContext.strMgr.getString("findNoneClip");
        String titleText = YkUiContext.strMgr.getString("relateWordsTitle");
        c.addComponent(new Label(noneClipTip + titleText));
        Image icon = YkUiContext.imgMgr.getImage("triangle2");
        for (int i = 0; i < words.length; i++) {
            // b is final so that the listener can read its text when the button is clicked.
            final Button b = new RelatedWordsButton(" " + words[i], icon);
            b.setCellRenderer(false);
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    doSearch(b.getText(), 1);
                }
            });
            c.addComponent(b);
            if (i == 0) {
                initFocusedComponent = b;
            } else if (i == words.length - 1) {
                b.setNextFocusDown(b);
                b.setNextFocusRight(b);
            }

        }
    }

    /**
     * A video thumbnail event carries a video id. Every video with that id gets its thumbnail
     * set at its own index. Returns false when no results are loaded.
     */
    public boolean handleEvent(CntEvent event) {
        // Stays false for other event types and for ids not on this page.
        boolean handle = false;
        if (event == null || videos == null)
            return false;
        int eventType = event.getEventType();
        switch (eventType) {
            case YkEvent.EVENT_VIDEO_THUMBNAIL: {
                String videoId = event
                        .getAttrString(YkEvent.ATTR_VIDEO_ID);
                for (int i = 0; i < videos.length; i++) {
                    VideoInfo vInfo = videos[i];
                    if (vInfo.getId().equals(videoId)) {
                        if (yBrowser != null)
                            yBrowser.setClip(vInfo.getImg(), i);
                        handle = true;
                    }
                }
                yBrowser.repaint();
            }
            break;
            default:
                break;
        }

        return handle;
    }

    /**
     * Refocuses the list when videos are present, refreshes the search box and restarts the
     * channel bar timer that cleanup stops. It rebuilds the commands last, so they match the focus
     * set here.
     */
    public void refresh() {
        super.refresh();
        if (yBrowser != null && videos != null && videos.length > 0) {
            yBrowser.refresh();
            form.setFocused(yBrowser.getReal());
        }
        searchBox.refresh();
        // There is no channel bar when the page was built without a search result.
        if (chsBar != null) {
            chsBar.startTimer();
        }
        this.buildPageCommand();
    }

    /**
     * Unlike the related-words layout, the tip and the title go on separate labels. Three fixed
     * advice lines follow, wrapped to the screen width with the triangle icon.
     */
    protected void addSearchAdvices(Container c) {		
        String noneClipTip = YkUiContext.strMgr.getString("findNoneClip");
        String titleText = YkUiContext.strMgr.getString("searchAdviceTitle");   
        c.addComponent(new Label(noneClipTip));
        c.addComponent(new Label(titleText));
        Image icon = YkUiContext.imgMgr.getImage("triangle2");
        AutoFixLabel advice1 = new AutoFixLabel(YkUiContext.strMgr.getString("searchAdvice1"), YkPageBase.getScreenWidth(), icon);
        AutoFixLabel advice2 = new AutoFixLabel(YkUiContext.strMgr.getString("searchAdvice2"), YkPageBase.getScreenWidth(), icon);
        AutoFixLabel advice3 = new AutoFixLabel(YkUiContext.strMgr.getString("searchAdvice3"), YkPageBase.getScreenWidth(), icon);
        c.addComponent(advice1);
        c.addComponent(advice2);
        c.addComponent(advice3);  
		
	}

	/**
	 * Stops the timers that refresh leaves running.
	 */
	public void cleanup() {
        searchBox.stopTimer();
        if (chsBar != null) {
            chsBar.stopTimer();
        }
    }

    /**
     * Both focus callbacks rebuild the commands so that the context command follows the focused
     * component.
     */
    public void focusGained(Component cmp) {
        this.buildPageCommand();
    }

    public void focusLost(Component cmp) {
        this.buildPageCommand();
    }
}
