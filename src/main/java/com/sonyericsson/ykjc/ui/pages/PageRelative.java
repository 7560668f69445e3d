/*
 * Shows a seed video together with its related videos: a focusable channel bar sits at the top,
 * then a render of the seed video, then either a list of related clips or a centered "no related
 * video" label. The related list is read once from the proxy when the page is constructed, and
 * buildPageContent builds its list from that array. The soft-key menu is rebuilt through
 * buildPageCommand whenever focus enters or leaves the related list, and on refresh, so the
 * available commands follow the focused component and the login status. selectClipChanged keeps
 * the index that the play command reads, and handleEvent pushes comment updates and thumbnail
 * arrivals into the list and the render. refresh starts the channel bar timer and cleanup stops
 * it.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.ClipBrowserListener;
import com.sonyericsson.ykjc.ui.component.FinishedVideoRender;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.VideoList;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.util.YkContentHandlerUtil;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

/**
 * Relative page.
 * 
 */
public class PageRelative extends YkPageBase implements ClipBrowserListener, FocusListener {

    /**
     * This video.
     */
    private VideoInfo seedVideo;

    /**
     * relate video list.
     */
    private VideoInfo[] relateVideoList;

    /**
     * constructor.
     * 
     * @param id page id
     * @param v seed video
     */
    public PageRelative(int id, VideoInfo v) {
        super(id);

        seedVideo = v;

        // This constructor is the only place the field is assigned, so content and commands always
        // work from the list the proxy held when this page was created.
        relateVideoList = YkUiContext.proxy.getRelativeList();
    }

    /**
     * command id for play command.
     */
    private static final int COMMAND_PLAY = 1;

    /**
     * command id for up command.
     */
    private static final int COMMAND_UP = 2;

    /**
     * command id for down command.
     */
    private static final int COMMAND_DOWN = 3;

    /**
     * command id for replay command.
     */
    private static final int COMMAND_REPLAY = 4;

    /**
     * play command.
     */
    private Command cmdPlay = new Command(YkUiContext.strMgr.getString("play"), COMMAND_PLAY);

    /**
     * replay command.
     */
    private Command cmdReplay = new Command(YkUiContext.strMgr.getString("replay"), COMMAND_REPLAY);

    /**
     * Up command.
     */
    private Command cmdUp = new Command(YkUiContext.strMgr.getString("up_menu"), COMMAND_UP);

    /**
     * Down command.
     */
    private Command cmdDown = new Command(YkUiContext.strMgr.getString("down_menu"),
            COMMAND_DOWN);

    /**
     * command id for myyouku command.
     */
    private static final int COMMAND_MYYOUKU = 5;

    /**
     * Myyouku command.
     */
    private Command cmdMyyouku = new Command(YkUiContext.strMgr.getString("myYouku"),
            COMMAND_MYYOUKU);
    
    /**
     * command id for logout command.
     */
    private static final int COMMAND_LOGOUT = 6;

    /**
     * Logout command.
     */
    private Command cmdLogout = new Command(YkUiContext.strMgr.getString("logout"),
            COMMAND_LOGOUT);
    /**
     * command id for select command.
     */
    private static final int COMMAND_SELECT = 7;

    /**
     * Select command.
     */
    private Command cmdSelect = new Command(YkUiContext.strMgr.getString("select"), COMMAND_SELECT);

    /**
     * command id for share command.
     */
    private static final int COMMAND_SHARE = 8;

    

    /**
     * share seedVideo through sms.
     */
    private Command cmdShare = new Command(YkUiContext.strMgr.getString("share_menu"),
            COMMAND_SHARE);
    
    /**
     * command id for help command.
     */
    private static final int COMMAND_HELP = 9;
    private Command cmdHelp = new Command(YkUiContext.strMgr.getString("help"),
            COMMAND_HELP);
    
