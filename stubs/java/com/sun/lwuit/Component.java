/*
 * Stand-in for LWUIT's com.sun.lwuit.Component (LWUIT is served by no registry): the base of every
 * widget, written from what this project's code calls and relies on.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.geom.Rectangle;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

/**
 * A rectangle on the screen. Its x and y are relative to its parent; paint(g) is called with g
 * translated to the parent's absolute origin, after the style's background and border are drawn.
 */
public class Component {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    private int x;
    private int y;
    private int width;
    private int height;
    private Container parent;
    private Style style;
    private Dimension preferredSize;
    private boolean focusable = true;
    private boolean focus;
    private boolean visible = true;
    private Vector focusListeners = new Vector();
    private Component nextFocusUp;
    private Component nextFocusDown;
    private Component nextFocusLeft;
    private Component nextFocusRight;
    private Image scaledBg;
    private Image scaledBgSource;
    /** The vertical scroll offset of the content. */
    int scrollY;
    /** Set by a key handler that used the key, so the form does not move the focus as well. */
    boolean keyConsumed;
    /** True while a soft button is held down. */
    boolean pressed;

    protected Component() {
    }

    /**
     * @return the kind of component whose theme entries seed the style
     */
    String uiid() {
        return "Component";
    }

    public Style getStyle() {
        if (style == null) {
            style = UIManager.getInstance().getComponentStyle(uiid());
        }
        return style;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAbsoluteX() {
        return (parent == null) ? x : parent.getAbsoluteX() + x;
    }

    public int getAbsoluteY() {
        return (parent == null) ? y : parent.getAbsoluteY() - parent.scrollY + y;
    }

    public Container getParent() {
        return parent;
    }

    void setParent(Container parent) {
        this.parent = parent;
    }

    public int getPreferredW() {
        return getPreferredSize().getWidth();
    }

    public int getPreferredH() {
        return getPreferredSize().getHeight();
    }

    /**
     * @return the size set with setPreferredSize, else the one the content needs
     */
    public Dimension getPreferredSize() {
        return (preferredSize != null) ? preferredSize : calcPreferredSize();
    }

    public void setPreferredSize(Dimension d) {
        preferredSize = d;
        Display.getInstance().revalidate();
    }

    /**
     * @return the size the content needs, padding included
     */
    protected Dimension calcPreferredSize() {
        Style s = getStyle();
        return new Dimension(s.getPadding(LEFT) + s.getPadding(RIGHT), s.getPadding(TOP) + s.getPadding(BOTTOM));
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Only sets the flag hasFocus returns; Form.setFocused moves the focus and tells listeners.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean hasFocus() {
        return focus;
    }

    public void addFocusListener(FocusListener l) {
        focusListeners.addElement(l);
    }

    void fireFocus(boolean gained) {
        for (int i = 0; i < focusListeners.size(); i++) {
            FocusListener l = (FocusListener) focusListeners.elementAt(i);
            if (gained) {
                l.focusGained(this);
            } else {
                l.focusLost(this);
            }
        }
    }

    public void setNextFocusUp(Component c) {
        nextFocusUp = c;
    }

    public void setNextFocusDown(Component c) {
        nextFocusDown = c;
    }

    public void setNextFocusLeft(Component c) {
        nextFocusLeft = c;
    }

    public void setNextFocusRight(Component c) {
        nextFocusRight = c;
    }

    /**
     * @return the component set for that game action, or null
     */
    Component getNextFocus(int gameAction) {
        switch (gameAction) {
        case Display.GAME_UP:
            return nextFocusUp;
        case Display.GAME_DOWN:
            return nextFocusDown;
        case Display.GAME_LEFT:
            return nextFocusLeft;
        default:
            return nextFocusRight;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Asks for a repaint of the screen; safe from any thread.
     */
    public void repaint() {
        Display.getInstance().repaint();
    }

    public void repaint(int x, int y, int w, int h) {
        Display.getInstance().repaint();
    }

    /**
     * @return the form this component is in, or null
     */
    public Form getComponentForm() {
        Component c = this;
        while (c.parent != null) {
            c = c.parent;
        }
        return (c instanceof Form) ? (Form) c : null;
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    /**
     * Draws the component itself; the background and border are already drawn.
     */
    public void paint(Graphics g) {
    }

    /**
     * Paints background, border and content; g is translated to the parent's origin.
     */
    void paintComponent(Graphics g) {
        if (!visible) {
            return;
        }
        Style s = getStyle();
        if (s.getBgTransparency() != 0) {
            g.setColor(s.getBgColor());
            g.fillRect(x, y, width, height);
        }
        Image bg = s.getBgImage();
        if (bg != null && width > 0 && height > 0) {
            if (bg != scaledBgSource || scaledBg.getWidth() != width || scaledBg.getHeight() != height) {
                scaledBgSource = bg;
                scaledBg = bg.scaled(width, height);
            }
            g.drawImage(scaledBg, x, y);
        }
        Border border = s.getBorder();
        if (border != null) {
            border.paint(g, x, y, width, height, pressed);
        }
        paint(g);
    }

    /**
     * Called about every 50 ms for components registered with Form.registerAnimated.
     *
     * @return true to have the screen repainted
     */
    public boolean animate() {
        return false;
    }

    /**
     * Only a hint for painting; ignored here.
     */
    public void setCellRenderer(boolean cellRenderer) {
    }

    public void setSmoothScrolling(boolean smooth) {
    }

    public int getScrollX() {
        return 0;
    }

    public int getScrollY() {
        return scrollY;
    }

    /**
     * @return true if FIRE clicks this component rather than running the centre command
     */
    protected boolean isSelectableInteraction() {
        return false;
    }

    /**
     * A click: FIRE on a selectable component.
     */
    protected void fireClicked() {
    }

    /**
     * Scrolls this component's own content so that the rectangle is visible.
     */
    protected void scrollRectToVisible(Rectangle rect, Component coordinateSpace) {
        int inner = height - getStyle().getPadding(TOP) - getStyle().getPadding(BOTTOM);
        int h = rect.getSize().getHeight();
        if (rect.getY() < scrollY) {
            scrollY = rect.getY();
        } else if (rect.getY() + h > scrollY + inner) {
            scrollY = rect.getY() + h - inner;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
        repaint();
    }
}
