/*
 * Holds application-wide UI state in static fields: image and string managers, UI config, the
 * engine proxy, and flags for the file being sent, uploading and whether the main page has been
 * shown. init builds these once. It loads the theme and resources, replaces the inherited
 * controller with a YkUiController and starts it, then creates a SimEngine or an Engine bound to
 * that controller. Code that reads imgMgr, strMgr, uiConfig or proxy depends on init having run
 * first.
 */
package com.sonyericsson.ykjc.ui;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.SoundPlayer;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.engine.Engine;
import com.sonyericsson.ykjc.engine.SimEngine;
import com.sonyericsson.ykjc.proxy.IYkProxy;
import com.sun.lwuit.Font;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import java.util.Hashtable;

public class YkUiContext extends UiContext {
	private static CntLog log = new CntLog("UiContext");
	/** whether or not to use test engine */
	private static boolean simEngine = false;
	private static boolean initiated = false;
	public static ImageManager imgMgr;
	public static StringManager strMgr;
	public static YkUiConfig uiConfig;
	public static IYkProxy proxy;// the proxy to engine
	private static String sendFile;// the file is sending
	private static boolean uploadingFlag = false;
	private static boolean mainPageShown = false;

	private YkUiContext() {
	}

	public static synchronized void init() {
		if (!initiated) {
			initResource();
			// The controller is created before the proxy because the engine is constructed with
			// it.
			controller = new YkUiController();// override the controller
			uiConfig = new YkUiConfig();
			controller.start();
			if (simEngine) {
				proxy = new SimEngine(controller);
			} else {
				proxy = new Engine(controller);
			}
			SoundPlayer.getInstance();
			initiated = true;
		}
	}

	private static void initResource() {
		try {
			Resources r = Resources.open("/theme.res");
			// Only the first theme in /theme.res is applied, and its font entry is replaced by a
			// small monospace system font. Any failure here is only logged, which leaves imgMgr or
			// strMgr unset.
			Hashtable theme = r.getTheme(r.getThemeResourceNames()[0]);
			Font font = Font.createSystemFont(Font.FACE_MONOSPACE,
					Font.STYLE_PLAIN, Font.SIZE_SMALL);
			theme.put("font", font);
			UIManager.getInstance().setThemeProps(theme);
			imgMgr = new ImageManager("/images.res");
			strMgr = new StringManager("/strings.res");
			UIManager.getInstance().setResourceBundle(strMgr.getStringTable());
		} catch (Exception e) {
			log.error("initResource: ", e);
		}
	}

	public static String getSendFile() {
		return sendFile;
	}

	public static void setSendFile(String sendFile) {
		YkUiContext.sendFile = sendFile;
	}

	public static void removeSendFile() {
		YkUiContext.sendFile = null;
	}

	public static void setUploadingFlag(boolean flag) {
		uploadingFlag = flag;

	}

	public static boolean getUploadingFlag() {
		return uploadingFlag;
	}

	public static boolean isMainPageShown() {
		return mainPageShown;
	}

	public static void setMainPageShown(boolean mainPageShown) {
		YkUiContext.mainPageShown = mainPageShown;
	}
}
