/*
 * Stand-in for LWUIT's com.sun.lwuit.plaf.Style (LWUIT is served by no registry).
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;
import com.sun.lwuit.Image;

/**
 * Colours, font, background, border, margins and padding of one component. Orientations are
 * Component.TOP, LEFT, BOTTOM and RIGHT.
 */
public class Style {
    private int fgColor;
    private int bgColor = 0xffffff;
    private int fgSelectionColor;
    private int bgSelectionColor = 0xffffff;
    private int transparency;
    private Image bgImage;
    private Border border;
    private Font font;
    private int[] margin = new int[4];
    private int[] padding = new int[4];

    public Style() {
    }

    /**
     * Copies the given style.
     */
    public Style(Style s) {
        fgColor = s.fgColor;
        bgColor = s.bgColor;
        fgSelectionColor = s.fgSelectionColor;
        bgSelectionColor = s.bgSelectionColor;
        transparency = s.transparency;
        bgImage = s.bgImage;
        border = s.border;
        font = s.font;
        System.arraycopy(s.margin, 0, margin, 0, 4);
        System.arraycopy(s.padding, 0, padding, 0, 4);
    }

    public int getFgColor() {
        return fgColor;
    }

    /**
     * Only stores the value, as do the other setters here; LWUIT's Style setters also mark the
     * attribute as modified and notify the style's listeners, and this stub keeps no listeners.
     */
    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getFgSelectionColor() {
        return fgSelectionColor;
    }

    public void setFgSelectionColor(int fgSelectionColor) {
        this.fgSelectionColor = fgSelectionColor;
    }

    public int getBgSelectionColor() {
        return bgSelectionColor;
    }

    public void setBgSelectionColor(int bgSelectionColor) {
        this.bgSelectionColor = bgSelectionColor;
    }

    public int getBgTransparency() {
        return transparency;
    }

    /**
     * @param transparency 0 draws no background colour, 255 an opaque one
     */
    public void setBgTransparency(int transparency) {
        this.transparency = transparency;
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /**
     * @return the font, never null
     */
    public Font getFont() {
        if (font == null) {
            font = Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setMargin(int top, int bottom, int left, int right) {
        set(margin, top, bottom, left, right);
    }

    public void setMargin(int orientation, int gap) {
        margin[orientation] = gap;
    }

    public int getMargin(int orientation) {
        return margin[orientation];
    }

    public void setPadding(int top, int bottom, int left, int right) {
        set(padding, top, bottom, left, right);
    }

    public void setPadding(int orientation, int gap) {
        padding[orientation] = gap;
    }

    public int getPadding(int orientation) {
        return padding[orientation];
    }

    private static void set(int[] a, int top, int bottom, int left, int right) {
        a[0] = top;
        a[1] = left;
        a[2] = bottom;
        a[3] = right;
    }
}
