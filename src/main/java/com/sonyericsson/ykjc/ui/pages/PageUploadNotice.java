/*
 * Shows the upload agreement and sends the user on from it. Continue refuses a file larger than
 * the uploadMaxSize device property; otherwise it opens the upload page for a logged-in user and
 * the login page for anyone else. Exit and the oversized case both drop the pending send file
 * before leaving the page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.PimUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sun.lwuit.Command;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

public class PageUploadNotice extends YkPageBase {

    private CntLog log = new CntLog("PageUploadNotice");
    private static final int EXIT_COMMAND = 0;
    private static final int CONTINUE_COMMAND = 1;
    /**
     * Set by the first doChangePage call, so any later call only removes the send file.
     */
    private boolean dismiss;
    /**
     * Read once when the class loads; the default is 200*1024*1024 = 209,715,200 bytes.
     */
    private static final long MAX_FILE_SIZE = Device.getPropertyInt(
            "uploadMaxSize", 200 * 1024 * 1024);

    public PageUploadNotice(int id) {
        super(id);
    }

    public void buildPageCommand() {
        Command continueCommand = new Command(YkUiContext.strMgr
                .getString("continue"), CONTINUE_COMMAND);
        Command exitCommand = new Command(YkUiContext.strMgr.getString("exit"),
                EXIT_COMMAND);
        form.addCommand(continueCommand);
        form.addCommand(exitCommand);
    }

    protected void buildPageContent() {
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        form.addComponent(new BoldLabel(YkUiContext.strMgr
                .getString("notice_title")));
        TextArea notice = new TextArea(YkUiContext.strMgr
                .getString("upload_agreement"));
        notice.setEditable(false);
        notice.setRows(8);
        notice.getStyle().setBgTransparency(0);
        form.addComponent(notice);
    }

    public void doActionPerformed(ActionEvent evt) {
        Command selectedCommand = evt.getCommand();

        switch (selectedCommand.getId()) {
            // doExitOption is used only when the main page has never been shown; otherwise the app
            // goes back to the main page.
            case EXIT_COMMAND:
                YkUiContext.removeSendFile();
                if (!YkUiContext.isMainPageShown()) {
                    doExitOption();
                } else {
                    UiContext.pageMgr.changePage(PAGE_MAIN);
                }
                break;
            case CONTINUE_COMMAND:
                // An oversized file is refused here, before the upload or login page is entered.
                if (fileSizeTooLarge(YkUiContext.getSendFile())) {
                    YNotice.showNotice(YNotice.ID_FILE_SIZE_TOO_LARGE);
                    doChangePage();
                } else if(YkUiContext.proxy.getLoginStatus()){ // 判断用户是否已登录
                    changePage(PAGE_UPLOAD);
                }else{
                    changePage(PAGE_LOGIN);
                }
                break;
        }
    }

    /**
     * A file exactly at the limit is accepted; only a larger size is refused.
     */
    private boolean fileSizeTooLarge(String file) {
        return PimUtil.getFileSize(file) > MAX_FILE_SIZE;
    }

    /**
     * Minimizes the app, then shows the splash page and starts loading channels, keywords and
     * recommendations, or goes to the main page if it was already shown. Synchronizing on the
     * dismiss flag makes this happen at most once per page object.
     */
    private synchronized void doChangePage() {
        log.debug("in doChangePage()");
        YkUiContext.removeSendFile();
        if (!dismiss) {
            dismiss = true;
            CntMidlet.getInstance().minimize();
            log
                    .debug("in doChangePage() "
                            + " YkUiContext.isMainPageShown() = "
                            + YkUiContext.isMainPageShown());
            if (!YkUiContext.isMainPageShown()) {
                UiContext.pageMgr.changePage(PAGE_SPLASH);
                YkUiContext.proxy.doGetChannels();
                YkUiContext.proxy.doGetKeywords();
                YkUiContext.proxy.doGetRecommendVideoList();
            } else {
                UiContext.pageMgr.changePage(PAGE_MAIN);
            }
        }
    }
}