    /**
     * Override the method in super class. Build page's commands.
     */
    public void buildPageCommand() {
      
        // The method runs again on every focus change and after logout, so clearing first stops
        // commands from piling up as duplicates.
        form.removeAllCommands();
        
        //play/select
        if (browser != null && browser.hasFocus()) {
            // The primary command depends on focus: with the related list focused it plays the
            // selected clip, with the channel bar focused it selects a channel, and otherwise it
            // replays the seed video.
            form.addCommand(cmdPlay);
        } else if (chsBar != null && chsBar.hasFocus()) {
            form.addCommand(cmdSelect);
        } else {
            form.addCommand(cmdReplay);
        }
        
        form.addCommand(cmdBack);
        // Logout is offered only while the proxy reports a login, and the COMMAND_LOGOUT case
        // rebuilds the menu so this check is made again.
        if (YkUiContext.proxy.getLoginStatus()) {
            form.addCommand(cmdLogout);
        }
        form.addCommand(cmdHelp);
        form.addCommand(cmdMyyouku);
        
        // Voting and sharing act on the seed video, so they appear only when focus is on neither
        // the related list nor the channel bar, for example on the seed render. The vote pair also
        // needs the seed video to be commentable.
        if ((browser != null && browser.hasFocus()) || chsBar.hasFocus()) {
            //do nothing
        } else {
            //up/down
            if (seedVideo.isCommentable()) {
                form.addCommand(cmdDown);
                form.addCommand(cmdUp);
            }
            
            //share
            form.addCommand(cmdShare);
        }
        

       
    }

    /**
     * Clip browser.
     */
    private VideoList browser;

    /**
     * Channels bar.
     */
    private ChannelsBar chsBar;

    /**
     * Finished render.
     */
    private FinishedVideoRender fr;

