/*
 * Plugs FwCanvas into LWUIT's MIDP GameCanvas implementation, so the canvas, native graphics and
 * flushes all go through FwCanvas.getInstance(). ScreenWidth and ScreenHeight device properties
 * override the reported screen size.
 */
package com.fw.j2me.ui.lwuit;

import com.fw.j2me.util.Device;
import com.sun.lwuit.Form;
import com.sun.lwuit.impl.midp.GameCanvasImplementation;

import javax.microedition.lcdui.Canvas;

public class FwGameCanvasImplementation extends GameCanvasImplementation {

	protected Canvas createCanvas() {
		return FwCanvas.getInstance();
	}

	public void flushGraphics(int x, int y, int width, int height) {
		Form current = getCurrentForm();
		// Only a current form that holds media flushes just the given region. Otherwise the whole
		// buffer is flushed.
		if (current != null && current.hasMedia()) {
			FwCanvas.getInstance().flushGraphics(x, y, width, height);
		} else {
			FwCanvas.getInstance().flushGraphics();
		}
	}

	public int getDisplayWidth() {
		return Device.getPropertyInt("ScreenWidth", super.getDisplayWidth());
	}

	public int getDisplayHeight() {
		return Device.getPropertyInt("ScreenHeight", super.getDisplayHeight());
	}

	public void flushGraphics() {
		FwCanvas.getInstance().flushGraphics();
	}

	public Object getNativeGraphics() {
		return FwCanvas.getInstance().getGraphics();
	}
}
