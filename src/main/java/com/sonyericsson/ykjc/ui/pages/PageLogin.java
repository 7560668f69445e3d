/*
 * Login form with e-mail and password edit boxes and a register link. The e-mail box is prefilled
 * from an id kept in the YKRMS record store. Pressing login first rewrites that stored id, then
 * validates the input. If the input passes, it switches to the login waiting page, tells that page
 * to expect the login event and asks the proxy to log in. Edit commands go to whichever box has
 * focus, and a click on the register link opens the agreement page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.RmsUtil;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.EditBox;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.ui.component.YTextArea;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Font;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.DefaultLookAndFeel;
import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PageLogin extends YkPageBase
{
    /**
     * Local id for the login soft key; it shares the switch in doActionPerformed with COMMAND_BACK
     * and YTextArea.COMMAND_EDIT.
     */
    private static final int COMMAND_LOGIN = 1;
    
    public PageLogin(int pageID) {
        super(pageID);
    }
    
    private EditBox email;

    private EditBox password;
    
    private Button register;

    public void buildPageCommand() {
        Command login = new Command(
                YkUiContext.strMgr.getString("login"),
                        COMMAND_LOGIN);

        form.addCommand(cmdBack);
        form.addCommand(login);
    }
    
    public void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        // Command events carry a Command, while plain button clicks arrive without one, which is
        // how the register link is told apart.
        if (cmd != null) {
            // command event
            switch (cmd.getId()) {
            case COMMAND_BACK:
                changePage(PAGE_PREV);
                break;
            case COMMAND_LOGIN:
                
                String id = email.getEditorText();
                String pwd = password.getEditorText();
                doLogin(id, pwd);
    
                break;
            // The edit command applies only to the focused box, and if neither box has focus it is
            // ignored.
            case YTextArea.COMMAND_EDIT:
                if(email.editor == form.getFocused()) {
                    email.editor.handleEditCmd();
                } else if(password.editor == form.getFocused()) {
                    password.editor.handleEditCmd();
                }
                break;
            }
        } else if (evt.getSource() == register){
            changePage(PAGE_AGREEMENT);
        }
    }

    
    protected void buildPageContent() {

        try {
            
            // Sets the check box images on the look and feel held by the UIManager instance, so it
            // affects every check box drawn after this, not just this page.
            DefaultLookAndFeel laf = (DefaultLookAndFeel) UIManager.getInstance().getLookAndFeel();
            laf.setCheckBoxImages(YkUiContext.imgMgr.getImage("check"), YkUiContext.imgMgr.getImage("uncheck"));

            form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            BoldLabel title = new BoldLabel(YkUiContext.strMgr.getString("login"));
            final Font labelFont = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            final Font underLineFont = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
            final int labelColor = 0;
            form.addComponent(title);
            form.addComponent(new Seperator());
            email = new EditBox(YkUiContext.strMgr.getString("email"), 1);
            email.setLabelFont(labelFont, labelColor);
            // Null when nothing was stored or the store could not be read, which leaves the box
            // empty.
            String id = getStoredId();
            if (id != null){
                email.setText(id);
            }
            form.addComponent(email);
            int maxLen = 16;
            password = new EditBox(YkUiContext.strMgr.getString("password"), 65537);
            password.setLabelFont(labelFont, labelColor);
            password.setMaxLength(maxLen);
            form.addComponent(password);
            
            // Borderless underlined button styled as a link, with this page registered as its
            // action listener.
            register = new Button();
            String s = YkUiContext.strMgr.getString("freeRegister");
            register.setText(s);
            register.getStyle().setFont(underLineFont);
            register.getStyle().setBorder(null);
            register.getStyle().setFgSelectionColor(17151);
            register.getStyle().setFgColor(0);
            register.setAlignment(com.sun.lwuit.Label.CENTER);
            register.addActionListener(this);
            form.addComponent(register);

            // Each field's focus is pointed back at itself in the directions that would otherwise
            // leave the column, so left and right keys stay put, up stops at the e-mail box and
            // down stops at the register link.
            email.getReal().setNextFocusLeft(email.getReal());
            email.getReal().setNextFocusRight(email.getReal());
            email.getReal().setNextFocusUp(email.getReal());
            
            password.getReal().setNextFocusLeft(password.getReal());
            password.getReal().setNextFocusRight(password.getReal());
            
            register.setNextFocusLeft(register);
            register.setNextFocusRight(register);
            register.setNextFocusDown(register);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void doLogin(String id, String pwd){

        // Save id&pwd to rms
        storeIdPwd(id, pwd);
        
        // Storing runs before validation, so even a rejected id replaces the saved one. checkInput
        // shows its own notice on failure, so nothing more is done here.
        if (checkInput(id, pwd)) {
            // The waiting page is told which event ends the wait before the login request is sent.
            IWaiting waiting = (IWaiting) UiContext.pageMgr.changePage(PAGE_WAITING_LOGIN);
            waiting.setExceptEvent(YkEvent.EVENT_LOGIN);
            YkUiContext.proxy.doLogin(id, pwd);
        }
    }
    
    private boolean checkInput(String id, String pwd) {
        if(id == null || pwd == null || id.length() < 3 || pwd.length() == 0) {
            YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
            return false;
        }else{
            int atCnt = 0;
            for(int i = 0; i < id.length(); i++) {
                if(id.charAt(i) == '@') {
                    atCnt++;
                }
            }
            if(!(atCnt == 1)) {
                YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
                return false;
            }
        }
        
        return true;
    }
    
    private void storeIdPwd(String id, String pwd){   
        RecordStore rs = null;

        int recordId = 0;
        String str = null;
        
        try {
            rs = RecordStore.openRecordStore("YKRMS", true);
            if (rs.getNumRecords() > 0){
                RecordEnumeration set = rs.enumerateRecords(null, null, false);
                // Matching ids are collected first and deleted only after the enumeration is
                // finished, so the enumeration is not walked while records vanish.
                Vector recordIds = new Vector();
                while(set.hasNextElement()){
                    recordId = set.nextRecordId();
                    str = new String(rs.getRecord(recordId));
                    // A record of exactly four characters, such as a bare prefix, never matches
                    // and is kept.
                    if(str.length() > 4){
                        String prefix = str.substring(0,4);
                        if(prefix.equals("@usr") || prefix.equals("@pwd")){
                            recordIds.addElement(new Integer(recordId));
                        }
                    }
                }
                
                for (int i = 0; i < recordIds.size(); i++){
                    rs.deleteRecord(((Integer)recordIds.elementAt(i)).intValue());
                }
            }
            // Only the id is kept; a password stored by an earlier version is removed above.
            if (id != null && pwd != null){
                id = "@usr" + id;
                rs.addRecord(id.getBytes(), 0, id.getBytes().length);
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
    
    private String getStoredId() {
        RecordStore rs = null;
        
        String str = null;
        String id = null;
        
        try {
            rs = RecordStore.openRecordStore("YKRMS", true);
            if(rs.getNumRecords() > 0) {
                RecordEnumeration re = rs.enumerateRecords(null, null, false);
                while(re.hasNextElement()) {
                    int recordId = re.nextRecordId();
                    str = new String(rs.getRecord(recordId));
                    if(str.length() > 4) {
                        String prefix = str.substring(0, 4);
                        if(prefix.equals("@usr")) {
                            id = str.substring(4);
                        }
                    }
                }
            }
        } catch(RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            RmsUtil.close(rs);
        }
        return id;
    }
}
