/*
 * Stand-in for LWUIT's com.sun.lwuit.layouts.CoordinateLayout (LWUIT is served by no registry).
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/**
 * Children stay at the x and y the program gave them, at their preferred size; they may overlap
 * and the last added is drawn on top. Positions are not scaled.
 */
public class CoordinateLayout extends Layout {
    private int width;
    private int height;

    public CoordinateLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            c.setWidth(c.getPreferredW());
            c.setHeight(c.getPreferredH());
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = width;
        int h = height;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            w = Math.max(w, c.getX() + c.getPreferredW());
            h = Math.max(h, c.getY() + c.getPreferredH());
        }
        return new Dimension(w, h);
    }
}
