/*
 * Stand-in for LWUIT's com.sun.lwuit.geom.Rectangle (LWUIT is served by no registry).
 */
package com.sun.lwuit.geom;

/**
 * A position and a size.
 */
public class Rectangle {
    private int x;
    private int y;
    private Dimension size;

    public Rectangle(int x, int y, int w, int h) {
        this(x, y, new Dimension(w, h));
    }

    public Rectangle(int x, int y, Dimension size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Dimension getSize() {
        return size;
    }
}
