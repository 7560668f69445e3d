/*
 * Sets the invocation URL to a file, starts the application to its notice and confirms into the
 * upload notice page. It then runs shareViaSms and checks the smsto request it prints, with
 * standard output redirected to a buffer during the share and restored afterwards.
 */
package com.sonyericsson.ykjc.application;

import static com.sonyericsson.ykjc.application.StartFlowTest.FIRE;
import static com.sonyericsson.ykjc.application.StartFlowTest.press;
import static com.sonyericsson.ykjc.application.StartFlowTest.waitFor;
import static org.junit.Assert.assertTrue;

import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.application.StartFlowTest.Condition;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sonyericsson.ykjc.util.YkContentHandlerUtil;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Starts YkMidlet handed a video file, as the phone's "send to" does, then shares a link by SMS
 * from the running application.
 */
public class FileStartTest {

    @Test
    public void fileOpensUploadNoticeAndLinkIsSharedBySms() throws Exception {
        System.setProperty("content.invocation.url", "file:///c:/other/a.3gp");
        StartFlowTest.startToNotice();
        press(FIRE);
        waitFor("upload notice page", new Condition() {
            public boolean holds() {
                return UiContext.pageMgr.getCurrentPageID() == YkPageBase.PAGE_UPLOAD_NOTICE;
            }
        });

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            // The share runs on its own thread so this one can wait for its Dialog, press FIRE on
            // it and then join for up to five seconds.
            Thread share = new Thread() {
                public void run() {
                    YkContentHandlerUtil.shareViaSms("rtsp://127.0.0.1/video/v001.3gp");
                }
            };
            share.start();
            waitFor("share notice", new Condition() {
                public boolean holds() {
                    return Display.getInstance().getCurrent() instanceof Dialog;
                }
            });
            press(FIRE);
            share.join(5000);
        } finally {
            // Restoring in finally keeps System.out working for later tests even when a wait
            // fails.
            System.setOut(out);
        }
        // The failure message shows everything printed, so a missing request is easy to see.
        assertTrue(printed.toString(), printed.toString().indexOf("url=smsto:?body=rtsp://127.0.0.1/video/v001.3gp") >= 0);
    }
}
