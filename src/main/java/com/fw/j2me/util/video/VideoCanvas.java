/*
 * Canvas that hosts a player's video in direct mode, kept hidden, and paints a two-pixel green
 * frame around its edge.
 */
package com.fw.j2me.util.video;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.control.VideoControl;

public class VideoCanvas extends Canvas {

	public VideoCanvas(VideoControl vc) {
		
		//Render the video directly onto this canvas
		vc.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
		
		try {
			// The offset (2,2) puts the video just inside the frame that paint draws; if setting
			// the location throws, the error is ignored.
			vc.setDisplayLocation(2, 2);
		} catch (Exception e) {}
		
		//Keep the video hidden
		vc.setVisible(false);
	}

	public void paint(Graphics g) {
		
		int w = getWidth();
		int h = getHeight();
		
		g.setColor(0x00FF00);
		// drawRect covers width plus one pixel, so on a 100x80 canvas the outer rectangle spans
		// columns 0 to 99 and the inner one spans columns 1 to 98.
		g.drawRect(0, 0, w - 1, h - 1);
		g.drawRect(1, 1, w - 3, h - 3);
	}
}
