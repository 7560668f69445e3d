/*
 * Forced waiting page that shows a loading animation with the splash text and offers only an empty
 * command and Back; its next page is always the channel videos page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;

/**
 * Shows a loading animation until the channel videos page can be opened.
 */
public class PageChannelVideosForceWaiting extends PageForceWaiting {
    private static CntLog log = new CntLog("PageChannelVideosWaiting");

    public PageChannelVideosForceWaiting(int id) {
        super(id);
    }

    public void buildPageCommand() {
        form.removeAllCommands();
        form.addCommand(cmdNull);
        form.addCommand(cmdBack);
    }

    protected void buildPageContent() {
        Label splashLabel = new LoadingAnimation(YkUiContext.strMgr
                .getString("splashInfo"));
        splashLabel.setPreferredSize(new Dimension(form.getWidth(), form
                .getHeight()
                - 120));
        form.addComponent(splashLabel);

        // Registering the label as animated lets the form drive its animation frames while the
        // page is shown.
        form.registerAnimated(splashLabel);
    }

    protected void gotoNextPage() {
        changePage(PAGE_CHANNEL_VIDEOS);
    }
}
