package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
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
        boolean succeed = event.getAttrBoolean(102);
        log.debug("login reslut: " + succeed);
        if (succeed) {
            YkUiContext.proxy.setLoginStatus(true);
            String file = YkUiContext.getSendFile();
            if(null == file) {
                refreshLoginState();
                doEnterMyYoukuPage();
            } else {
                refreshLoginState();
                UiContext.pageMgr.changePage(14);
            }
        } else {
            UiContext.pageMgr.changePage(134217739);

            if (YkUiContext.proxy.getloginFailCount() < 4) {
                YNotice.showNotice(3);
            } else {
                int cmd = YNotice.showNotice(12, event.getAttrString(109));
                if (cmd == 1001) {
                    YkUiContext.proxy.doForgetPwd(
                            event.getAttrString(109));
                    YNotice.showNotice(13);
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
        splashLabel.setPreferredSize(new Dimension(form.getWidth(),
                form.getHeight() / 2));
        form.addComponent(splashLabel);
        form.registerAnimated(splashLabel);
    }
    
    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        if (cmd != null) {
            switch (cmd.getId()) {
            case 0:
                cancel();
                break;
            }
        }
    }
    
    protected void handleFail() {
        UiContext.pageMgr.changePage(134217739);
        if (canceled) {
            return;
        }
        popWarningDialog();
    }
}
