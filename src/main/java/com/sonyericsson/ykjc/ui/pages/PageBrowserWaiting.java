/*
 * Waiting page that shows a title label and, when it moves on, opens the page chosen by the
 * waiting type given at construction.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.sun.lwuit.Command;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

    public class PageBrowserWaiting extends PageWaiting {
	
	public static final int WAITING_MY_YOUKU = 0;
	public static final int WAITING_CHANNEL_VIDEOS = 1;
	private String mTitle = null;
    private int mWaitingType;

    public PageBrowserWaiting(int id, String title, int waitingType) {
	super(id);
	mTitle = title;
	mWaitingType = waitingType;
    }

    public void buildPageCommand() {
		form.removeAllCommands();
		form.addCommand(cmdNull);
		form.addCommand(cmdBack);
	}
    
	 protected void buildPageContent(){
		 form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		 Label relative = new Label(mTitle);
		 relative.setFocusable(false);
		 relative.getStyle().setPadding(0, 0, 0, 0);
		 form.addComponent(relative);
	 }
	 
	 public void doActionPerformed(ActionEvent evt){
		Command cmd = evt.getCommand();
		 switch (cmd.getId()) {
		 case COMMAND_BACK:
			 // Back returns to the previous page rather than to a fixed one.
			 UiContext.pageMgr.changePage(PAGE_PREV);
			 break;
		default:
		 }
	 }	

        protected void gotoNextPage() {
	    // Only the two WAITING_ constants lead anywhere; any other waiting type leaves the current
	    // page unchanged.
	    switch (mWaitingType) {
	    case WAITING_MY_YOUKU:
		UiContext.pageMgr.changePage(PAGE_MY_YOUKU);
		break;
		    
	    case WAITING_CHANNEL_VIDEOS:
		UiContext.pageMgr.changePage(PAGE_CHANNEL_VIDEOS);
		break;
    		
	    }
    }
}
