/*
 * Waiting page shown while a registration request runs. When the awaited event arrives,
 * gotoNextPage reads the result from it. On success it shows a notice; if the user confirms, the
 * new ID is stored and a login starts with a login waiting page. On failure it returns to the
 * register page and shows a notice for the error code. saveId keeps one "@usr"-prefixed ID in the
 * record store by deleting earlier ones before adding the new one.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.RmsUtil;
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

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PageRegistForceWaiting extends PageForceWaiting {

    public PageRegistForceWaiting(int page) {
        super(page);
    }

    protected void gotoNextPage() {
        // event is the one this waiting page received; its attributes hold the result, ID,
        // password and error code.
        boolean succeed = event.getAttrBoolean(YkEvent.ATTR_REGISTER_RESULT);
        if (succeed) {
            // Only when the notice returns a positive command is the new id saved and an automatic
            // login started, with the waiting page expecting the login event.
            int cmd = YNotice.showNotice(YNotice.ID_REGISTER_SUCCEED);
            if (cmd == YNotice.COMMAND_POSITIVE) {
                saveId(event.getAttrString(YkEvent.ATTR_REGISTER_ID));
                IWaiting waiting = (IWaiting) UiContext.pageMgr
                        .changePage(PAGE_WAITING_LOGIN);
                waiting.setExceptEvent(YkEvent.EVENT_LOGIN);
                YkUiContext.proxy.doLogin(event
                        .getAttrString(YkEvent.ATTR_REGISTER_ID), event
                        .getAttrString(YkEvent.ATTR_REGISTER_PWD));
            } else {
                UiContext.pageMgr.changePage(PAGE_LOGIN);
            }
        } else {
            // The register page is changed to before the reason notice is shown. Error codes other
            // than 1, 2 and 3 show no notice.
            UiContext.pageMgr.changePage(PAGE_REGISTER);
            int err = event.getAttrInt(YkEvent.ATTR_REGISTER_ERR_INFO);
            switch (err) {
            case 1:
                YNotice.showNotice(YNotice.ID_REGISTER_FAIL_REASON1);
                break;
            case 2:
                YNotice.showNotice(YNotice.ID_REGISTER_FAIL_REASON2);
                break;
            case 3:
                YNotice.showNotice(YNotice.ID_REGISTER_FAIL_REASON3);
                break;
            default:
                break;
            }
        }
    }

    protected void buildPageContent() {
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        BoldLabel title = new BoldLabel(YkUiContext.strMgr.getString("register"));
        form.addComponent(title);
        form.addComponent(new Seperator());
        Label splashLabel = new LoadingAnimation(YkUiContext.strMgr
                .getString("registering"));
        // The animation takes the form's full width and half its height.
        splashLabel.setPreferredSize(new Dimension(form.getWidth(), form
                .getHeight() / 2));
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
        UiContext.pageMgr.changePage(PAGE_REGISTER);
        // The warning dialog is skipped when the user has cancelled the wait.
        if (!canceled) {
            popWarningDialog();
        }
    }

    /**
     * Any store exception is printed and the save is dropped, and the store is closed in the
     * finally block. A null ID only removes the old entries.
     */
    private void saveId(String id) {
        // Create or open a persistent record store
        RecordStore rs = null;

        try {
            rs = RecordStore.openRecordStore("YKRMS", true);
            /* used to delete old user Ids stored in the record store */
            if (rs.getNumRecords() > 0) {
                RecordEnumeration set = rs.enumerateRecords(null, null, false);
                // IDs are collected first and deleted after the enumeration ends, so the
                // enumeration is not changed while it is being read.
                Vector recordIds = new Vector();
                while (set.hasNextElement()) {
                    int recordId = set.nextRecordId();
                    String str = new String(rs.getRecord(recordId));
                    // Only records longer than the four-character prefix are checked, so a record
                    // holding exactly "@usr" is kept.
                    if (str.length() > 4) {
                        String prefix = str.substring(0, 4);
                        if (prefix.equals("@usr")) {
                            recordIds.addElement(new Integer(recordId));
                        }
                    }
                }
                for (int i = 0; i < recordIds.size(); i++) {
                    rs.deleteRecord(((Integer) recordIds.elementAt(i))
                            .intValue());
                }
            }
            if (id != null) {
                String prefixedId = "@usr" + id;
                rs.addRecord(prefixedId.getBytes(), 0, prefixedId.getBytes().length);
            }
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            RmsUtil.close(rs);
        }
    }

}
