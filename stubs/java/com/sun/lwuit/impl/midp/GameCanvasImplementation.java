/*
 * Stand-in for LWUIT's com.sun.lwuit.impl.midp.GameCanvasImplementation (LWUIT is served by no
 * registry).
 */
package com.sun.lwuit.impl.midp;

import com.sun.lwuit.impl.LWUITImplementation;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Paints into the off-screen buffer of a full-screen GameCanvas, which createCanvas supplies.
 */
public class GameCanvasImplementation extends LWUITImplementation {
    private Canvas canvas;

    public GameCanvasImplementation() {
    }

    /**
     * @return the canvas to draw on; called once by init
     */
    protected Canvas createCanvas() {
        return new BufferCanvas();
    }

    public void init(Object midlet) {
        canvas = createCanvas();
        canvas.setFullScreenMode(true);
        javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet).setCurrent(canvas);
    }

    public int getDisplayWidth() {
        return canvas.getWidth();
    }

    public int getDisplayHeight() {
        return canvas.getHeight();
    }

    public Object getNativeGraphics() {
        return ((BufferCanvas) canvas).getGraphics();
    }

    public void flushGraphics(int x, int y, int width, int height) {
        ((GameCanvas) canvas).flushGraphics(x, y, width, height);
    }

    public void flushGraphics() {
        ((GameCanvas) canvas).flushGraphics();
    }

    public int getGameAction(int keyCode) {
        return canvas.getGameAction(keyCode);
    }

    /**
     * BufferCanvas overrides no key, pointer or size-change methods, so input never reaches
     * Display through it, unlike LWUIT's canvas, which passes those events on to Display.
     */
    private static class BufferCanvas extends GameCanvas {
        private Graphics graphics;

        BufferCanvas() {
            super(false);
        }

        public Graphics getGraphics() {
            if (graphics == null) {
                graphics = super.getGraphics();
            }
            return graphics;
        }
    }
}
