/*
 * Stand-in for LWUIT's com.sun.lwuit.Graphics (LWUIT is served by no registry): draws through the
 * MIDP Graphics of the canvas buffer or of a mutable image.
 */
package com.sun.lwuit;

/**
 * Drawing with a translation and a clip that setClip replaces.
 */
public class Graphics {
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT;
    final javax.microedition.lcdui.Graphics g;
    private Font font;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public int getColor() {
        return g.getColor();
    }

    public void setFont(Font font) {
        this.font = font;
        g.setFont(font.font);
    }

    public Font getFont() {
        if (font == null) {
            font = Font.getDefaultFont();
        }
        return font;
    }

    public void drawString(String str, int x, int y) {
        if (str != null) {
            g.drawString(str, x, y, TOP_LEFT);
        }
    }

    public void drawImage(Image img, int x, int y) {
        if (img != null) {
            g.drawImage(img.image, x, y, TOP_LEFT);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /**
     * Replaces the clip: it is not intersected with the one before.
     */
    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    /**
     * Intersects the clip with the rectangle.
     */
    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public int getTranslateX() {
        return g.getTranslateX();
    }

    public int getTranslateY() {
        return g.getTranslateY();
    }
}
