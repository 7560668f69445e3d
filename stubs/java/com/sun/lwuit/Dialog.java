/*
 * Stand-in for LWUIT's com.sun.lwuit.Dialog (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

/**
 * A modal form drawn over the current one, its body inside the screen insets given to show and
 * its commands on the soft keys. show blocks until a command is chosen (and returns it) or dispose
 * is called (null); on the event thread it keeps serving events meanwhile.
 */
public class Dialog extends Form {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private boolean includeTitle;
    private boolean disposed;
    private Command result;
    /** The form under the dialog, shown again when it closes. */
    Form previous;

    public Dialog() {
        super();
        getStyle().setBgTransparency(0);
        getStyle().setBgImage(null);
        Style body = UIManager.getInstance().getComponentStyle("DialogBody");
        getContentPane().getStyle().setBgColor(body.getBgColor());
        getContentPane().getStyle().setBgTransparency(body.getBgTransparency());
    }

    String uiid() {
        return "Dialog";
    }

    /**
     * @return the size the dialog's content needs
     */
    protected Dimension getContentPreferredSize() {
        return getContentPane().getPreferredSize();
    }

    public Command show(int top, int bottom, int left, int right, boolean includeTitle) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.includeTitle = includeTitle;
        synchronized (this) {
            disposed = false;
            result = null;
        }
        Display.getInstance().showDialog(this);
        Display.getInstance().waitForDispose(this);
        return result;
    }

    public void dispose() {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            Display.getInstance().closeDialog(this);
            notifyAll();
        }
    }

    synchronized boolean isDisposed() {
        return disposed;
    }

    void commandChosen(Command cmd) {
        result = cmd;
        dispose();
    }

    void layoutForm() {
        setWidth(Display.getInstance().getDisplayWidth());
        setHeight(Display.getInstance().getDisplayHeight());
        int sh = softBarHeight();
        placeSoftBar(sh);
        Label title = getTitleComponent();
        int th = (includeTitle && hasTitle()) ? title.getPreferredH() : 0;
        int bodyBottom = getHeight() - Math.max(bottom, sh);
        title.setVisible(th > 0);
        title.setX(left);
        title.setY(top);
        title.setWidth(getWidth() - left - right);
        title.setHeight(th);
        Container content = getContentPane();
        content.setX(left);
        content.setY(top + th);
        content.setWidth(getWidth() - left - right);
        content.setHeight(Math.max(0, bodyBottom - top - th));
        content.layoutContainer();
    }
}
