package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.FinishedVideoRender;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sun.lwuit.Command;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

/**
 * relative page waiting.
 *
 */
public class PageRelativeWaiting extends PageWaiting {

    /**
     * this video.
     */
    private VideoInfo seedVideo;

    /**
     * Constructor.
     *
     * @param id page id
     * @param v seed video
     */
    public PageRelativeWaiting(int id, VideoInfo v) {
        super(id);
        seedVideo = v;
    }

    /**
     * Override the method in super class. Build page command.
     */
    public void buildPageCommand() {
        // Commands are cleared first so repeated builds leave exactly these two.
        form.removeAllCommands();
        form.addCommand(cmdNull);
        form.addCommand(cmdBack);
    }

    /**
     * Finished render.
     */
    private FinishedVideoRender fr;

    /**
     * Chanels bar.
     */
    private ChannelsBar chsBar;

    /**
     * Override the method in super class. Build page content.
     */
    protected void buildPageContent() {
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        form.getStyle().setBgImage(YkUiContext.imgMgr.getImage("relateVideoBg"));

        Channel[] channels = YkUiContext.proxy.listChannel();
        int barHeight = 25;
        chsBar = new ChannelsBar(new Dimension(YkPageBase.getScreenWidth(), barHeight),
                channels, this);
        // During loading the bar is shown but cannot take focus and is disabled, and unlike the
        // relative page it is not added as an independent component.
        chsBar.setFocusable(false);
        chsBar.setDisable(true);
        form.addComponent(chsBar);

        Seperator sp0 = new Seperator();
        form.addComponent(sp0);

        fr = new FinishedVideoRender(seedVideo, form);
        fr.setFocusable(false);
        form.addComponent(fr);
        Seperator sp1 = new Seperator();
        form.addComponent(sp1);

        Label relative = new Label(YkUiContext.strMgr.getString("relative"));
        relative.setFocusable(false);
        relative.getStyle().setPadding(0, 0, 0, 0);
        Font labelFont = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        relative.getStyle().setFont(labelFont);
        form.addComponent(relative);

        Label splashLabel = new LoadingAnimation();
        splashLabel
        .setPreferredSize(new Dimension(form.getWidth(), splashLabel
                .getPreferredH()));
        form.addComponent(splashLabel);
        // Registering makes the form call the label's animate on each cycle. Without it the
        // loading label would not move.
        form.registerAnimated(splashLabel);
    }

    /**
     * Override the method in super class to handle command.
     * @param evt ActionEvent
     */
    public void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
            case COMMAND_BACK:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * go to the relative page when loading completes.
     */
    protected void gotoNextPage() {
        // Same target page id as the failure path when the load was not canceled.
        UiContext.pageMgr.changePage(PAGE_RELATIVE_VIDEO);
    }

    /**
     * Override the method in super class. when in conversation calling fail
     * handler.
     */
    protected void handleFail() {
        int curPageId = UiContext.pageMgr.getCurrentPageID();
        // The failure is acted on only while this page is still current. If the user has already
        // left, it is ignored.
        if (curPageId == getPageID()) {
            // Not canceled: go to the relative page anyway and show a warning. Canceled: go to
            // PAGE_PREV, the id the relative page's back case also uses.
            if (!canceled) {
                UiContext.pageMgr.changePage(PAGE_RELATIVE_VIDEO);
                popWarningDialog();
            } else {
                UiContext.pageMgr.changePage(PAGE_PREV);
            }
        }
    }

    /**
     * refresh video image.
     *
     * @param event Type CntEvent
     */
    protected void refreshVideoImage(CntEvent event) {
        String videoId = event
                .getAttrString(YkEvent.ATTR_VIDEO_ID);

        // Only the seed video's image is refreshed here. Attribute 100 holds the id compared
        // against getId.
        if (seedVideo.getId().equals(videoId)) {
            fr.setImage(seedVideo.getImg());
            fr.repaint();
        }

    }
}
