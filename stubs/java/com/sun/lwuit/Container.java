/*
 * Stand-in for LWUIT's com.sun.lwuit.Container (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.layouts.Layout;

import java.util.Vector;

/**
 * Holds components, places them with its layout (FlowLayout by default) and paints them in the
 * order they were added, the clip reset to each child's bounds. A scrollable container scrolls
 * vertically to keep the focused component in view.
 */
public class Container extends Component {
    private Vector components = new Vector();
    private Layout layout;
    private boolean scrollable;

    public Container() {
        this(new FlowLayout());
    }

    public Container(Layout layout) {
        this.layout = layout;
        setFocusable(false);
    }

    String uiid() {
        return "Container";
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        Display.getInstance().revalidate();
    }

    public void addComponent(Component c) {
        addComponent(null, c);
    }

    /**
     * @param constraints a BorderLayout position, or null
     */
    public void addComponent(Object constraints, Component c) {
        // Unlike LWUIT, which throws IllegalArgumentException when the component already has a
        // parent, this stub moves it, removing it from its old container first.
        if (c.getParent() != null) {
            c.getParent().removeComponent(c);
        }
        c.setParent(this);
        components.addElement(c);
        layout.addLayoutComponent(constraints, c);
        Display.getInstance().revalidate();
    }

    public void removeComponent(Component c) {
        dropFocusIn(c);
        components.removeElement(c);
        layout.removeLayoutComponent(c);
        c.setParent(null);
        Display.getInstance().revalidate();
    }

    public void removeAll() {
        while (components.size() > 0) {
            removeComponent((Component) components.elementAt(0));
        }
    }

    private void dropFocusIn(Component c) {
        Form f = getComponentForm();
        if (f != null) {
            Component focused = f.getFocused();
            while (focused != null && focused != c) {
                focused = focused.getParent();
            }
            if (focused != null) {
                f.clearFocus();
            }
        }
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }

    public boolean contains(Component c) {
        while (c != null && c != this) {
            c = c.getParent();
        }
        return c == this;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollableY() {
        return scrollable;
    }

    protected Dimension calcPreferredSize() {
        return layout.getPreferredSize(this);
    }

    /**
     * Places the children, then lets each child container place its own.
     */
    public void layoutContainer() {
        layout.layoutContainer(this);
        for (int i = 0; i < components.size(); i++) {
            Object c = components.elementAt(i);
            if (c instanceof Container) {
                ((Container) c).layoutContainer();
            }
        }
        if (scrollable) {
            int max = Math.max(0, layout.getPreferredSize(this).getHeight() - getHeight());
            scrollY = Math.min(scrollY, max);
        }
    }

    /**
     * Scrolls this container, if it scrolls, so that the child is visible.
     */
    void scrollToVisible(Component c) {
        int top = c.getAbsoluteY() - getAbsoluteY() + scrollY;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + c.getHeight() > scrollY + getHeight()) {
            scrollY = top + c.getHeight() - getHeight();
        }
    }

    public void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int tx = getX();
        int ty = getY() - scrollY;
        g.translate(tx, ty);
        for (int i = 0; i < components.size(); i++) {
            Component c = (Component) components.elementAt(i);
            if (scrollable) {
                g.setClip(0, scrollY, getWidth(), getHeight());
                g.clipRect(c.getX(), c.getY(), c.getWidth(), c.getHeight());
            } else {
                g.setClip(c.getX(), c.getY(), c.getWidth(), c.getHeight());
            }
            c.paintComponent(g);
        }
        g.translate(-tx, -ty);
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
