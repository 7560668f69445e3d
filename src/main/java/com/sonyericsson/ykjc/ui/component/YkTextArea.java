/*
 * Adds a page-down to the text area that moves by one view height less one line, and returns to
 * the top once the end is shown.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Font;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.geom.Rectangle;

public class YkTextArea extends TextArea {
	public YkTextArea(String string) {
		super(string);		
	}
	
	public void scrollDownOnePage() {
		Rectangle rect = null;
		Font textFont = this.getStyle().getFont();
		int totalHeight = (this.getRowsGap() * this.getLines() + this.getStyle().getFont().getHeight() * this.getLines());
		int curHeight = this.getScrollY() + this.getHeight();
		if (curHeight < totalHeight) {
			// Example: 20 lines with font 14 and gap 2 give 320; at scroll 0 with height 100, 220
			// remains, so it moves 86.
			int scrollDistance = (totalHeight - curHeight) > this.getHeight() ? this.getHeight() - textFont.getHeight() : (totalHeight - curHeight); 
			rect = new Rectangle(this.getScrollX(), this.getScrollY(), this.getWidth(), this.getHeight());
			rect.setY(rect.getY() + scrollDistance);	
		} else {
			rect = new Rectangle(0, 0, this.getWidth(), this.getHeight());
		}
		
		this.scrollRectToVisible(rect, this);
	}
	
}
