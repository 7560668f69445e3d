/*
 * A GameCanvas that forwards key presses, key releases and size changes to the LWUIT Display
 * singleton and caches its Graphics. One canvas is stored through setInstance, and
 * FwGameCanvasImplementation reads it as LWUIT's canvas, so setInstance has to run before LWUIT
 * asks for a canvas.
 */
package com.fw.j2me.ui.lwuit;

import com.fw.j2me.util.log.CntLog;
import com.sun.lwuit.Display;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class FwCanvas extends GameCanvas {
    protected Graphics gfx;
    private static CntLog log = new CntLog("FwCanvas");
    private static FwCanvas instance;
    public FwCanvas(){
        // Passing false leaves key events unsuppressed, and keyPressed and keyReleased depend on
        // them.
        super(false);
    }
    
    public void paint(Graphics g) {
    	log.debug("paint() getWidth = " + getWidth() + "getHeight = " + getHeight());    	
    	super.paint(g);
    };
    
    public static void setInstance(FwCanvas c){
        instance = c;
    }

    public static FwCanvas getInstance(){
        return instance;
    }
    
    /**
     * Fetches the off-screen Graphics once and returns that same object on every later call.
     */
    public Graphics getGraphics(){
        if(gfx == null){
            gfx = super.getGraphics();
        }
        return gfx;
    }

    protected void keyPressed(int keyCode) {
        Display.getInstance().keyPressed(keyCode);
    }
    
    protected void keyReleased(int keyCode) {
        Display.getInstance().keyReleased(keyCode);
    }
    
    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    protected void sizeChanged(int w, int h) {
        Display.getInstance().sizeChanged(w,h);
    }
}
