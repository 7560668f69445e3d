/*
 * Stand-in for LWUIT's com.sun.lwuit.Button (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.util.Vector;

/**
 * A focusable label; FIRE clicks it and tells its listeners with an event whose source is the
 * button and whose command is null.
 */
public class Button extends Label {
    private Vector listeners = new Vector();
    private Image rolloverIcon;

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setFocusable(true);
    }

    public Button(String text, Image icon) {
        this(text);
        setIcon(icon);
    }

    String uiid() {
        return "Button";
    }

    public void setRolloverIcon(Image icon) {
        rolloverIcon = icon;
        repaint();
    }

    Image currentIcon() {
        return (hasFocus() && rolloverIcon != null) ? rolloverIcon : getIcon();
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    protected boolean isSelectableInteraction() {
        return true;
    }

    protected void fireClicked() {
        ActionEvent evt = new ActionEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
        }
    }

    void paintComponent(Graphics g) {
        if (hasFocus() && getStyle().getBgTransparency() != 0) {
            int bg = getStyle().getBgColor();
            getStyle().setBgColor(getStyle().getBgSelectionColor());
            super.paintComponent(g);
            getStyle().setBgColor(bg);
        } else {
            super.paintComponent(g);
        }
    }
}
