/*
 * Mutable holder for per-frame rectangles and one temporary frame rectangle.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.geom.Rectangle;

class AnimatePos {
	public Rectangle[] framePos = null;
	public Rectangle tempFramePos = null;
}
