/*
 * Builds a tabbed pane with one read-only, non-focusable text area per text, and pages the
 * selected area down on request.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.geom.Dimension;

public class YkTabbedTextPane extends YkTabbedPane {
	public YkTabbedTextPane(Dimension d, String[] titles, String[] texts) {
		super(d);
		YkTextArea[] contents = new YkTextArea[texts.length];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = new YkTextArea(texts[i]);
			contents[i].getStyle().setMargin(5, 0, 2, 6);
			contents[i].setEditable(false);
			contents[i].setFocusable(false);
			contents[i].setRows(40);
			contents[i].getStyle().setBgTransparency(0xff);
			contents[i].getStyle().setFgColor(0x000000);
			contents[i].setPreferredSize(new Dimension(d.getWidth(), d.getHeight() - 40));
			contents[i].setSmoothScrolling(false);
		}
		super.setContent(titles, contents);
	}
	
	public void scrollDownOnePage(){
		// The cast holds because setContent was given only YkTextArea instances, so the selected
		// component is always one of them.
		YkTextArea textEditor = (YkTextArea)(this.getComps()[this.getIndex()]);
		textEditor.scrollDownOnePage();
	}
	
}
