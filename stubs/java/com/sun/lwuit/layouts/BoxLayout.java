/*
 * Stand-in for LWUIT's com.sun.lwuit.layouts.BoxLayout (LWUIT is served by no registry).
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/**
 * Children in one column (Y_AXIS: preferred height, the container's width) or one row (X_AXIS:
 * preferred width, the container's height).
 */
public class BoxLayout extends Layout {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;
    private int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    public void layoutContainer(Container parent) {
        int x = padding(parent, Component.LEFT);
        int y = padding(parent, Component.TOP);
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (axis == Y_AXIS) {
                place(c, x, y, innerW(parent), outerH(c));
                y += outerH(c);
            } else {
                place(c, x, y, outerW(c), innerH(parent));
                x += outerW(c);
            }
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (axis == Y_AXIS) {
                w = Math.max(w, outerW(c));
                h += outerH(c);
            } else {
                w += outerW(c);
                h = Math.max(h, outerH(c));
            }
        }
        return padded(parent, w, h);
    }
}
