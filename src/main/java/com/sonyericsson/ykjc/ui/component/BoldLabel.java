/*
 * Centered label with bold, small monospace black text on a fully transparent background, styled
 * once in the constructor.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Font;
import com.sun.lwuit.Label;

public class BoldLabel extends Label {
	public BoldLabel(String text) {
		super(text);
		Font f = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		int color = 0x000000;
		this.getStyle().setFgColor(color);
		this.getStyle().setFont(f);
		this.getStyle().setBgTransparency(0);
		setAlignment(Label.CENTER);
	}
}
