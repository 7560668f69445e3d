/*
 * Stand-in for LWUIT's com.sun.lwuit.layouts.FlowLayout (LWUIT is served by no registry).
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/**
 * Children left to right at their preferred size, wrapping to a new row when the width is used up.
 */
public class FlowLayout extends Layout {

    public void layoutContainer(Container parent) {
        flow(parent, true);
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            w += outerW(c);
            h = Math.max(h, outerH(c));
        }
        int width = innerW(parent);
        if (width > 0 && w > width) {
            return padded(parent, width, flow(parent, false));
        }
        return padded(parent, w, h);
    }

    /**
     * @return the height of all rows
     */
    private int flow(Container parent, boolean place) {
        int width = innerW(parent);
        int left = padding(parent, Component.LEFT);
        int x = 0;
        int y = 0;
        int rowH = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            int w = outerW(c);
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowH;
                rowH = 0;
            }
            if (place) {
                place(c, left + x, padding(parent, Component.TOP) + y, Math.min(w, Math.max(width, 0)), outerH(c));
            }
            x += w;
            rowH = Math.max(rowH, outerH(c));
        }
        return y + rowH;
    }
}
