/*
 * Stand-in for LWUIT's com.sun.lwuit.plaf.UIManager (LWUIT is served by no registry).
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;

import java.util.Hashtable;

/**
 * Holds the theme, the look and feel and the resource bundle. Theme keys are "attr" for every
 * component or "UIID.attr" for one kind: fgColor, bgColor, fgSelectionColor, bgSelectionColor
 * (hex RGB), transparency (0-255), margin and padding ("top,bottom,left,right") and font (a Font).
 */
public class UIManager {
    private static UIManager instance = new UIManager();
    private LookAndFeel lookAndFeel = new DefaultLookAndFeel();
    private Hashtable theme = new Hashtable();
    private Hashtable bundle;

    public static UIManager getInstance() {
        return instance;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public void setThemeProps(Hashtable themeProps) {
        theme = themeProps;
    }

    public void setResourceBundle(Hashtable bundle) {
        this.bundle = bundle;
    }

    /**
     * @return the bundle's text for the key, or the default
     */
    public String localize(String key, String defaultValue) {
        Object v = (bundle == null) ? null : bundle.get(key);
        return (v == null) ? defaultValue : (String) v;
    }

    /**
     * @return a new style for a component of the given kind, seeded from the theme
     */
    public Style getComponentStyle(String uiid) {
        Style s = new Style();
        String v;
        if ((v = get(uiid, "fgColor")) != null) s.setFgColor(Integer.parseInt(v, 16));
        if ((v = get(uiid, "bgColor")) != null) s.setBgColor(Integer.parseInt(v, 16));
        if ((v = get(uiid, "fgSelectionColor")) != null) s.setFgSelectionColor(Integer.parseInt(v, 16));
        if ((v = get(uiid, "bgSelectionColor")) != null) s.setBgSelectionColor(Integer.parseInt(v, 16));
        if ((v = get(uiid, "transparency")) != null) s.setBgTransparency(Integer.parseInt(v));
        int[] m = parseSides(get(uiid, "margin"));
        if (m != null) s.setMargin(m[0], m[1], m[2], m[3]);
        int[] p = parseSides(get(uiid, "padding"));
        if (p != null) s.setPadding(p[0], p[1], p[2], p[3]);
        Object font = theme.get(uiid + ".font");
        s.setFont((Font) (font != null ? font : theme.get("font")));
        return s;
    }

    private String get(String uiid, String attr) {
        Object v = theme.get(uiid + "." + attr);
        if (v == null) {
            v = theme.get(attr);
        }
        return (String) v;
    }

    private static int[] parseSides(String v) {
        if (v == null) {
            return null;
        }
        int[] sides = new int[4];
        int start = 0;
        for (int i = 0; i < 4; i++) {
            int end = v.indexOf(',', start);
            sides[i] = Integer.parseInt(v.substring(start, end < 0 ? v.length() : end).trim());
            start = end + 1;
        }
        return sides;
    }
}
