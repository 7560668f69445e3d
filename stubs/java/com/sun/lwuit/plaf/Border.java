/*
 * Stand-in for LWUIT's com.sun.lwuit.plaf.Border (LWUIT is served by no registry).
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;

/**
 * An empty, image or round border, with another border to draw while the component is pressed.
 */
public class Border {
    private static final int EMPTY = 0;
    private static final int IMAGE = 1;
    private static final int ROUND = 2;
    private int type;
    private Image top;
    private Image topLeft;
    private Image background;
    private int color;
    private Border pressed;

    private Border(int type) {
        this.type = type;
    }

    public static Border createEmpty() {
        return new Border(EMPTY);
    }

    /**
     * @param top drawn along the top and bottom edges
     * @param topLeft drawn in the corners
     * @param background fills the inside
     */
    public static Border createImageBorder(Image top, Image topLeft, Image background) {
        Border b = new Border(IMAGE);
        b.top = top;
        b.topLeft = topLeft;
        b.background = background;
        return b;
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight, int color) {
        Border b = new Border(ROUND);
        b.color = color;
        return b;
    }

    public void setPressedInstance(Border pressed) {
        this.pressed = pressed;
    }

    /**
     * Paints this border, or its pressed instance when the component is pressed.
     */
    public void paint(Graphics g, int x, int y, int w, int h, boolean isPressed) {
        if (isPressed && pressed != null) {
            pressed.paint(g, x, y, w, h, false);
            return;
        }
        if (type == ROUND) {
            g.setColor(color);
            g.drawRect(x, y, w - 1, h - 1);
        } else if (type == IMAGE) {
            if (background != null) {
                g.drawImage(background.scaled(w, h), x, y);
            }
            if (top != null) {
                for (int i = 0; i < w; i += top.getWidth()) {
                    g.drawImage(top, x + i, y);
                    g.drawImage(top, x + i, y + h - top.getHeight());
                }
            }
            if (topLeft != null) {
                g.drawImage(topLeft, x, y);
                g.drawImage(topLeft, x + w - topLeft.getWidth(), y);
            }
        }
    }
}
