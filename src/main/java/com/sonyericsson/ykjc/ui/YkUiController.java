/*
 * Forwards only YkEvent instances to the shared page manager; other CntEvent types are dropped.
 */
package com.sonyericsson.ykjc.ui;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.uiimpl.UiController;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.proxy.YkEvent;

public class YkUiController extends UiController {
	protected void dealEvent(CntEvent event) {
		if (event instanceof YkEvent) {
			UiContext.pageMgr.handleEvent(event);
		}
	}
}
