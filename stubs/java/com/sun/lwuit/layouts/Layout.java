/*
 * Stand-in for LWUIT's com.sun.lwuit.layouts.Layout (LWUIT is served by no registry).
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/**
 * Places the children of a container and tells the size they need. Child bounds leave out the
 * child's margins; the container's padding lies inside its bounds.
 */
public abstract class Layout {
    public abstract void layoutContainer(Container parent);

    public abstract Dimension getPreferredSize(Container parent);

    public void addLayoutComponent(Object constraints, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    static int margin(Component c, int side) {
        return c.getStyle().getMargin(side);
    }

    static int padding(Component c, int side) {
        return c.getStyle().getPadding(side);
    }

    /**
     * @return the preferred size plus the margins
     */
    static int outerW(Component c) {
        return c.getPreferredW() + margin(c, Component.LEFT) + margin(c, Component.RIGHT);
    }

    static int outerH(Component c) {
        return c.getPreferredH() + margin(c, Component.TOP) + margin(c, Component.BOTTOM);
    }

    static void place(Component c, int x, int y, int w, int h) {
        c.setX(x + margin(c, Component.LEFT));
        c.setY(y + margin(c, Component.TOP));
        c.setWidth(Math.max(0, w - margin(c, Component.LEFT) - margin(c, Component.RIGHT)));
        c.setHeight(Math.max(0, h - margin(c, Component.TOP) - margin(c, Component.BOTTOM)));
    }

    static Dimension padded(Container parent, int w, int h) {
        return new Dimension(w + padding(parent, Component.LEFT) + padding(parent, Component.RIGHT), h
                + padding(parent, Component.TOP) + padding(parent, Component.BOTTOM));
    }

    static int innerW(Container parent) {
        return parent.getWidth() - padding(parent, Component.LEFT) - padding(parent, Component.RIGHT);
    }

    static int innerH(Container parent) {
        return parent.getHeight() - padding(parent, Component.TOP) - padding(parent, Component.BOTTOM);
    }
}
