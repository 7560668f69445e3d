package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Image;

/**
 * Holds one clip's id and image, and whether that image is the clip's own or a default one.
 */
class ClipInfo {
	public Image image = null; //the exact image;
	public boolean isRealImg ;//whether the image is clip's real image or a default image
	public int id;
}
