/*
 * Drives pages of the app already brought up by StartFlowTest, through the shared page manager,
 * with no server to answer. The login test fills the id and password boxes, fires the command with
 * id 1, waits for the dialog that follows and closes it with FIRE. It then reads the record store
 * to check what was saved. The other tests only switch pages and check which page id is current.
 * All tests share one running app, so each starts from whatever page the one before it left.
 */
package com.sonyericsson.ykjc.ui.pages;

import static com.sonyericsson.ykjc.application.StartFlowTest.FIRE;
import static com.sonyericsson.ykjc.application.StartFlowTest.press;
import static com.sonyericsson.ykjc.application.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.application.StartFlowTest;
import com.sonyericsson.ykjc.application.StartFlowTest.Condition;
import com.sonyericsson.ykjc.ui.component.EditBox;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pages of the running YkMidlet with no search, no login and no server reply behind them.
 */
public class PagesTest {

    @BeforeClass
    public static void start() throws Exception {
        StartFlowTest.startToNotice();
    }

    @Test
    public void loginKeepsTheIdAndNoPassword() throws Exception {
        PageLogin page = (PageLogin) UiContext.pageMgr.changePage(YkPageBase.PAGE_LOGIN);
        // The id and password boxes are taken by position, 2 and 3, in the login form's component
        // list, so reordering the form breaks this test.
        Form form = Display.getInstance().getCurrent();
        ((EditBox) form.getComponentAt(2)).setText("demo@example.com");
        ((EditBox) form.getComponentAt(3)).setText("secret9");
        // The command is found by its id and handed straight to the page, so no key press or soft
        // key mapping is involved.
        for (int i = 0; i < form.getCommandCount(); i++) {
            if (form.getCommand(i).getId() == 1) {
                page.doActionPerformed(new ActionEvent(form.getCommand(i)));
            }
        }
        // With no server behind the login, the page ends on a dialog; waiting for it keeps the
        // record check from running before the page is done.
        waitFor("the failure notice", new Condition() {
            public boolean holds() {
                return Display.getInstance().getCurrent() instanceof Dialog;
            }
        });
        // FIRE closes the dialog so it does not stay over the pages that later tests use.
        press(FIRE);

        // Opening with false throws if the store was never created, so this step also checks that
        // the login wrote it.
        RecordStore rs = RecordStore.openRecordStore("YKRMS", false);
        String records = "";
        for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
            records += new String(e.nextRecord()) + ";";
        }
        rs.closeRecordStore();
        assertTrue(records, records.indexOf("@usrdemo@example.com;") >= 0);
        // The password must appear in no record at all.
        assertTrue(records, records.indexOf("secret9") < 0);
    }

    @Test
    public void searchPageWithoutResultIsLeftAndShownAgain() {
        UiContext.pageMgr.changePage(YkPageBase.PAGE_SEARCH);
        UiContext.pageMgr.changePage(YkPageBase.PAGE_HELP);
        // PAGE_PREV goes back one page, from help to search; the search page, opened with no
        // search done, must come back as the current page.
        UiContext.pageMgr.changePage(YkPageBase.PAGE_PREV);
        assertEquals(YkPageBase.PAGE_SEARCH, UiContext.pageMgr.getCurrentPageID());
    }

    @Test
    public void myVideosPageOpensWithoutData() {
        UiContext.pageMgr.changePage(YkPageBase.PAGE_MY_YOUKU);
        assertEquals(YkPageBase.PAGE_MY_YOUKU, UiContext.pageMgr.getCurrentPageID());
    }
}
