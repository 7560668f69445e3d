package com.sonyericsson.ykjc.util;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.ContentHandlerUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.application.YkMidlet;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sonyericsson.ykjc.ui.pages.YkPageManager;

public class YkContentHandlerUtil extends ContentHandlerUtil {

	private static CntLog log = new CntLog("YkContentHandlerUtil");

	private static final String ID_SE_SMS = "com.sonyericsson.messaging.unified.editor.writenewhandler";

	private static final String URL_SE_SMS = "smsto:?body=";

	private static YkContentHandlerUtil instance = null;

	/**
	 * default constructor.
	 */
	private YkContentHandlerUtil() {
		if (null == server) {
			init(CntMidlet.getInstance().getClass().getName());
		}
	}

	/**
	 * @return single instance of <this>.
	 */
	public static YkContentHandlerUtil getInstance() {
		if (instance == null) {
			instance = new YkContentHandlerUtil();
		}
		return instance;
	}

	/**
	 * Opens the send page for a video file passed to the application.
	 * 
	 * @see com.fw.j2me.util.ContentHandlerUtil#handleRequest(java.lang.String)
	 */
	protected String[] handleRequest(String url) {
		log.debug("in handleRequest()  url = " + url + "'");

		if (url.startsWith("file:///")) {
			log.debug("Video clip = " + url);
			((YkMidlet) CntMidlet.getInstance()).maximize();

			YkUiContext.setSendFile(url);

			if (null == UiContext.pageMgr) {
				UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_UPLOAD_NOTICE);
			} else {
				if (canHandle()) { // Only when no upload is running.
					UiContext.pageMgr.changePage(YkPageBase.PAGE_UPLOAD_NOTICE);
				}
			}
		}
		return null;
	}

	/**
	 * @return true if no upload is in progress.
	 */
	private boolean canHandle() {
		return !YkUiContext.getUploadingFlag();
	}

	/**
	 * Shares the video link by SMS after the user confirms the notice.
	 * 
	 * @param videoUrl
	 *            the link to share
	 */
	public static void shareViaSms(String videoUrl) {
		if (YNotice.showNotice(YNotice.ID_SHARE_CONFIRM) == YNotice.COMMAND_POSITIVE) {
			ContentHandlerUtil.doSend(ID_SE_SMS, URL_SE_SMS + videoUrl);
		}
	}

}
