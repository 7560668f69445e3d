/*
 * Stand-in for LWUIT's com.sun.lwuit.Form (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.Layout;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

/**
 * A screen: a title, a content pane and a bar of three soft buttons (left, centre, right).
 * <p>
 * Commands: the last added is command 0. The first added (command n-1) goes on the centre key,
 * command n-2 on the right key, and command 0 on the left key when there are three; with more than
 * three the left key opens a menu of all commands made by createCommandList. While the focused
 * component's isSelectableInteraction() is true the centre key is "Select", which clicks it, and
 * command n-1 moves to the left key (into the menu from three commands on). Without reversed soft
 * buttons left and right swap.
 * <p>
 * Keys: soft keys and FIRE act on release. FIRE clicks the focused component when its
 * isSelectableInteraction() is true, else it runs the centre command. Other keys go to the focused
 * component; UP and DOWN then move the focus in screen order (wrapping), LEFT and RIGHT within the
 * focused component's row, unless setNextFocus* names the target.
 */
public class Form extends Container {
    private static final int SOFT_LEFT_KEY = -6;
    private static final int SOFT_RIGHT_KEY = -7;
    private Label title;
    private boolean hasTitle;
    private Container contentPane;
    private Container softBar;
    private Button[] softButtons = new Button[3];
    private Command[] softCommands = new Command[3];
    private Vector commands = new Vector();
    private ActionListener commandListener;
    private Component focused;
    private Vector animated = new Vector();
    private Command menuCommand;
    private Command selectCommand;
    private int pressedKey;

    public Form() {
        this(null);
    }

    public Form(String title) {
        super(new BorderLayout());
        hasTitle = (title != null);
        this.title = new Label(title) {
            String uiid() {
                return "Title";
            }
        };
        this.title.setAlignment(CENTER);
        contentPane = new Container() {
            String uiid() {
                return "ContentPane";
            }
        };
        contentPane.setScrollable(true);
        softBar = new Container() {
            String uiid() {
                return "SoftButtonBar";
            }
        };
        int[] align = { LEFT, CENTER, RIGHT };
        for (int i = 0; i < 3; i++) {
            softButtons[i] = new Button("") {
                String uiid() {
                    return "SoftButton";
                }
            };
            softButtons[i].setFocusable(false);
            softButtons[i].setAlignment(align[i]);
            softBar.addComponent(softButtons[i]);
        }
        super.addComponent(null, this.title);
        super.addComponent(null, contentPane);
        super.addComponent(null, softBar);
        menuCommand = new Command(UIManager.getInstance().localize("menu", "Menu"), -1);
        selectCommand = new Command(UIManager.getInstance().localize("select", "Select"), -1);
        setWidth(Display.getInstance().getDisplayWidth());
        setHeight(Display.getInstance().getDisplayHeight());
        layoutForm();
    }

    String uiid() {
        return "Form";
    }

    public Label getTitleComponent() {
        return title;
    }

