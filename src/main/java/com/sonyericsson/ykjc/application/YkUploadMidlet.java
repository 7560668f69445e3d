package com.sonyericsson.ykjc.application;

import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sonyericsson.ykjc.ui.pages.YkPageManager;

public class YkUploadMidlet extends YkMidlet {
	/**
	 * Always opens the upload notice page with a fixed file, skipping the launch, roaming and invocation checks.
	 */
	protected void checkContentHandler() {
		String file = "file:///c:/other/a.3gp";
		YkUiContext.setSendFile(file);
		UiContext.pageMgr = new YkPageManager(YkPageBase.PAGE_UPLOAD_NOTICE);
	}

}
