/*
 * Stand-in for LWUIT's com.sun.lwuit.plaf.DefaultLookAndFeel (LWUIT is served by no registry).
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Image;

/**
 * The look and feel UIManager hands out.
 */
public class DefaultLookAndFeel extends LookAndFeel {
    private Image[] checkBoxImages;

    /**
     * Stored for check boxes; this stand-in has none.
     */
    public void setCheckBoxImages(Image checked, Image unchecked) {
        checkBoxImages = new Image[] { checked, unchecked };
    }
}