    /**
     * Override the method in super class. Build page content.
     */
    protected void buildPageContent() {
      
        // Clearing the form first lets the content be rebuilt without adding the same components
        // twice.
        form.removeAll();

        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        form.getStyle().setBgImage(YkUiContext.imgMgr.getImage("relateVideoBg"));

        Channel[] channels = YkUiContext.proxy.listChannel();
        int barHeight = 25;
        // The bar spans the full screen width and is 25 pixels high.
        chsBar = new ChannelsBar(
                new Dimension(YkPageBase.getScreenWidth(), barHeight),
                channels, this);
        
        // With an empty channel array the bar cannot take focus, so the bar branch of
        // buildPageCommand is never chosen.
        chsBar.setFocusable(channels.length > 0);
        chsBar.setIsTop(true);
        ((YForm) form).addIndependentComponents(chsBar);
        form.addComponent(chsBar);

        Seperator sp0 = new Seperator();
        form.addComponent(sp0);

        // The render keeps its reference to the seed video, and handleEvent later updates its
        // comment display and image.
        fr = new FinishedVideoRender(seedVideo,form);
        form.addComponent(fr);
        Seperator sp1 = new Seperator();
        form.addComponent(sp1);
        
     
        // When there are no related videos, no VideoList is created and browser stays null, so the
        // play command is never added and the play case is not reached.
        if (relateVideoList != null && relateVideoList.length > 0) {
            Label relative = new Label(YkUiContext.strMgr.getString("relative"));
            relative.setFocusable(false);
            relative.getStyle().setPadding(0, 0, 0, 0);
            Font labelFont = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL);
            relative.getStyle().setFont(labelFont);
            form.addComponent(relative);
            browser = new VideoList(relateVideoList);
            // Registering this page as focus listener makes the menu switch to play when the list
            // gains focus and back again when it loses focus.
            browser.addFocusListener(this);
            // The index is seeded from the list's current selection so that play works before any
            // selectClipChanged callback arrives.
            currentRelateVideoIndex = browser.getCurrentSelectClip();

            browser.setListener(this);
            ((YForm) form).addIndependentComponents(browser);
            form.addComponent(browser);
        } else {
            Label relative = new Label(YkUiContext.strMgr.getString("noRelativeVideo"));
            relative.setAlignment(Component.CENTER);
            
            relative.getStyle().setMargin(0, 50);
            
            relative.setFocusable(false);
            relative.getStyle().setPadding(0, 0, 0, 0);
            form.addComponent(relative);
        }
        
    }

    /**
     * Handle action event coming from menu. Override the method in super class.
     * @param evt the action event
     */
    public void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
            case COMMAND_SHARE:
                // Sharing sends the seed video's URL by SMS, not the URL of a related clip.
                YkContentHandlerUtil.shareViaSms(seedVideo.getVideoUrl());
                break;
            case COMMAND_BACK:
                changePage(PAGE_PREV);
                break;
            case COMMAND_HELP:
                changePage(PAGE_HELP);
                break;            
            case COMMAND_MYYOUKU:
                doActionMyYoukuOption();
                break;
            case COMMAND_PLAY:
                // Plays the clip at the index last reported by the list. For example, if the
                // selection moved to the third clip, the index is 2 and relateVideoList[2] is
                // played.
                playVideo(relateVideoList[currentRelateVideoIndex]);
                break;
            case COMMAND_REPLAY:
                playVideo(seedVideo);
                break;
            case COMMAND_DOWN:
                // The boolean is the vote direction: false means down and true means up.
                doComment(false);
                break;
            case COMMAND_UP:
                doComment(true);
                break;
            case COMMAND_LOGOUT:
                doActionLogoutOption();
                // The menu is rebuilt right away so the login-dependent logout entry reflects the
                // new status.
                buildPageCommand();
                break; 
            default:
                break;
        }
    }

    /**
     * do comment.
     * 
     * @param up up or down
     */
    private void doComment(boolean up) {
        // After the vote is sent, both vote commands are removed from the menu. The removal lasts
        // only until buildPageCommand next runs, for example on a focus change.
        YkUiContext.proxy.doComment(seedVideo, up);
        form.removeCommand(cmdUp);
        form.removeCommand(cmdDown);
        // The direction is passed to the notice as a Boolean object.
        YNotice.showNotice(YNotice.ID_COMMENT_NOTICE, new Boolean(up));
    }

    /**
     * current relate index.
     */
    private int currentRelateVideoIndex;

    /**
     * Register ClipBrowser change event.
     * @param selectIndex new selected index
     */
    public void selectClipChanged(int selectIndex) {
        // COMMAND_PLAY reads this value to choose which related clip to play.
        currentRelateVideoIndex = selectIndex;
    }

    /**
     * Rebuild the commands when the clip browser gains focus.
     * @param c Component which give this component focus
     */
    public void focusGained(Component c) {
        buildPageCommand();
    }

    /**
     * If the focused component lost focus, rebuild the command.
     * @param c Component which lost focus
     */
    public void focusLost(Component c) {
        buildPageCommand();
    }

    /**
     * handle CntEvent.
     * 
     * @param event Type CntEvent
     * @return true if handled
     */
    public boolean handleEvent(CntEvent event) {
        // Returns false for a null event. Only a thumbnail that matches a related video sets the
        // result to true, so comment events and seed-only thumbnail updates still report false.
        boolean handle = false;
        if (event == null) {
            return handle;
        }
        int type = event.getEventType();
        switch (type) {
            case YkEvent.EVENT_COMMENT_VIDEO:
                fr.updateComment();
                break;
            case YkEvent.EVENT_VIDEO_THUMBNAIL:
                String videoId = event.getAttrString(YkEvent.ATTR_VIDEO_ID);
                if (relateVideoList != null) {
                    // The loop does not stop at the first match, so every related entry with that
                    // id is redrawn. For example, if ids "a","b","a" arrive and the event carries
                    // "a", indexes 0 and 2 are updated.
                    for (int i = 0; i < relateVideoList.length; i++) {
                        VideoInfo info = relateVideoList[i];
                        if (info.getId().equals(videoId)) {
                            if (browser != null) {
                                browser.setVideo(info, i);
                                browser.repaint();
                            }
                            handle = true;
                        }
                    }
                }
                // The seed video is checked separately, so one event can update both the related
                // list and the seed render.
                if (seedVideo.getId().equals(videoId)) {
                    fr.setImage(seedVideo.getImg());
                    fr.repaint();
                }
                break;
            default:
                break;
        }
        return handle;

    }

    /**
     * do clean.
     */
    public void cleanup() {
        // Stops the channel bar timer. refresh restarts it, so the two calls pair up each time the
        // page is hidden and shown again.
        chsBar.stopTimer();
    }
    
    /**
     * for refresh image.
     */
    public void refresh() {
        // After the base refresh, the commands are rebuilt for the current focus and login state,
        // and then the channel bar timer is restarted.
        super.refresh();
        buildPageCommand();
        chsBar.startTimer();
    }

}
