/*
 * MIDlet that sets up the LWUIT display and chooses the first page. init installs the custom
 * canvas and implementation factory before Display.init, then configures soft buttons, the UI
 * context and the video format before a page manager is created. checkContentHandler shows a
 * notice page on first launch, a roaming page when roaming, and otherwise calls doStart. doStart
 * either opens the upload notice for a file passed by an invocation request, or shows the splash
 * page and requests channels, keywords and recommended videos.
 */
package com.sonyericsson.ykjc.application;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.ui.lwuit.FwCanvas;
import com.fw.j2me.ui.lwuit.FwImplementationFactory;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sonyericsson.ykjc.ui.pages.YkPageManager;
import com.sonyericsson.ykjc.util.RoamingHandler;
import com.sonyericsson.ykjc.util.SEDevice;
import com.sonyericsson.ykjc.util.YkContentHandlerUtil;
import com.sun.lwuit.Display;
import com.sun.lwuit.impl.ImplementationFactory;
import com.sun.lwuit.plaf.UIManager;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class YkMidlet extends CntMidlet {

	private static CntLog log = new CntLog("YkMidlet");

	public void appInit() {
	}

	protected void init() {
		FwCanvas.setInstance(new FwCanvas());
		ImplementationFactory.setInstance(new FwImplementationFactory());
		
		Display.init(this);
		Display.getInstance().setThirdSoftButton(true);

		UIManager.getInstance().getLookAndFeel()
				.setReverseSoftButtons(true);
		YkUiContext.init();
		
		SEDevice.initVideoFormat();
		
		checkContentHandler();
	}

	public void maximize() {
		super.maximize(FwCanvas.getInstance());
	}
	
	protected void checkContentHandler() {
		if (isFirstLaunch()) {
			// First launch is checked before roaming, so a first run while roaming still shows the
			// notice page.
			UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_NOTICE);
		} else if (RoamingHandler.isRoaming()){
			log.debug("Roaming");
			UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_ROAMING);
		} else {
			doStart();
		}
	}

	public static void doStart() {
		String file = YkContentHandlerUtil.getInstance().getRequestUrl();
		// An empty request URL means the app was started normally rather than to handle a file.
		if (MiscUtil.isEmpty(file)) {
			log.debug("Not opened by invocation request.");
			UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_SPLASH);
			
			YkUiContext.proxy.doGetChannels();
			YkUiContext.proxy.doGetKeywords();
			YkUiContext.proxy.doGetRecommendVideoList();
		} else {
			log.debug("file is: " + file);
			YkUiContext.setSendFile(file);
			UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_UPLOAD_NOTICE);
		}
	}
	
	private boolean isFirstLaunch() {
		// Any record store error leaves res false, so the app is treated as already launched.
		boolean res = false;

		try {
			// Passing true creates the store if it is absent, so on a first run it exists but
			// holds no records, and the count of zero marks the launch as first.
			RecordStore rs = RecordStore.openRecordStore("YKRMS",
					true);
			res = (0 == rs.getNumRecords());
			rs.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}

		return res;
	}
}
