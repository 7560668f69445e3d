/*
 * Stand-in for LWUIT's com.sun.lwuit.layouts.BorderLayout (LWUIT is served by no registry).
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

import java.util.Hashtable;

/**
 * North and South take the full width at their preferred height, West and East the height left
 * at their preferred width, and Center the rest.
 */
public class BorderLayout extends Layout {
    public static final String CENTER = "Center";
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String EAST = "East";
    public static final String WEST = "West";
    private Hashtable positions = new Hashtable();

    public void addLayoutComponent(Object constraints, Component c) {
        positions.put(constraints == null ? CENTER : constraints, c);
    }

    public void removeLayoutComponent(Component c) {
        String[] names = { CENTER, NORTH, SOUTH, EAST, WEST };
        for (int i = 0; i < names.length; i++) {
            if (positions.get(names[i]) == c) {
                positions.remove(names[i]);
            }
        }
    }

    private Component get(String name) {
        return (Component) positions.get(name);
    }

    public void layoutContainer(Container parent) {
        int left = padding(parent, Component.LEFT);
        int top = padding(parent, Component.TOP);
        int right = left + innerW(parent);
        int bottom = top + innerH(parent);
        Component c;
        if ((c = get(NORTH)) != null) {
            place(c, left, top, right - left, outerH(c));
            top += outerH(c);
        }
        if ((c = get(SOUTH)) != null) {
            place(c, left, bottom - outerH(c), right - left, outerH(c));
            bottom -= outerH(c);
        }
        if ((c = get(WEST)) != null) {
            place(c, left, top, outerW(c), bottom - top);
            left += outerW(c);
        }
        if ((c = get(EAST)) != null) {
            place(c, right - outerW(c), top, outerW(c), bottom - top);
            right -= outerW(c);
        }
        if ((c = get(CENTER)) != null) {
            place(c, left, top, right - left, bottom - top);
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        int h = 0;
        Component c;
        if ((c = get(WEST)) != null) {
            w += outerW(c);
            h = Math.max(h, outerH(c));
        }
        if ((c = get(EAST)) != null) {
            w += outerW(c);
            h = Math.max(h, outerH(c));
        }
        if ((c = get(CENTER)) != null) {
            w += outerW(c);
            h = Math.max(h, outerH(c));
        }
        if ((c = get(NORTH)) != null) {
            w = Math.max(w, outerW(c));
            h += outerH(c);
        }
        if ((c = get(SOUTH)) != null) {
            w = Math.max(w, outerW(c));
            h += outerH(c);
        }
        return padded(parent, w, h);
    }
}