    public void setTitle(String text) {
        hasTitle = true;
        title.setText(text);
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void setBgImage(Image bgImage) {
        getStyle().setBgImage(bgImage);
    }

    public void addComponent(Object constraints, Component c) {
        contentPane.addComponent(constraints, c);
    }

    public void removeComponent(Component c) {
        contentPane.removeComponent(c);
    }

    public void removeAll() {
        contentPane.removeAll();
    }

    public void setLayout(Layout layout) {
        contentPane.setLayout(layout);
    }

    public void setScrollable(boolean scrollable) {
        contentPane.setScrollable(scrollable);
    }

    public int getComponentCount() {
        return contentPane.getComponentCount();
    }

    public Component getComponentAt(int index) {
        return contentPane.getComponentAt(index);
    }

    /**
     * Makes this form the one on the screen.
     */
    public void show() {
        Display.getInstance().setCurrent(this);
    }

    /**
     * @return false: this stand-in has no media components
     */
    public boolean hasMedia() {
        return false;
    }

    // ---------------------------------------------------------------- layout and painting

    /**
     * Places title, content pane and soft buttons on the whole screen, then lays out the content.
     */
    void layoutForm() {
        setWidth(Display.getInstance().getDisplayWidth());
        setHeight(Display.getInstance().getDisplayHeight());
        int w = getWidth();
        int th = hasTitle ? title.getPreferredH() : 0;
        int sh = softBarHeight();
        title.setX(0);
        title.setY(0);
        title.setWidth(w);
        title.setHeight(th);
        title.setVisible(hasTitle);
        placeSoftBar(sh);
        contentPane.setX(0);
        contentPane.setY(th);
        contentPane.setWidth(w);
        contentPane.setHeight(getHeight() - th - sh);
        contentPane.layoutContainer();
    }

    int softBarHeight() {
        int h = 0;
        for (int i = 0; i < 3; i++) {
            h = Math.max(h, softButtons[i].getPreferredH());
        }
        return h + softBar.getStyle().getPadding(TOP) + softBar.getStyle().getPadding(BOTTOM);
    }

    void placeSoftBar(int sh) {
        int w = getWidth();
        softBar.setX(0);
        softBar.setY(getHeight() - sh);
        softBar.setWidth(w);
        softBar.setHeight(sh);
        for (int i = 0; i < 3; i++) {
            softButtons[i].setX(i * w / 3);
            softButtons[i].setY(softBar.getStyle().getPadding(TOP));
            softButtons[i].setWidth(w / 3);
            softButtons[i].setHeight(sh - softBar.getStyle().getPadding(TOP) - softBar.getStyle().getPadding(BOTTOM));
        }
    }

    boolean hasTitle() {
        return hasTitle;
    }

    public void registerAnimated(Component c) {
        if (!animated.contains(c)) {
            animated.addElement(c);
        }
    }

    /**
     * @return true if an animated component asks for a repaint
     */
    boolean animateAll() {
        boolean repaint = false;
        for (int i = 0; i < animated.size(); i++) {
            repaint |= ((Component) animated.elementAt(i)).animate();
        }
        return repaint;
    }

    // ---------------------------------------------------------------- commands

    public void addCommand(Command cmd) {
        addCommand(cmd, 0);
    }

    public void addCommand(Command cmd, int index) {
        commands.insertElementAt(cmd, index);
        updateSoftButtons();
    }

    public void removeCommand(Command cmd) {
        commands.removeElement(cmd);
        updateSoftButtons();
    }

    public void removeAllCommands() {
        commands.removeAllElements();
        updateSoftButtons();
    }

    public int getCommandCount() {
        return commands.size();
    }

    public Command getCommand(int index) {
        return (Command) commands.elementAt(index);
    }

    public void setCommandListener(ActionListener l) {
        commandListener = l;
    }

    public Button getSoftButton(int index) {
        return softButtons[index];
    }

    public int getSoftButtonCount() {
        return softButtons.length;
    }

    public Style getSoftButtonStyle() {
        return softBar.getStyle();
    }

    public boolean isReverseSoftButtons() {
        return UIManager.getInstance().getLookAndFeel().isReverseSoftButtons();
    }

    private void updateSoftButtons() {
        int n = commands.size();
        boolean select = focused != null && focused.isSelectableInteraction();
        Command left = null;
        Command first = (n >= 1) ? getCommand(n - 1) : null;
        Command centre = select ? selectCommand : first;
        Command right = (n >= 2) ? getCommand(n - 2) : null;
        if (n == 3 && !select) {
            left = getCommand(0);
        } else if (n > 3 || (n == 3 && select)) {
            left = menuCommand;
        } else if (select) {
            left = first;
        }
        if (!isReverseSoftButtons()) {
            Command c = left;
            left = right;
            right = c;
        }
        softCommands[0] = left;
        softCommands[1] = centre;
        softCommands[2] = right;
        for (int i = 0; i < 3; i++) {
            Command c = softCommands[i];
            softButtons[i].setText((c == null || c.toString() == null) ? "" : c.toString());
        }
        repaint();
    }

    /**
     * Runs a command chosen on a soft key: the menu command opens the menu, others go to the
     * command listener.
     */
    void dispatchCommand(Command cmd) {
        if (cmd == menuCommand) {
            showMenu();
        } else if (cmd == selectCommand) {
            if (focused != null) {
                focused.fireClicked();
            }
        } else {
            commandChosen(cmd);
        }
    }

    void commandChosen(Command cmd) {
        if (commandListener != null) {
            commandListener.actionPerformed(new ActionEvent(cmd));
        }
    }

    private void showMenu() {
        Dialog menu = new Dialog();
        menu.setLayout(new BorderLayout());
        Vector items = commands;
        if (focused != null && focused.isSelectableInteraction()) {
            int n = commands.size();
            // Select displaced command n-1: it goes before the right and centre keys' commands,
            // which stay last, so the menu lists it.
            items = new Vector();
            for (int i = 0; i < n - 2; i++) {
                items.addElement(commands.elementAt(i));
            }
            items.addElement(commands.elementAt(n - 1));
            items.addElement(commands.elementAt(n - 2));
            items.addElement(selectCommand);
        }
        List list = createCommandList(items);
        menu.addComponent(BorderLayout.CENTER, list);
        Command select = new Command(UIManager.getInstance().localize("select", "Select"), -1);
        Command cancel = new Command(UIManager.getInstance().localize("cancel", "Cancel"), -1);
        menu.addCommand(select);
        menu.addCommand(cancel);
        Command chosen = showMenuDialog(menu);
        if (chosen == select) {
            chosen = (Command) list.getSelectedItem();
        }
        if (chosen != null && chosen != cancel) {
            commandChosen(chosen);
        }
    }

    /**
     * @return the list of commands the menu shows
     */
    protected List createCommandList(Vector commands) {
        return new List(commands);
    }

    /**
     * Shows the menu dialog and returns the command chosen in it.
     */
    protected Command showMenuDialog(Dialog menu) {
        int h = getHeight() / 2;
        return menu.show(getHeight() - h, 0, 0, getWidth() / 4, false);
    }

    // ---------------------------------------------------------------- focus

    public Component getFocused() {
        return focused;
    }

    /**
     * Moves the focus, telling the old and the new component's focus listeners.
     */
    public void setFocused(Component c) {
        Component old = focused;
        if (old == c) {
            return;
        }
        focused = c;
        if (old != null) {
            old.setFocus(false);
            old.fireFocus(false);
        }
        if (c != null) {
            c.setFocus(true);
            c.fireFocus(true);
            for (Container p = c.getParent(); p != null; p = p.getParent()) {
                if (p.isScrollableY()) {
                    p.scrollToVisible(c);
                    break;
                }
            }
        }
        updateSoftButtons();
    }

    void clearFocus() {
        if (focused != null) {
            focused.setFocus(false);
        }
        focused = null;
        updateSoftButtons();
    }

    /**
     * Focuses the first focusable component in screen order when none has the focus.
     */
    void initFocus() {
        if (focused == null) {
            Vector order = focusOrder();
            if (order.size() > 0) {
                setFocused((Component) order.elementAt(0));
            }
        }
    }

    private static void collectFocusable(Container c, Vector out) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (!child.isVisible()) {
                continue;
            }
            if (child.isFocusable()) {
                out.addElement(child);
            } else if (child instanceof Container) {
                collectFocusable((Container) child, out);
            }
        }
    }

    /**
     * @return the focusable components sorted top to bottom, then left to right
     */
    private Vector focusOrder() {
        Vector v = new Vector();
        collectFocusable(contentPane, v);
        for (int i = 1; i < v.size(); i++) {
            Component c = (Component) v.elementAt(i);
            int j = i;
            while (j > 0 && before(c, (Component) v.elementAt(j - 1))) {
                j--;
            }
            v.removeElementAt(i);
            v.insertElementAt(c, j);
        }
        return v;
    }

    private static boolean before(Component a, Component b) {
        int ay = a.getAbsoluteY();
        int by = b.getAbsoluteY();
        return ay < by || (ay == by && a.getAbsoluteX() < b.getAbsoluteX());
    }

    private void moveFocus(int action) {
        Component cur = focused;
        if (cur == null) {
            initFocus();
            return;
        }
        Component next = cur.getNextFocus(action);
        if (next == null) {
            Vector order = focusOrder();
            if (action == Display.GAME_LEFT || action == Display.GAME_RIGHT) {
                Vector row = new Vector();
                for (int i = 0; i < order.size(); i++) {
                    Component c = (Component) order.elementAt(i);
                    int top = c.getAbsoluteY();
                    if (c == cur || (top < cur.getAbsoluteY() + cur.getHeight() && cur.getAbsoluteY() < top + c.getHeight())) {
                        row.addElement(c);
                    }
                }
                order = row;
            }
            int n = order.size();
            if (n == 0) {
                return;
            }
            int i = order.indexOf(cur);
            boolean forward = (action == Display.GAME_DOWN || action == Display.GAME_RIGHT);
            next = (Component) order.elementAt((i < 0) ? 0 : (i + (forward ? 1 : n - 1)) % n);
        }
        setFocused(next);
    }

    // ---------------------------------------------------------------- keys

    private static int softIndex(int keyCode) {
        if (keyCode == SOFT_LEFT_KEY) {
            return 0;
        }
        return (keyCode == SOFT_RIGHT_KEY) ? 2 : -1;
    }

    public void keyPressed(int keyCode) {
        pressedKey = keyCode;
        int soft = softIndex(keyCode);
        int action = Display.getInstance().getGameAction(keyCode);
        if (soft < 0 && action == Display.GAME_FIRE) {
            if (focused != null && focused.isSelectableInteraction()) {
                return;
            }
            soft = 1;
        }
        if (soft >= 0) {
            softButtons[soft].pressed = true;
            repaint();
            return;
        }
        Component f = focused;
        if (f != null) {
            f.keyConsumed = false;
            f.keyPressed(keyCode);
            if (f.keyConsumed) {
                return;
            }
        }
        if (action == Display.GAME_UP || action == Display.GAME_DOWN || action == Display.GAME_LEFT
                || action == Display.GAME_RIGHT) {
            moveFocus(action);
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode != pressedKey) {
            return;
        }
        pressedKey = 0;
        int soft = softIndex(keyCode);
        if (soft < 0 && Display.getInstance().getGameAction(keyCode) == Display.GAME_FIRE) {
            Component f = focused;
            if (f != null && f.isSelectableInteraction()) {
                f.fireClicked();
                return;
            }
            soft = 1;
        }
        if (soft >= 0) {
            softButtons[soft].pressed = false;
            repaint();
            if (softCommands[soft] != null) {
                dispatchCommand(softCommands[soft]);
            }
        } else if (focused != null) {
            focused.keyReleased(keyCode);
        }
    }
}
