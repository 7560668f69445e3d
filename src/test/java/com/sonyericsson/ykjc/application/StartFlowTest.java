/*
 * Provides the start helpers the application tests share: waitFor polls a Condition, press sends a
 * key down and up, and startToNotice launches YkMidlet headless until the notice page shows. The
 * test then confirms the notice, accepts either outcome of the splash, and checks that a record
 * was stored.
 */
package com.sonyericsson.ykjc.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.app.Headless;

/**
 * Starts YkMidlet in MicroEmulator without a window: the first start shows the notice, Continue
 * opens the splash, whose requests fail into the network notice when no server runs (else the main
 * page follows).
 */
public class StartFlowTest {
    public static final int FIRE = -5;

    public static void waitFor(String what, Condition c) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout
        // fails with the text naming what was awaited.
        for (int i = 0; i < 200 && !c.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, c.holds());
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Starts YkMidlet and waits for the first-start notice.
     */
    public static void startToNotice() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The system class loader lets the test read the same UiContext and Display statics the
        // emulated application sets.
        Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "src/main/jad/ykjc.jad",
                YkMidlet.class.getName() });
        waitFor("notice page", new Condition() {
            public boolean holds() {
                // pageMgr is null until the application creates it, hence the check comes first.
                return UiContext.pageMgr != null && UiContext.pageMgr.getCurrentPageID() == YkPageBase.PAGE_NOTICE
                        && Display.getInstance().getCurrent() != null;
            }
        });
    }

    public static void press(int key) {
        Display.getInstance().keyPressed(key);
        Display.getInstance().keyReleased(key);
    }

    @Test
    public void firstStartShowsNoticeThenSplash() throws Exception {
        startToNotice();
        Form notice = Display.getInstance().getCurrent();
        assertEquals(2, notice.getCommandCount());

        press(FIRE);
        waitFor("splash, with the network notice when no server runs", new Condition() {
            public boolean holds() {
                int page = UiContext.pageMgr.getCurrentPageID();
                return page == YkPageBase.PAGE_MAIN
                        || (page == YkPageBase.PAGE_SPLASH && Display.getInstance().getCurrent() instanceof Dialog);
            }
        });
        // Opening with false does not create the store, so YKRMS must already exist and hold one
        // record.
        assertEquals("the first launch is recorded", 1, RecordStore.openRecordStore("YKRMS", false).getNumRecords());
    }
}
