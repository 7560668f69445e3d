/*
 * Waiting page shown while a login request runs. When the result event arrives on success, it
 * marks the proxy as logged in and refreshes the login state. It then goes to the upload page if a
 * file is waiting to be sent, or calls doEnterMyYoukuPage otherwise. On failure it returns to the
 * login page with a notice, and the back command cancels the wait.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sun.lwuit.Command;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class PageLoginForceWaiting extends PageForceWaiting
{
    private CntLog log = new CntLog("PageLoginForceWaiting");
    
    public PageLoginForceWaiting(int pageID) {
        super(pageID);
    }
    
    protected void gotoNextPage() {
        boolean succeed = event.getAttrBoolean(YkEvent.ATTR_LOGIN_RESULT);
        log.debug("login reslut: " + succeed);
        if (succeed) {
            YkUiContext.proxy.setLoginStatus(true);
            String file = YkUiContext.getSendFile();
            if(null == file) {
                refreshLoginState();
                doEnterMyYoukuPage();
            } else {
                refreshLoginState();
                UiContext.pageMgr.changePage(PAGE_UPLOAD);
            }
        } else {
            UiContext.pageMgr.changePage(PAGE_LOGIN);

            // After fewer than four failed attempts only the invalid credentials notice appears.
            // From the fourth on, for example a count of 4, the user is offered a password reset
            // for the id in the event, and only a positive answer sends the request and shows the
            // confirmation.
            if (YkUiContext.proxy.getLoginFailCount() < 4) {
                YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
            } else {
                int cmd = YNotice.showNotice(YNotice.ID_LOGIN_FAIL_FETCH_PASSWORD, event.getAttrString(YkEvent.ATTR_LOGIN_ID));
                if (cmd == YNotice.COMMAND_POSITIVE) {
                    YkUiContext.proxy.doForgetPwd(
                            event.getAttrString(YkEvent.ATTR_LOGIN_ID));
                    YNotice.showNotice(YNotice.ID_FETCH_PASSWORD_DONE);
                }
            }
        }
    }

    protected void buildPageContent() {
        
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        BoldLabel title = new BoldLabel(
                YkUiContext.strMgr.getString("login"));
        form.addComponent(title);
        form.addComponent(new Seperator());
        Label splashLabel = new LoadingAnimation(YkUiContext.strMgr
                .getString("loggingin"));
        // The animation takes the form's width and half its height as measured now, and
        // registerAnimated lets the form drive its animation.
        splashLabel.setPreferredSize(new Dimension(form.getWidth(),
                form.getHeight() / 2));
        form.addComponent(splashLabel);
        form.registerAnimated(splashLabel);
    }
    
    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        if (cmd != null) {
            switch (cmd.getId()) {
            case COMMAND_BACK:
                cancel();
                break;
            }
        }
    }
    
    protected void handleFail() {
        // The page changes back to login before the canceled check, so a cancelled wait still
        // lands on the login page but shows no warning.
        UiContext.pageMgr.changePage(PAGE_LOGIN);
        if (canceled) {
            return;
        }
        popWarningDialog();
    }
}
