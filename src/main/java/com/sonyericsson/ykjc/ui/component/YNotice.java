/*
 * Shows modal notice dialogs chosen by a numeric id and reports which command closed them. Each
 * showNotice call resets the static text, command list and icon type, and fills them in for the
 * id. It then hands off to showNoticeDialog, which builds a NoticeDialog from that state, styles
 * its soft buttons, shows it centred vertically and returns the chosen command's id. Because the
 * state and the current dialog are static, one notice at a time is tracked: a new one disposes the
 * previous dialog, and disposeNotice closes whichever is current.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.plaf.Border;

import java.util.Vector;

public class YNotice {
    private static CntLog log = new CntLog("YNotice");

    /**
     * Notice ids accepted by showNotice; ids without a case of their own, such as
     * ID_WRONG_PAGE_ID, get the default single OK command and no text.
     */
    public static final int ID_LOGIN_FAIL = 1;
    public static final int ID_REGISTER_FAIL = 2;
    public static final int ID_INVALID_ID_PASSWORD = 3;
    public static final int ID_CONNECTION_FAIL = 4;
    public static final int ID_REGISTER_FAIL_REASON1 = 5;
    public static final int ID_REGISTER_FAIL_REASON2 = 6;
    public static final int ID_REGISTER_FAIL_REASON3 = 7;
    public static final int ID_REGISTER_SUCCEED = 8;
    public static final int ID_PLAY_FAIL = 9;
    public static final int ID_SPLASH_NET_ERROR = 10;
    public static final int ID_MY_YOUKU_EMPTY = 11;
    public static final int ID_LOGIN_FAIL_FETCH_PASSWORD = 12;
    public static final int ID_FETCH_PASSWORD_DONE = 13;
    public static final int ID_UPLOAD_INVALID_TITLE = 20;
    public static final int ID_WRONG_PAGE_ID = 21;
    public static final int ID_FILE_SIZE_TOO_LARGE = 22;
    public static final int ID_LOGOUT_CONFIRM = 23;
    public static final int ID_EXIT_CONFIRM = 24;
    public static final int ID_SHARE_CONFIRM = 25;
    public static final int ID_COMMENT_NOTICE = 26;

    /**
     * Return values of showNotice. COMMAND_UNKNOWN means the dialog closed without a command being
     * chosen.
     */
    public static final int COMMAND_UNKNOWN = 1000;
    /**
     * COMMAND_POSITIVE goes on the ok, yes and retry commands, COMMAND_NEGATIVE on no and exit.
     */
    public static final int COMMAND_POSITIVE = 1001;
    public static final int COMMAND_NEGATIVE = 1002;
    public static final int COMMAND_SPECIFIC = 1003;

    /**
     * Per-call state written by showNotice and read by showNoticeDialog; it is reset at the start
     * of every showNotice.
     */
    private static String text = null;
    private static Vector cmds = new Vector();
    /**
     * 0 selects the error icon and any other value the information icon.
     */
    private static int iconType = 0;

    /**
     * The dialog currently on screen, or null once its show has returned.
     */
    private static NoticeDialog dialog;

    private YNotice() {
    }

    private static int showNoticeDialog() {
        Image icon;
        if (iconType == 0) {
            icon = YkUiContext.imgMgr.getImage("error");
        } else {
            icon = YkUiContext.imgMgr.getImage("information");
        }

        // A still-open earlier notice is closed before the new one replaces it.
        if (dialog != null) {
            dialog.dispose();
        }

        dialog = new NoticeDialog(icon, text);
        // Commands are added in the order showNotice put them, with the positive one first where
        // there are two.
        for (int i = 0; i < cmds.size(); i++) {
            dialog.addCommand((Command) cmds.elementAt(i));
        }

        //reset button margin and padding
        dialog.getSoftButtonStyle().setMargin(0, 0, 0, 0);
        dialog.getSoftButtonStyle().setPadding(0, 0, 0, 0);
        // Soft buttons lose their margins and get 5 pixels of padding; those with text show the
        // image border only while pressed.
        for (int i = 0; i < dialog.getSoftButtonCount(); i++) {
            Button b = dialog.getSoftButton(i);

            b.getStyle().setMargin(0, 0, 0, 0);
            b.getStyle().setPadding(5, 5, 5, 5);

            String btext = b.getText();
            if (btext != null && btext.length() > 0) {
                Image top = YkUiContext.imgMgr.getImage("borderTop");
                Image topLeft = YkUiContext.imgMgr.getImage("borderTopLeft");
                Image center = YkUiContext.imgMgr.getImage("borderCenter");
                Border border = Border.createEmpty();
                border.setPressedInstance(Border.createImageBorder(top, topLeft, center));
                b.getStyle().setBorder(border);
            }
        }

        // Equal top and bottom margins centre the dialog vertically, e.g. a 320 pixel display and
        // a 120 pixel dialog give 100 each; the side margins are fixed at 5.
        int padding = (Display.getInstance().getDisplayHeight() - dialog.getContentPreferredSize().getHeight()) / 2;
        // Blocks until a command is chosen or the dialog is disposed. The dialog is then released
        // so disposeNotice has nothing left to close, unless a newer notice has replaced it.
        NoticeDialog shown = dialog;
        Command cmd = shown.show(padding, padding, 5, 5, false);
        shown.dispose();
        if (dialog == shown) {
            dialog = null;
        }
        if (cmd != null) {
            return cmd.getId();
        } else {
            return COMMAND_UNKNOWN;
        }
    }

    /**
     * Closes the dialog currently showing. The pending show then returns, giving COMMAND_UNKNOWN if
     * no command was chosen.
     */
    public static void disposeNotice() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    public static int showNotice(int id) {
        // Resetting first keeps the commands and text of an earlier notice out of this one.
        cmds.removeAllElements();
        iconType = 0;
        text = null;

        switch (id) {
        // These two ids add no command.
        case ID_LOGIN_FAIL:
            text = "";
            break;
        case ID_REGISTER_FAIL:
            text = "";
            break;
        case ID_INVALID_ID_PASSWORD:
            text = YkUiContext.strMgr.getString("invalidIdPasswordNotice");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_CONNECTION_FAIL:
            text = YkUiContext.strMgr.getString("networkConnectionFail");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_REGISTER_FAIL_REASON1:
            text = YkUiContext.strMgr.getString("registerFailReason1");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_REGISTER_FAIL_REASON2:
            text = YkUiContext.strMgr.getString("registerFailReason2");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_REGISTER_FAIL_REASON3:
            text = YkUiContext.strMgr.getString("registerFailReason3");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_REGISTER_SUCCEED:
            text = YkUiContext.strMgr.getString("registerSucceed");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("yes"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("no"), COMMAND_NEGATIVE));
            // Only this id uses the information icon; every other notice shows the error icon.
            iconType = 1;
            break;
        case ID_PLAY_FAIL:
            text = YkUiContext.strMgr.getString("playfail");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_SPLASH_NET_ERROR:
            text = YkUiContext.strMgr.getString("networkFailInfo");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("retry"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("exit"), COMMAND_NEGATIVE));
            break;
        case ID_MY_YOUKU_EMPTY:
            text = YkUiContext.strMgr.getString("myyouku_empty");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;

        case ID_FETCH_PASSWORD_DONE:
            text = YkUiContext.strMgr.getString("fetchPasswordDone");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        case ID_UPLOAD_INVALID_TITLE:
            text = YkUiContext.strMgr.getString("uploadFailReason1");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;

        case ID_FILE_SIZE_TOO_LARGE:
            text = YkUiContext.strMgr.getString("fileSizeTooLarge");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;

        case ID_LOGOUT_CONFIRM:
            text = YkUiContext.strMgr.getString("logout_confirm");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("yes"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("no"), COMMAND_NEGATIVE));
            break;

        case ID_EXIT_CONFIRM:
            text = YkUiContext.strMgr.getString("exit_confirm");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("yes"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("no"), COMMAND_NEGATIVE));
            break;

        case ID_SHARE_CONFIRM:
            text = YkUiContext.strMgr.getString("share_confirm");
            cmds.addElement(new Command(YkUiContext.strMgr.getString("yes"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("no"), COMMAND_NEGATIVE));
            break;

        default:
            // Any other id gets one OK command with no text, including
            // ID_LOGIN_FAIL_FETCH_PASSWORD and ID_COMMENT_NOTICE, which need data.
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        }

        return showNoticeDialog();
    }

    /**
     * Variant for notices whose text is built from data; ids other than its two cases get only an
     * OK command.
     */
    public static int showNotice(int id, Object data) {
        cmds.removeAllElements();
        iconType = 0;
        text = null;

        switch (id) {
        case ID_LOGIN_FAIL_FETCH_PASSWORD:
            text = YkUiContext.strMgr.getString("fetchPasswordNotice");
            // data, when given, must be a String; it is placed after the looked-up prompt and
            // followed by a question mark.
            if (data != null)
                text += (String) data + "?";
            else
                text += "?";
            cmds.addElement(new Command(YkUiContext.strMgr.getString("yes"), COMMAND_POSITIVE));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("no"), COMMAND_NEGATIVE));
            break;
        case ID_COMMENT_NOTICE:
            // data must be a non-null Boolean: true puts the up_menu string in place of %1, false
            // puts the down_menu string there.
            text = MiscUtil.replaceString(YkUiContext.strMgr.getString("commentNotice"), "%1",
                    ((Boolean) data).booleanValue() ? YkUiContext.strMgr.getString("up_menu") : YkUiContext.strMgr
                            .getString("down_menu"));
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;

        default:
            cmds.addElement(new Command(YkUiContext.strMgr.getString("ok"), COMMAND_POSITIVE));
            break;
        }

        return showNoticeDialog();
    }

}
