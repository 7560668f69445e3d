/*
 * Stand-in for LWUIT's com.sun.lwuit.Font (LWUIT is served by no registry): wraps the MIDP font.
 */
package com.sun.lwuit;

/**
 * A system font; the constants equal MIDP's.
 */
public class Font {
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINED = 4;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    final javax.microedition.lcdui.Font font;

    private Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    public static Font createSystemFont(int face, int style, int size) {
        return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    /**
     * Package-private here and a new wrapper on each call, while LWUIT's getDefaultFont is public
     * and returns one shared default font that setDefaultFont can replace.
     */
    static Font getDefaultFont() {
        return new Font(javax.microedition.lcdui.Font.getDefaultFont());
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String str) {
        return font.stringWidth(str);
    }

    public int substringWidth(String str, int offset, int len) {
        return font.substringWidth(str, offset, len);
    }
}
