/*
 * Stand-in for LWUIT's com.sun.lwuit.impl.LWUITImplementation (LWUIT is served by no registry).
 */
package com.sun.lwuit.impl;

import com.sun.lwuit.Display;
import com.sun.lwuit.Form;

/**
 * What Display needs of the platform: a canvas, its size, graphics to paint into and flushing.
 */
public abstract class LWUITImplementation {

    /**
     * Makes the canvas and shows it on the MIDlet's display.
     */
    public abstract void init(Object midlet);

    public abstract int getDisplayWidth();

    public abstract int getDisplayHeight();

    /**
     * @return the javax.microedition.lcdui.Graphics to paint into
     */
    public abstract Object getNativeGraphics();

    public abstract void flushGraphics(int x, int y, int width, int height);

    public abstract void flushGraphics();

    public abstract int getGameAction(int keyCode);

    /**
     * @return the form on the screen
     */
    protected Form getCurrentForm() {
        return Display.getInstance().getCurrent();
    }
}
