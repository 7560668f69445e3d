/*
 * Splash page that waits for three startup loads: recommended videos, hot keywords and the channel
 * list. A flag for each load is set when its success event arrives. A failure event for a load
 * that has not yet succeeded opens a network error notice, which either retries the unfinished
 * loads or exits. Once all three flags are set, the page either replaces the page manager with one
 * starting at the update page, when an upgrade is available, or goes to the main page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.util.UpgradeService;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BorderLayout;

public class PageSplash extends YkPageBase {
    private CntLog log = new CntLog("PageSplash");
    private boolean bGetRecommendSuccess = false;
    private boolean bGetHotWordsSuccess = false;
    private boolean bGetChannels = false;

    public PageSplash(int id) {
        super(id);
    }

    public void buildPageCommand() {

    }

    protected void buildPageContent() {
        form.setBgImage(YkUiContext.imgMgr.getImage("welcomeBG"));
        Label splashLabel = new LoadingAnimation(YkUiContext.strMgr
                .getString("splashInfo"), YkPageBase.getScreenWidth() / 2,
                YkPageBase.getScreenHeight() * 3 / 5);
        form.setLayout(new BorderLayout());
        form.addComponent(BorderLayout.CENTER, splashLabel);
        form.registerAnimated(splashLabel);

    }

    protected Form createForm() {
        return new YForm();
    }

    public void doActionPerformed(ActionEvent evt) {

    }

    public void showErrDlg() {
        // A positive result retries only the requests that have not yet succeeded. A negative one
        // exits the application.
        int result = YNotice.showNotice(YNotice.ID_SPLASH_NET_ERROR);
        if (result == YNotice.COMMAND_POSITIVE) {
            if (!bGetRecommendSuccess)
                YkUiContext.proxy.doGetRecommendVideoList();
            if (!bGetHotWordsSuccess)
                YkUiContext.proxy.doGetKeywords();
            if (!bGetChannels)
                YkUiContext.proxy.doGetChannels();
        } else if (result == YNotice.COMMAND_NEGATIVE) {
            CntMidlet.getInstance().destroyApp(false);
        }
    }

    /**
     * Returns true for the six startup events and false for all others. A failure event that
     * arrives after its success is ignored. The completion check runs after every event passed
     * here, including events the switch does not handle.
     */
    public boolean handleEvent(CntEvent event) {
        int eventType = event.getEventType();
        boolean result = true;
        // Holding the page's lock keeps flag updates and the completion check from interleaving
        // between concurrent deliveries.
        synchronized (this) {
            switch (eventType) {
                case YkEvent.EVENT_RECOMMEND_VIDEO_FAIL:
                    if (!bGetRecommendSuccess)
                        showErrDlg();
                    break;
                case YkEvent.EVENT_GET_KEYWORDS_FAIL:
                    if (!bGetHotWordsSuccess)
                        showErrDlg();
                    break;
                case YkEvent.EVENT_GET_CHANNEL_LIST_FAIL:
                    if (!bGetChannels)
                        showErrDlg();
                    break;
                case YkEvent.EVENT_RECOMMEND_VIDEO:
                    bGetRecommendSuccess = true;
                    break;
                case YkEvent.EVENT_GET_KEYWORDS:
                    bGetHotWordsSuccess = true;
                    break;
                case YkEvent.EVENT_GET_CHANNEL_LIST:
                    bGetChannels = true;
                    break;

                default:
                    result = false;
                    break;
            }
            if (bGetRecommendSuccess && bGetHotWordsSuccess && bGetChannels) {
                log.debug("Spalsh over");
                if (UpgradeService.getInstance().upgradeAvailable()) {
                    // Replaces the page manager with a new one built for the update page, instead
                    // of changing pages on the current one.
                    UiContext.pageMgr = new YkPageManager(PAGE_UPDATING);
                } else {
                	changePage(PAGE_MAIN);
                }

            }
        }
        return result;
    }
}
