/*
 * Home page laid out by coordinates: a search box pinned at the top and, below it, a column
 * holding the channel bar, a recommended heading and a browser of recommended videos. Soft
 * commands are rebuilt from whichever part has focus, so refresh calls buildPageCommand after
 * moving focus. Thumbnail events update the browser's images. Opening a channel hands over to a
 * waiting page before the proxy is asked for that channel's first page of videos. refresh starts
 * the channel bar timer, and cleanup stops it together with the search box timer.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YBrowser;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.CoordinateLayout;

import java.util.Vector;

public class PageMain extends PageSearchBase
{
    private CntLog log = new CntLog("PageMain");
    
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_EXIT = 2;
    private static final int COMMAND_LOGOUT = 3;
    private static final int COMMAND_MY_YOUKU = 4;
    private static final int COMMAND_HELP = 5;
    private static final int COMMAND_SELECT = 6;
    
    /**
     * These commands are built once per page instance and reused each time buildPageCommand
     * rebuilds the menu.
     */
    private Command play = new Command(YkUiContext.strMgr.getString("play"), COMMAND_PLAY);
    private Command select = new Command(YkUiContext.strMgr.getString("select"), COMMAND_SELECT);
    private Command exit = new Command(YkUiContext.strMgr.getString("exit"), COMMAND_EXIT);
    private Command help = new Command(YkUiContext.strMgr.getString("help"), COMMAND_HELP);
    private Command myYouku = new Command(YkUiContext.strMgr.getString("myYouku"), COMMAND_MY_YOUKU);
    private Command logout = new Command(YkUiContext.strMgr.getString("logout"), COMMAND_LOGOUT);

    private VideoInfo[] recommendList;
    private Vector channelButtons = new Vector();
    
    private YBrowser yBrowser;
    private ChannelsBar chsBar;
    private Channel[] channels = null;
    
    public PageMain(int pageID) {
        super(pageID);
        // The main page shown flag is set when the page object is constructed, before any content
        // is built.
        YkUiContext.setMainPageShown(true);
    }

    public void doActionPerformed(ActionEvent evt) {
        // The search base class sees every event first, and this page's own ids are then handled
        // for the same event.
        super.doActionPerformed(evt);
        Command cmd = evt.getCommand();
        if (cmd != null) {
            // command event
            int id = cmd.getId();
            switch (id) {
            case COMMAND_PLAY:
                playVideo(yBrowser.getCurVideoInfo());
                break;
            case COMMAND_EXIT:
                doExitOption();
                break;
            case COMMAND_LOGOUT:
                doActionLogoutOption();
                break;
            case COMMAND_MY_YOUKU:
                doActionMyYoukuOption();
                break;
            case COMMAND_HELP:
                changePage(PAGE_HELP);
                break;
            }
        } else if (evt.getSource() != null) {
            // check channel click event
            for (int i = 0; i < channelButtons.size(); i++) {
                if (evt.getSource() == channelButtons.elementAt(i)) {
                    doOpenChannel(channels[i]);
                    return;
                }
            }
            
        }
    }

    public void buildPageCommand() {
        
        // Clearing first lets this run repeatedly, as from refresh, without duplicating commands.
        form.removeAllCommands();

        // Play needs focus on the browser and at least one recommended video, and select needs
        // focus on the channel bar. Both checks rely on buildPageContent having set yBrowser and
        // recommendList.
        if (yBrowser.hasFocus() && recommendList.length > 0) {
            form.addCommand(play);
        } else if (chsBar != null && chsBar.hasFocus()) {
        	form.addCommand(select);
        }
        super.buildPageCommand();

        form.addCommand(exit);
        form.addCommand(help);
        form.addCommand(myYouku);
        
        // Logout is offered only while the proxy reports a logged-in state.
        if (YkUiContext.proxy.getLoginStatus()) {
            form.addCommand(logout);
        }
    }

    protected void buildPageContent() {
        try {
            recommendList = YkUiContext.proxy.getRecommendVideoList();
            form.setLayout(new CoordinateLayout(YkPageBase.getScreenWidth(), YkPageBase.getScreenHeight()));
            
            final Font font2 = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
            
            String[] words = YkUiContext.proxy.getHotKeywords();
            searchBox = new SearchBox2(new Dimension(YkPageBase.getScreenWidth(), 32), words);
            searchBox.setListener(this);
            
            Container otherComponents = new Container(new BoxLayout(BoxLayout.Y_AXIS));
            
            channels = YkUiContext.proxy.listChannel();
            
            int barHeight = 25;
            chsBar = new ChannelsBar(new Dimension(YkPageBase.getScreenWidth(), barHeight), channels, this);
            // With no channels the bar cannot take focus, so it never gets the select command.
            chsBar.setFocusable(channels.length > 0);
            ((YForm) form).addIndependentComponents(chsBar);
            otherComponents.addComponent(chsBar);
            
            otherComponents.addComponent(new Seperator());
            
            Label rLabel = new Label(YkUiContext.strMgr
                    .getString("SERecommend"));
            rLabel.setAlignment(Label.CENTER);
            otherComponents.addComponent(rLabel);
            rLabel.getStyle().setFont(font2);
            rLabel.getStyle().setFgColor(0);
            rLabel.getStyle().setMargin(0, 2, 0, 0);
            
            yBrowser = new YBrowser(recommendList, this);

            ((YForm) form).addIndependentComponents(yBrowser);
            
            otherComponents.addComponent(yBrowser);
            
            // Initial focus goes to the browser when there is something to play, and to the search
            // box otherwise.
            if (recommendList.length > 0) {
                form.setFocused(yBrowser.getReal());
            } else {
                form.setFocused(searchBox);
            }
            
            // The column is placed at search_box_height (default 40), while the search box itself
            // is built 32 pixels tall, so by default an 8 pixel strip separates them.
            int searchBoxHeight = YkUiContext.uiConfig.getIntProperty("search_box_height", 40);
            searchBox.setY(0);
            ((YForm) form).addIndependentComponents(searchBox);
            otherComponents.setY(searchBoxHeight);
            
            form.addComponent(otherComponents);
            form.addComponent(searchBox);
        
        } catch (Exception e) {
            // Any failure is only logged, which may leave the page without the components that
            // follow the failing step.
            log.debug("PageMain: ", e);
        }
    }
    
    public boolean handleEvent(CntEvent event) {
        boolean handle = false;
        if (null == event) {
            return handle;
        }
        int type = event.getEventType();
        switch (type) {
            // Every recommended video whose id matches the event gets its image set at its own
            // index, so duplicates are all updated, and handle is true if at least one matched.
            case YkEvent.EVENT_VIDEO_THUMBNAIL: {
                if (null == recommendList) {
                    break;
                }
                String videoId = event.getAttrString(YkEvent.ATTR_VIDEO_ID);
                for (int i = 0; i < recommendList.length; i++) {
                    if (recommendList[i].getId().equals(videoId)) {
                        if(yBrowser != null){
                            yBrowser.setClip(recommendList[i].getImg() ,i);
                        }
                        handle = true;
                    }
                }
                yBrowser.repaint();
                break;
            }
        }
        return handle;
    }
    
    public void doOpenChannel(Channel c) {
        if (null == c) {
            return;
        }
        
        // The channel is stored on the proxy first. The waiting page then learns which event ends
        // its wait before the request for page 1 of that channel's videos goes out.
        YkUiContext.proxy.setCurrentChannel(c);
        
        IWaiting waiting = (IWaiting) UiContext.pageMgr
            .changePage(PAGE_CHANNEL_VIDEOS_WAITING);
        waiting.setExceptEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS);
           
        YkUiContext.proxy.doGetChannelVideos(c.getId(), 1); 
        
    }
    
    public void refresh() {
        super.refresh();

        searchBox.refresh();

        // Focus is restored the same way as at build time, and commands are rebuilt afterwards
        // because they depend on the new focus.
        if (yBrowser != null && recommendList != null && recommendList.length > 0) {
            yBrowser.refresh();
            form.setFocused(yBrowser.getReal());
        } else {
            form.setFocused(searchBox);
        }
        
        chsBar.startTimer();

        buildPageCommand();
    }
    
    /**
     * Stops the search box and channel bar timers, including the channel bar timer that refresh
     * starts.
     */
    public void cleanup() {
        searchBox.stopTimer();
        chsBar.stopTimer();
        
    }
}
