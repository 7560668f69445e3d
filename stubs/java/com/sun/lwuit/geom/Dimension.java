/*
 * Stand-in for LWUIT's com.sun.lwuit.geom.Dimension (LWUIT is served by no registry).
 */
package com.sun.lwuit.geom;

/**
 * A width and a height.
 */
public class Dimension {
    private int width;
    private int height;

    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
