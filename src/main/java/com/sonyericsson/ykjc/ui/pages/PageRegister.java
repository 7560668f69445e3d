package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.EditBox;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.ui.component.YTextArea;
import com.sun.lwuit.Command;
import com.sun.lwuit.Font;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

/**
 * Register page.
 * 
 */
public class PageRegister extends YkPageBase {

    /**
     * constructor.
     * 
     * @param id page id
     */
    public PageRegister(int id) {
        super(id);
    }

    /**
     * command id for register command.
     */
    private static final int COMMAND_REGISTER = 1;

    /**
     * Override the method in super class. Build page's commands.
     */
    public void buildPageCommand() {

        Command cmdRegister = new Command(YkUiContext.strMgr.getString("register"),
                COMMAND_REGISTER);
        // cmdBack is inherited from the super class and added before the register command, so it
        // takes the first command slot.
        form.addCommand(cmdBack);
        form.addCommand(cmdRegister);
    }

    /**
     * Handle action event. Override the method in super class.
     * @param evt the action event
     */
    public void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
            case COMMAND_BACK:
                changePage(PAGE_LOGIN);
                break;
            case COMMAND_REGISTER:
                // The editor texts are read when the command fires. Null, empty or mismatched
                // values are not filtered here; checkInput rejects them.
                doRegister(email.getEditorText(), 
                        password.getEditorText(),
                        passwordConfirm.getEditorText());
                break;
        // The edit command goes only to whichever of the three editors holds focus. If none of
        // them is focused, it is ignored.
        case YTextArea.COMMAND_EDIT:
            // edit command: forward to the focused editor
            if (email.editor == form.getFocused()) {
                email.editor.handleEditCmd();
            } else if (password.editor == form.getFocused()) {
                password.editor.handleEditCmd();
            } else if (passwordConfirm.editor == form.getFocused()) {
                passwordConfirm.editor.handleEditCmd();
            }       
            break;
            default:
                break;
        }
    }

    /**
     * email edit box.
     */
    private EditBox email;

    /**
     * password edit box.
     */
    private EditBox password;

    /**
     * password confirmation edit box.
     */
    private EditBox passwordConfirm;

    /**
     * Override the method in super class. Build page content.
     */
    protected void buildPageContent() {

        try {

            form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            
            Font labelFont = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            int labelColor = 0x000000;

            BoldLabel titleRegister = new BoldLabel(YkUiContext.strMgr.getString("register"));
            form.addComponent(titleRegister);

            Seperator sp0 = new Seperator();
            form.addComponent(sp0);

            email = new EditBox(YkUiContext.strMgr.getString("email"),
                    1);
            email.setLabelFont(labelFont, labelColor);
            form.addComponent(email);
            
            // Both password boxes share one limit, so a confirmation typed to the full length can
            // still equal the password.
            int passwordLimit = 16;

            password = new EditBox(YkUiContext.strMgr.getString("password"),
                    65537);
            password.setLabelFont(labelFont, labelColor);
            password.setMaxLength(passwordLimit);
            form.addComponent(password);

            passwordConfirm = new EditBox(YkUiContext.strMgr.getString("passwordConfirm"),
                    65537);
            passwordConfirm.setLabelFont(labelFont, labelColor);
            passwordConfirm.setMaxLength(passwordLimit);
            form.addComponent(passwordConfirm);

            // Reset the focus navigation.
            email.getReal().setNextFocusLeft(email.getReal());
            email.getReal().setNextFocusRight(email.getReal());
            // Pointing left, right and up back at itself keeps focus from leaving the first box
            // sideways or upward.
            email.getReal().setNextFocusUp(email.getReal());

            password.getReal().setNextFocusLeft(password.getReal());
            password.getReal().setNextFocusRight(password.getReal());

            passwordConfirm.getReal().setNextFocusLeft(passwordConfirm.getReal());
            passwordConfirm.getReal().setNextFocusRight(passwordConfirm.getReal());
            // Down on the last box stays put, so vertical movement cannot go below
            // passwordConfirm.
            passwordConfirm.getReal().setNextFocusDown(passwordConfirm.getReal());

        } catch (Exception e) {
            // An exception stops the build at that point. Components already added stay on the
            // form, and the focus links after the failing step are not set.
            e.printStackTrace();
        }
    }

    /**
     * Check the input. if input OK, then invoke the remote call.
     * 
     * @param id email address
     * @param pwd password
     * @param pwdConfirm password for confirmation
     */
    private void doRegister(String id, String pwd, String pwdConfirm) {
        // The page changes and the request is sent only when checkInput passes. On failure
        // checkInput has already shown its notice and this page stays.
        if (checkInput(id, pwd, pwdConfirm)) {
            // The page returned for this id is cast to IWaiting, so that id must map to a page
            // implementing it, or a ClassCastException follows.
            IWaiting waiting =
                    (IWaiting) UiContext.pageMgr.changePage(PAGE_WAITING_REGIST);
            
            // The waiting page is configured before the proxy call is made, so the setting is
            // already in place when the request goes out.
            waiting.setExceptEvent(YkEvent.EVENT_DO_REGISTER);
            
            YkUiContext.proxy.doRegister(id, pwd);
        }
    }

    /**
     * Check the input, if input is OK return true otherwise show prompt and return false.
     * 
     * @param id email address
     * @param pwd password
     * @param pwdConfirm password for confirm
     * @return the check result, exactly if OK return true.
     */
    private boolean checkInput(String id, String pwd, String pwdConfirm) {
        // The rules are: all three values non-null, the email at least 3 characters, and both
        // passwords non-empty. "a@b" is the shortest email that can pass. Every failure shows the
        // same notice id.
        if (!(id == null || pwd == null || pwdConfirm == null) && id.length() >= 3
                && pwd.length() != 0 && pwdConfirm.length() != 0) {
            int atCnt = 0;
            for (int i = 0; i < id.length(); i++) {
                if (id.charAt(i) == '@') {
                    atCnt++;
                }
            }
            // Exactly one '@' is required, so "ab" and "a@@b" fail. Its position is not checked,
            // so "@ab" passes.
            if (atCnt != 1) {
                YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
                return false;
            } else {
                if (!pwd.equals(pwdConfirm)) {
                    YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
                    return false;
                }
                return true;
            }
        } else {
            YNotice.showNotice(YNotice.ID_INVALID_ID_PASSWORD);
            return false;
        }
    }

}
