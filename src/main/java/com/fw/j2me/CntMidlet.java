package com.fw.j2me;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.log.Logger;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Each construction replaces the static instance that getInstance() returns; it is null until the
 * first constructor runs.
 */
public abstract class CntMidlet extends MIDlet {
	/**
	 * global midlet instance holder
	 */
	private static CntMidlet midlet;
	private Display jDisplay;
	private boolean inited = false;

	/**
	 * default constructor, ensure construct once.
	 */
	public CntMidlet() {
		midlet = this;
		Device.setMidlet(this);
		Logger.createLogger(this);
		jDisplay = Display.getDisplay(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean unconditional) {
		// Cleanup runs before notifyDestroyed() reports the MIDlet as destroyed.
		terminate();
		notifyDestroyed();
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp() {
		// startApp() runs again after every resume from pauseApp(); the flag limits init() to the
		// first start.
		if (!inited) {
			inited = true;
			init();
		}
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp() {
		notifyPaused();
	}

	/**
	 * do the cleanup work.
	 */
	private void terminate() {
		UiContext.controller.close();
	}

	/**
	 * static function to obtain the midlet instance
	 * @return the global centric midlet object.
	 */
	public static CntMidlet getInstance() {
		return midlet;
	}

	/**
	 * init the midlet UI here, including the control activities and views.
	 */
	protected abstract void init();

	public void minimize() {
		// A null displayable asks the device to move the application to the background.
		jDisplay.setCurrent(null);
	}

	public void maximize(Displayable screen) {
		jDisplay.setCurrent(null);
		jDisplay.setCurrent(screen);
	}

	public Display getJDisplay() {
		return jDisplay;
	}
}
