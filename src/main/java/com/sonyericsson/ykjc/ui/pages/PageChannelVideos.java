/*
 * Shows one page of a channel's videos under a search box, with a navigation bar for moving
 * between result pages. buildPageContent reads the channel data from the proxy and places the
 * search box at the top of a coordinate layout. It stacks the navigation bar and either the video
 * browser or an empty-result label below the box. The soft-key commands depend on which component
 * has focus, so this page listens to the navigation bar's focus and rebuilds them on every change.
 * Changing page goes through the waiting page and a new proxy request, and thumbnail events update
 * the matching videos in the browser.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.NavigationBar;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.YBrowser;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.CoordinateLayout;

public class PageChannelVideos extends PageSearchBase implements FocusListener {

    protected static final int PLAY_COMMAND = 1;
    protected static final int LOGOUT_COMMAND = 2;
    protected static final int MYYOUKU_COMMAND = 3;
    protected static final int HELP_COMMAND = 4;

    private static final int PAGE_NAV_COMMAND = 5;

    protected Command cmdPlay = new Command(YkUiContext.strMgr
                                            .getString("play"),
                                            PLAY_COMMAND);
    private Command cmdMyyk = new Command(YkUiContext.strMgr
                                            .getString("myYouku"),
                                            MYYOUKU_COMMAND);
    private Command cmdLogout = new Command(YkUiContext.strMgr
                                            .getString("logout"),
                                            LOGOUT_COMMAND);
    private Command cmdHelp = new Command(YkUiContext.strMgr
                                            .getString("help"),
                                            HELP_COMMAND);

    DataChannelVideos mData = null;
    private VideoInfo[] videos;
    private YBrowser yBrowser;
    private NavigationBar pageNavBar;

    public PageChannelVideos(int id) {
        super(id);
        
    }

    /**
     * Requires mData to be set, as buildPageContent does before calling it.
     */
    protected void addTopComponents(Container c) {
        pageNavBar = new NavigationBar(form.getWidth(),
                                       mData.getAllResult(),
                                       mData.getCurPage(),
                                       mData.getAllPage(),
                                       null) {
            // Changing page follows the same path as opening a channel: switch to the waiting
            // page, tell it which event to expect, then ask for the requested page of the same
            // channel id.
            protected void getPage(int page) {
                IWaiting waiting = (IWaiting) UiContext.pageMgr
                    .changePage(PAGE_CHANNEL_VIDEOS_WAITING);
                waiting.setExceptEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS);
                YkUiContext.proxy.doGetChannelVideos(mData.getCID(), page);
            }         
        };
        pageNavBar.setFocusListener(this);
        Channel curCh = YkUiContext.proxy.getCurrentChannel();
        String strTitle = YkUiContext.strMgr.getString("channel");
        // The localized word is appended to the channel name when there is one; with no name only
        // the word is shown.
        if (null != curCh.getName())
            strTitle = curCh.getName() + strTitle;
        pageNavBar.setTitle(strTitle);
        c.addComponent(pageNavBar);
    }

    private void addVideoComponents(Container c) {
        if (null != mData && mData.getResult() != null) {
            // The result vector is copied into an array so handleEvent can use the same indexes as
            // the browser's slots.
            videos = new VideoInfo[mData.getResult().size()];
            mData.getResult().copyInto(videos);
            yBrowser = new YBrowser(videos, this);
            ((YForm)form).addIndependentComponents(yBrowser);
            // Focus goes to the component that yBrowser.getReal returns when there are videos,
            // otherwise to the search box, which buildPageContent creates before calling this.
            if (videos.length > 0 ){
                form.setFocused(yBrowser.getReal());  
            } else {
                form.setFocused(searchBox);
            }
            c.addComponent(yBrowser);
        } else {
            Label title = new Label(YkUiContext.strMgr.getString("channel_videos_empty"));
            title.getStyle().setFgColor(0x000000);
            title.getStyle().setBgTransparency(0);
            title.setPreferredSize(new Dimension(form.getWidth(), form.getHeight() / 3));
            title.setAlignment(Label.CENTER);
            c.addComponent(title);
        }
    }

    protected void buildPageContent() {
        form.setLayout(new CoordinateLayout(YkPageBase.getScreenWidth(),
					    YkPageBase.getScreenHeight()));

        mData = YkUiContext.proxy.getChannelVideos();
        // Without channel data nothing is added to the form.
        if (null == mData){
            return;
        }
        String[] words = YkUiContext.proxy
			.getHotKeywords();
        searchBox = new SearchBox2(new Dimension(
                    YkPageBase.getScreenWidth(), 0), words);

        searchBox.setListener(this);
        Container otherComponents = new Container(
                new BoxLayout(BoxLayout.Y_AXIS));
        addTopComponents(otherComponents);
        if (mData.getResult().size() > 0) {
            addVideoComponents(otherComponents);
            // Down from the navigation bar leads into the video list; with no results it points
            // back to the bar itself, so focus cannot leave downward.
            pageNavBar.setFocusDown(yBrowser.getReal());
        } else {
            Label title = new Label(YkUiContext.strMgr.getString("channel_videos_empty"));
            title.getStyle().setFgColor(0x000000);
            title.getStyle().setBgTransparency(0);
            title.setPreferredSize(new Dimension(form.getWidth(), form.getHeight() / 3));
            title.setAlignment(Label.CENTER);
            otherComponents.addComponent(title);
            pageNavBar.setFocusDown(pageNavBar);
        }
        pageNavBar.setFocusUp(searchBox);
 
        // The rest of the page starts below the search box's configured height, which is 40 pixels
        // unless the UI config sets search_box_height.
        int searchBoxHeight = YkUiContext.uiConfig.getIntProperty(
                    "search_box_height", 40);
        searchBox.setY(0);
        ((YForm)form).addIndependentComponents(searchBox);
        otherComponents.setY(searchBoxHeight);
        form.addComponent(otherComponents);
        // The search box is added last, so it is painted after the content container that starts
        // below it.
        form.addComponent(searchBox);
    }

    public void buildPageCommand() {
        form.removeAllCommands();
        super.buildPageCommand();
        // Commands are rebuilt from scratch each time. Play appears only while the browser has
        // focus, and a page-navigation command labelled with the bar's indicator string only while
        // the bar has focus. Logout is added only when the user is logged in.
        if (yBrowser != null &&
            yBrowser.hasFocus()) {
            form.addCommand(cmdPlay);
        } else if (pageNavBar != null &&
                   pageNavBar.hasFocus()) {
            Command cmdPageNav = new Command(pageNavBar.getIndicateString(),
                                             PAGE_NAV_COMMAND);
            form.addCommand(cmdPageNav);
            
        }
        form.addCommand(cmdBack);
        form.addCommand(cmdHelp);
        form.addCommand(cmdMyyk);
        if (YkUiContext.proxy.getLoginStatus()) {
            form.addCommand(cmdLogout);
        }
    }

    public void doActionPerformed(ActionEvent evt) {
        // The base class sees every command first, then this switch handles the page's own ids.
        super.doActionPerformed(evt);       
        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
        case COMMAND_BACK:
            UiContext.pageMgr.changePage(PAGE_PREV);
            break;
                        
        case PLAY_COMMAND:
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
                        
        case PAGE_NAV_COMMAND:
            pageNavBar.navigate(evt);
            break;
                    
        }
    }
	
    public boolean handleEvent(CntEvent event) {
        boolean handle = false;
        if (event == null)
            return handle;
        int type = event.getEventType();
        switch (type) {
        case YkEvent.EVENT_VIDEO_THUMBNAIL:
            if (videos != null) {
                String videoId = event.getAttrString(YkEvent.ATTR_VIDEO_ID);
                // Every video with the matching id gets the image, so duplicates in the list are
                // all updated; handle is true if any video matched.
                for (int i = 0; i < videos.length; i ++) {
                    if (videos[i].getId().equals(videoId)) {
                        if (yBrowser != null)
                            yBrowser.setClip(videos[i].getImg(), i);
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
     * Puts focus back on the browser when there are videos, then refreshes the search box and
     * rebuilds the commands, since focus may have changed.
     */
    public void refresh() {
        super.refresh();
        if (yBrowser != null &&
            videos != null &&
            videos.length > 0) {
            yBrowser.refresh();
            form.setFocused(yBrowser.getReal());
        } 

        searchBox.refresh();
        buildPageCommand();
	}
	
    public void cleanup() {
        searchBox.stopTimer();
    }

    /**
     * Any focus change on the navigation bar changes which commands apply, so both callbacks
     * rebuild them.
     */
    public void focusGained(Component cmp) {
        buildPageCommand();
    }

    public void focusLost(Component cmp) {
        buildPageCommand();
    }

}
