/*
 * UI callback contract for event delivery, with or without a priority, and sync notification.
 */
package com.fw.j2me.ui;

import com.fw.j2me.protocolimpl.SyncEvent;
import com.fw.j2me.util.CntEvent;

public interface UiCallback {
	void handleEvent(CntEvent event);
	void handleEvent(CntEvent event,int eventPrio);
	void syncInform(SyncEvent syncEvent);
}
