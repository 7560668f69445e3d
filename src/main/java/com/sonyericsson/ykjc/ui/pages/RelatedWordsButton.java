/*
 * A borderless list-style button with its text right of the icon, whose background image follows
 * focus through its own focus listener.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;

/**
 * Button without border that shows a background image while focused.
 */
class RelatedWordsButton extends Button implements FocusListener{
	/**
	 * Loaded once for the class and shared by every instance.
	 */
	private static Image focusBg=YkUiContext.imgMgr.getImage("relatedWordFocus");
	private static Image unfocusBg=null;
	
	public RelatedWordsButton(String text,Image icon){

		setIcon(icon);
		setText(text);
		
		setTextPosition(RIGHT);
		setCellRenderer(false);

		getStyle().setBorder(null);
		addFocusListener(this);
		getStyle().setBgImage(unfocusBg);
	}
	
	public void focusGained(Component c) {
		getStyle().setBgImage(focusBg);
	}

	public void focusLost(Component c) {
		getStyle().setBgImage(unfocusBg);
	}


}
