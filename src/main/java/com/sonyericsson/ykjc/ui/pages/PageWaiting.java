/*
 * A base for pages that wait for one expected event, such as a server reply. When the expected
 * event arrives, the page moves to the next page or handles the failure. A per-page timeout
 * thread, started in the constructor, shares the lock timeObj and the flags finish and canceled
 * with handleEvent and cancel. The thread wakes when the event arrives, when the page is cancelled
 * or when the timeout ends. Callers must set the expected event with setExceptEvent before the
 * reply can arrive.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;

public abstract class PageWaiting extends YkPageBase implements IWaiting {
	private CntLog log=new CntLog("PageWaiting");
	private static final long UI_TIMEOUT=60000; 
	
	protected CntEvent event;
	protected boolean canceled;
	private boolean finish;
	private Object timeObj=new Object();
	private TimeoutThread timeThread;
	private int exceptEvent;
	private long timeout=UI_TIMEOUT;
	
	
	public PageWaiting(int id){
		super(id);
		finish=false;
		canceled=false;
		
		// The device property overrides the default, with 60000 passed as the fallback; the value
		// is in milliseconds because it is passed to Object.wait.
		int oldTimeout=Device.getPropertyInt("UiTimeout", 60*1000);
		setTimeout(oldTimeout);
		// The thread starts as soon as the page is constructed, so the timeout counts from
		// creation and not from when the page is shown.
		timeThread=new TimeoutThread(this, this.getPageName());
		timeThread.start();
	}
	
	public boolean handleEvent(CntEvent event){
		if(!canceled){
			this.event=event;
			
			int eType=event.getEventType();
			// the highest bit marks a failed event
			boolean success=((eType&0x80000000)==0 );
			// Example: 0x80000005 means type 5 failed, and 0x00000005 means type 5 succeeded.
			eType &= 0x7fffffff;
			// This stays true if the request id lookup throws, so an event without a matching sync
			// event is still accepted on type alone.
			boolean reqMatch = true;
			try {
				int uid = event.getAttrInt(CntEvent.ATTR_REQ_ID);
				reqMatch = (uid==UiContext.pageMgr.getSyncEvent().getAttrInt(CntEvent.ATTR_REQ_ID));
			} catch (Exception e) {
				log.debug("handleEvent: "+e.getMessage());
			}
			
			if(eType==exceptEvent && reqMatch){		
				// Wakes the timeout thread before navigating; with finish set and the page not
				// cancelled, the thread takes no action.
				synchronized (timeObj) {
					finish=true;
					timeObj.notify();
				}
				if(success){
					gotoNextPage();
				}
				else{
					handleFail();
				}
				
				return true;
			}
			
			if (eType==YkEvent.EVENT_VIDEO_THUMBNAIL){				
				refreshVideoImage(event);
			}
			
			
		}
		
		return false;
	}
	
	protected void refreshVideoImage(CntEvent event){
	}
	
	protected void popWarningDialog(){
		YNotice.showNotice(YNotice.ID_CONNECTION_FAIL);
	}

	public void setExceptEvent(int exceptEvent) {
		this.exceptEvent = exceptEvent;
	}

	public int getExceptEvent() {
		return exceptEvent;
	}
	
	private static class TimeoutThread extends CntThread{
		private final PageWaiting owner;
		
		public TimeoutThread(PageWaiting waiting, String name){
			super(name);
			owner=waiting;
		}
		
		protected void closeMe(){
			
		}
		
		/**
		 * Waits once, up to timeout, unless the event already arrived; cancel also ends the wait
		 * early. It then fails the page if no result arrived or the user cancelled.
		 */
		protected void runMe() {
			synchronized (owner.timeObj) {
				if(!owner.finish){
					try{
						owner.timeObj.wait(owner.timeout);
					}catch(InterruptedException e){
						owner.log.error("page: "+owner.getPageName()+" timeout!");
					}
				}
			}
			
			if(!owner.finish || owner.canceled){
				owner.handleFail();
			}
		}
		
	}
	
	/**
	 * Once canceled is set, handleEvent ignores every later event, and the woken timeout thread
	 * calls handleFail without a warning.
	 */
	protected void cancel(){
		synchronized (timeObj) {
			canceled=true;			
			timeObj.notify();
		}
	}
	
	protected abstract void gotoNextPage();
	
	/**
	 * Does nothing if another page is already current, so a late timeout cannot pull the user back
	 * from somewhere else.
	 */
	protected void handleFail(){
		int curPageId=UiContext.pageMgr.getCurrentPageID();
		if (curPageId==getPageID()){
			UiContext.pageMgr.changePage(PAGE_PREV);
			if(!canceled){
				popWarningDialog();
			}
		}
	}

	protected void doActionPerformed(ActionEvent evt) {
		Command cmd=evt.getCommand();
		switch (cmd.getId()){
		case COMMAND_BACK:
			cancel();
			break;
		}
	}
	
	public void setTimeout(long timeout){
		this.timeout=timeout;
	}
}
