/*
 * The event thread. handleEvent puts events at the tail of a shared SyncQueue, and runMe takes
 * each one and hands it to the subclass's dealEvent until stop is set.
 */
package com.fw.j2me.uiimpl;

import com.fw.j2me.protocolimpl.SyncEvent;
import com.fw.j2me.ui.UiCallback;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.SyncQueue;

public abstract class UiController extends CntThread implements UiCallback {

	/**
	 * It is static, so every controller instance shares this queue.
	 */
	private static SyncQueue queueWaiting = new SyncQueue(2);
	
	public UiController(){
		super("UiController");
	}
	
	/**
	 * Events sent without a priority are queued with priority 1.
	 */
	public void handleEvent(CntEvent event) {
		queueWaiting.put2Tail(event,1);
	}

	public void handleEvent(CntEvent event,int eventPrio) {
		queueWaiting.put2Tail(event,eventPrio);
	}

	protected void closeMe() {
		
	}
	
	protected void runMe() {
		while (!stop) {
			CntEvent event = (CntEvent) queueWaiting.get(null);
			dealEvent(event);
		}
	}
	
	protected abstract void dealEvent(CntEvent event);
	
	public void syncInform(SyncEvent syncEvent) {
		UiContext.pageMgr.setSyncEvent(syncEvent);
	}
	
}
