/*
 * Extends the Form to send key presses to registered independent components before normal form
 * handling, swallow auto-repeat for soft and back-style keys, and lay out the command menu as a
 * popup at the bottom. keyPressed and showMenuDialog share menuLock and the static isMenuShowing
 * flag, so key presses are dropped while a menu is up. The menu opens only when this form's pageID
 * matches the page manager's current page. Otherwise a command with id COMMAND_BAD is returned, as
 * it also is when no command is picked or showing fails.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.UiConstant;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.List;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Border;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public class YForm extends Form {
    private CntLog log = new CntLog("YForm");
    private Vector independentComponents = new Vector();
    /**
     * Id of the placeholder command returned when no real menu choice is made.
     */
    private final static int COMMAND_BAD = -1999;
    private int pageID;
    /**
     * Static, so it is shared by every YForm; the no-argument constructor resets it to false.
     */
    private static boolean isMenuShowing;
    private Object menuLock = new Object();

    public YForm(String title, int pageID) {
        super(title);

        this.pageID = pageID;
        Component titleComponent = this.getTitleComponent();
        // Fixes the title bar at 31 pixels high, keeping its current width.
        titleComponent.setPreferredSize(new Dimension(titleComponent.getWidth(), 31));

        this.setScrollable(false);
    }

    public YForm() {
        isMenuShowing = false;
        this.setScrollable(false);
    }

    public void keyPressed(int keyCode) {
        synchronized (menuLock) {
            if (!isMenuShowing) {
                Component focusedComponent = this.getFocused();
                boolean consumed = false;

                // Only the first registered component whose getComponent matches the focused one
                // is asked; when it returns false, or none matches, the key goes to the normal
                // Form handling.
                for (Enumeration elements = independentComponents.elements(); elements.hasMoreElements();) {
                    IndependentComponent ic = (IndependentComponent) elements.nextElement();

                    if (ic.getComponent() == focusedComponent) {
                        consumed = ic.consumeAction(keyCode);
                        break;
                    }
                }

                if (!consumed) {
                    super.keyPressed(keyCode);
                }
            }
        }
    }

    static int leftSK = UiConstant.LSOFT_KEY_CODE;
    static int rightSK = UiConstant.RSOFT_KEY_CODE;
    static int rightSK2 = UiConstant.RSOFT_KEY_CODE;
    static int backSK = -11;
    static int clearSK = -8;
    static int backspaceSK = -8;

    public void keyRepeated(int keyCode) {
        int gameAction = Display.getInstance().getGameAction(keyCode);
        // Repeats of the soft keys, the back, clear and backspace codes, and fire on devices with
        // a third soft button are swallowed, so holding them down triggers only the first press.
        if (keyCode == leftSK || keyCode == rightSK || keyCode == rightSK2 || keyCode == backSK || keyCode == clearSK
                || keyCode == backspaceSK || (Display.getInstance().isThirdSoftButton() && gameAction == Canvas.FIRE)) {
            return;
        } else {
            super.keyRepeated(keyCode);
        }
    }

    public void addIndependentComponents(Component c) {
        // c must implement IndependentComponentCreator, or the cast throws ClassCastException;
        // null results and ones already registered are skipped.
        IndependentComponentCreator creator = (IndependentComponentCreator) c;
        IndependentComponent ic = creator.genIndependentComponent();

        if ((ic != null) && (!independentComponents.contains(ic))) {
            independentComponents.addElement(ic);
        }
    }

    protected List createCommandList(Vector commands) {
        Vector cmds = new Vector();
        int number = commands.size();
        // The last two commands are left out of the popup list, e.g. five commands give a
        // three-item list.
        for (int i = 0; i < (number - 2); i++) {
            cmds.addElement(commands.elementAt(i));
        }

        List list = new List(cmds);
        list.getStyle().setBorder(null);
        list.setFixedSelection(1);
        return list;
    }

    protected Command showMenuDialog(Dialog menu) {
        Command badCmd = new Command("Bad command", COMMAND_BAD);

        synchronized (menuLock) {
            isMenuShowing = true;

            int pageID = UiContext.pageMgr.getCurrentPageID();
            Command cmd;
            try {
                //don't popup menu after popping a dailog, just return bad command
                if (pageID != this.pageID) return badCmd;
                int cnt = this.getCommandCount();
                // The popup leaves a quarter of the form width free on the left, e.g. 60 pixels on
                // a form 240 pixels wide, and moves that gap to the right when soft buttons are
                // reversed.
                int marginLeft = (int) (this.getWidth() * 0.25F);
                int marginRight = 0;
                if (this.isReverseSoftButtons()) {
                    marginRight = marginLeft;
                    marginLeft = 0;
                }

                //popup command without softkeys & menu & zoom in/out command
                //try to get right y axis;
                Component c = menu.getComponentAt(0);
                int itemHeight = c.getStyle().getFont().getHeight() + c.getStyle().getMargin(Component.TOP)
                        + c.getStyle().getMargin(Component.BOTTOM) + c.getStyle().getPadding(Component.TOP)
                        + c.getStyle().getPadding(Component.BOTTOM);

                // Popup height is the item height times the command count less three, capped at
                // half the form height; e.g. 6 commands, 20 pixel items and a 300 pixel form give
                // min(60, 150) = 60, and top puts the popup that far above the bottom of the
                // content pane.
                int height = Math.min((cnt - 3) * (itemHeight), getHeight() / 2);
                int top = getContentPane().getHeight() - height;

                //set dailog softkey
                menu.getSoftButtonStyle().setMargin(0, 0, 0, 0);
                menu.getSoftButtonStyle().setPadding(0, 0, 0, 0);
                for (int i = 0; i < menu.getSoftButtonCount(); i++) {
                    Button b = menu.getSoftButton(i);

                    b.getStyle().setMargin(0, 0, 0, 0);
                    b.getStyle().setPadding(5, 5, 5, 5);

                    String text = b.getText();
                    if (text != null && text.length() > 0) {
                        Image topI = YkUiContext.imgMgr.getImage("borderTop");
                        Image topLeft = YkUiContext.imgMgr.getImage("borderTopLeft");
                        Image center = YkUiContext.imgMgr.getImage("borderCenter");
                        // Buttons with text draw no border normally and the image border only
                        // while pressed.
                        Border border = Border.createEmpty();
                        border.setPressedInstance(Border.createImageBorder(topI, topLeft, center));
                        b.getStyle().setBorder(border);
                    }
                }

                // Returns the chosen command once the menu closes.
                cmd = menu.show(top, 0, marginLeft, marginRight, true);
                //no command chosen counts as a bad command
                if (cmd == null) cmd = badCmd;
            } catch (RuntimeException e) {
                // Any runtime failure while building or showing the menu is logged and turned into
                // the bad command.
                log.error("showMenuDialog:" + e);
                e.printStackTrace();
                cmd = badCmd;
                return cmd;
            } finally {
                // Cleared on every exit path, including the early return for another page, so key
                // presses are handled again.
                isMenuShowing = false;
            }

            return cmd;
        }
    }
}
