/*
 * Shows upload progress and then the result, and serves as the uploader's ProgressListener. While
 * the upload runs, the page shows the thumbnail, a subtitle and a progress bar with Hide and
 * Cancel commands. The first doFinish call rebuilds it with the success or failure text and an OK
 * command, and a timer leaves the page after five seconds. The edit page pushes the thumbnail and
 * the uploader into this page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.io.ProgressListener;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.ProgressBar;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.util.YkUploadFileUtil;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

import java.util.Timer;
import java.util.TimerTask;

public class PageUploadProgress extends YkPageBase implements ProgressListener {

    private static CntLog log = new CntLog("PageUploadProgress");
     private static final Image PB_IMG = ProgressBar.PROGRESS_BG_IMG;
    
    private static final int COMMAND_CANCEL = 2;
    private static final int COMMAND_HIDE = 8;
    private static final int COMMAND_OK = 9;
    private Image thumbnail;
    private Label nailLabel;
    private Label fl;
    private ProgressBar pb;
    /**
     * Created on finish; its single task dismisses the page.
     */
    private Timer timer;

    /**
     * cur adds up the amounts reported so far; total is one percent of the size given to
     * progressStarted.
     */
    private long cur, total;
    /**
     * Switches buildPageCommand and buildPageContent from the running layout to the result layout.
     */
    private boolean finished;
    
    

    private boolean success;

    private boolean dismiss;

    /**
     * Set before uploader.cancel so that a success report arriving during cancellation is still
     * recorded as a failure.
     */
    private boolean canceled;

    private YkUploadFileUtil uploader;

    public PageUploadProgress(int id) {
        super(id);
    }

    /**
     * OK is offered once the result is shown; Hide and Cancel are offered while the upload runs.
     */
    public void buildPageCommand() {
        if (finished) {
            Command cmdOK = new Command(YkUiContext.strMgr.getString("ok"),
                    COMMAND_OK);
            form.addCommand(cmdOK);
        } else {
            Command cmdHide = new Command(YkUiContext.strMgr.getString("hide"),
                    COMMAND_HIDE);
            form.addCommand(cmdHide);
            Command cmdCancel = new Command(YkUiContext.strMgr
                    .getString("cancel"), COMMAND_CANCEL);
            form.addCommand(cmdCancel);
        }
    }

    public void doActionPerformed(ActionEvent evt) {
        Command selectedCommand = evt.getCommand();

        switch (selectedCommand.getId()) {
            case COMMAND_CANCEL:
                canceled = true;
                uploader.cancel();
                doFinish(false);
                YkUiContext.setUploadingFlag(false);
                break;
            case COMMAND_HIDE:
                CntMidlet.getInstance().minimize();
                break;
            case COMMAND_OK:
                doChangePage();
                break;
        }
    }

    protected void buildPageContent() {
        try {
            form.setTitle(" ");
            form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            BoldLabel title = new BoldLabel(YkUiContext.strMgr
                    .getString("uploadEditTitle"));
            form.addComponent(title);
            form.addComponent(new Seperator());
            // The label is created once and reused on rebuilds, so a thumbnail set earlier
            // survives the switch to the result layout.
            if (null == nailLabel) {
                nailLabel = new Label("");

                Image img = (null == thumbnail) ? YkUiContext.imgMgr
                        .getImage("defaultClipImage") : thumbnail;
                nailLabel.setIcon(img);
                nailLabel.setAlignment(Component.CENTER);
            }
            form.addComponent(nailLabel);

            addSubTitle();

            if (finished) {
                addResult();
            } else {
                addAnimation();
            }
        } catch (Exception ex) {
            log.debug("in buildPageContent()", ex);
        }
    }

    private void addSubTitle() {
       
        Label uploadingLabel =new Label(finished?" "
                       :YkUiContext.strMgr.getString("uploadingSubTitle"));
        
        uploadingLabel.setAlignment(Component.CENTER);
        // Centres the text in the width of the progress bar image, half of the spare width on each
        // side.
        int width = form.getWidth() - PB_IMG.getWidth();
        uploadingLabel.getStyle().setMargin(0, 0, width >> 1, width >> 1);

        uploadingLabel.getStyle().setFgColor(0);
        form.addComponent(uploadingLabel);
    }

    private void addResult() {
        fl = new Label();
        fl.setPreferredSize(new Dimension(fl.getWidth(), 80));
        int width = form.getWidth() - PB_IMG.getWidth();
        fl.getStyle().setMargin(0, 0, width >> 1, width >> 1);
        fl.setText(YkUiContext.strMgr.getString(success ? "upload_success"
                : "upload_fail"));
        fl.setAlignment(Component.CENTER);

        form.addComponent(fl);
    }

    private void addAnimation() {

        pb = new ProgressBar();

        form.addComponent(pb);
    }

    /**
     * A null image is ignored. Otherwise the image is stored for later builds, put on the label if
     * it exists, and the form is shown again; this may run on the capture thread.
     */
    public void setThumbnail(Image thumbnail) {
        log.debug("thumbnail = " + thumbnail);
        if (null != thumbnail) {
            this.thumbnail = thumbnail;
            if (null != nailLabel) {
                nailLabel.setIcon(thumbnail);
            }
            form.show();
        }
    }

    public void setUploader(YkUploadFileUtil uploader) {
        this.uploader = uploader;
    }

    /**
     * Reached from the OK command and from the five-second timer; the dismiss flag limits the
     * minimize and page change to the first of these calls.
     */
    final synchronized void doChangePage() {
        log.debug("in doChangePage()");
        YkUiContext.removeSendFile();
        if (!dismiss) {
            dismiss = true;
            CntMidlet.getInstance().minimize();
            log
                    .debug("in doChangePage()  YkUiContext.isMainPageShown() = "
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

    // total holds one percent of the upload size, so the quotient is a percentage
    private void addProgress(long cur) {
        // Counts only once a bar has been built. Example: a 5,000,000-byte upload gives total
        // 50,000, and after 1,250,000 bytes have been reported the bar is set to 25.
        if (null != pb) {
            this.cur += cur;
            pb.setValue((int) (this.cur / (total)));

        }
    }

    /**
     * @see com.fw.j2me.io.ProgressListener#progress(long)
     */
    public void progress(long cur) {
        addProgress(cur);
    }

    /**
     * @see com.fw.j2me.io.ProgressListener#progressError()
     */
    public void progressError() {
        doFinish(false);
    }

    /**
     * @see com.fw.j2me.io.ProgressListener#progressFinished()
     */
    public void progressFinished() {
        doFinish(true);
    }

    /**
     * @see com.fw.j2me.io.ProgressListener#progressStarted(long)
     */
    public void progressStarted(long totalSize) {
        log.debug("totalSize = " + totalSize);
        // Integer division, so 5,000,000 becomes 50,000 and each percent of progress equals that
        // many bytes.
        total = totalSize / 100;

    }

    /**
     * Acts only when the page has not finished yet, or when a failure follows a success that is
     * already shown; any other call is ignored. The first call records the result (a cancel always
     * counts as failure), rebuilds commands and content in the finished layout and schedules
     * doChangePage for 5000 ms later. A later failure only replaces the result text. Both paths
     * clear the uploading flag.
     */
    public synchronized void doFinish(boolean successed) {
        if (!finished || (success && !successed)) {
            if (!finished) {
                success = successed && !canceled;
                finished = true;
                form.removeAll();
                form.removeAllCommands();
                buildPageCommand();
                buildPageContent();
                form.show();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        doChangePage();
                        // The timer's thread ends with its only task.
                        timer.cancel();
                    }
                }, 5000);
            } else {
                fl.setText(YkUiContext.strMgr
                        .getString(successed ? "upload_success" : "upload_fail"));
                fl.repaint();
            }
            YkUiContext.setUploadingFlag(false);
        }
    }

}
