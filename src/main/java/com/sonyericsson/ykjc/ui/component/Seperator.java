/*
 * Builds a non-focusable label that shows the "seperator" image as its background, sized to that
 * image with 1 px top and bottom margins.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;

/**
 * 分隔标签
 * 
 *
 */
public class Seperator extends Label {
    /**
     * a separator label
     */
    public Seperator() {
        Image icon = YkUiContext.imgMgr.getImage("seperator");
        getStyle().setBgImage(icon);
        setFocusable(false);
        setPreferredSize(new Dimension(icon.getWidth(), icon.getHeight()));
        getStyle().setMargin(1, 1, 0, 0);
    }
}
