/*
 * Shows a notice with a title and a read-only text block, offering Exit and Continue. Exit calls
 * doExitOption. Continue stores a record in the "YKRMS" record store and then either replaces the
 * page manager with one that starts at the roaming page or starts the MIDlet normally.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.RmsUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.application.YkMidlet;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.util.RoamingHandler;
import com.sun.lwuit.Command;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PageNotice extends YkPageBase {
	private static final int EXIT_COMMAND = 0;
	private static final int CONTINUE_COMMAND = 1;
	private CntLog log = new CntLog("PageNotice");
	public PageNotice(int id){
		super(id);
	}

	public void buildPageCommand() {
		final Command cmdContinue =  new Command(YkUiContext.strMgr.getString("continue"),CONTINUE_COMMAND);
		// This local name hides the inherited cmdBack, and it carries EXIT_COMMAND, so this page's
		// back key exits instead of going back.
		final Command cmdBack = new Command(YkUiContext.strMgr.getString("exit"),EXIT_COMMAND);
		form.addCommand(cmdContinue);
		form.addCommand(cmdBack);
    }

	protected void buildPageContent() {

		form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		form.addComponent(new BoldLabel(YkUiContext.strMgr.getString("notice_title")));
		TextArea contentText = new TextArea(YkUiContext.strMgr.getString("notice_content"));
		contentText.setEditable(false);
		// Eight rows of the read-only text area are shown.
		contentText.setRows(8);
		contentText.getStyle().setBgTransparency(0);
		form.addComponent(contentText);

    }

	public void doActionPerformed(ActionEvent evt) {

		Command cmd = evt.getCommand();

		switch(cmd.getId()){
		case EXIT_COMMAND:
			this.doExitOption();
			break;
		case CONTINUE_COMMAND:
			RecordStore rs = null;
			try{
				 /*
				  * set launch flag
				  */
		        rs = RecordStore.openRecordStore("YKRMS", true);
		        String str = new String("launchflag");
		        byte b[] = str.getBytes();
		        rs.addRecord(b, 0, b.length);
			}catch(RecordStoreFullException e){
				e.printStackTrace();
			}catch(RecordStoreNotFoundException e){
				e.printStackTrace();
			}catch(RecordStoreException e){
				e.printStackTrace();
			}finally{
				// The record store is closed whether or not the write worked.
				RmsUtil.close(rs);
			}

			// when roaming, switch to a page manager starting at the roaming page
			if(RoamingHandler.isRoaming()){
				log.debug("Roaming");
				// When roaming, a new page manager starting at the roaming page takes the place of
				// the current one, and the normal start is skipped.
				UiContext.pageMgr = new YkPageManager(PAGE_ROAMING);
			}else{

				YkMidlet.doStart();
			}
			break;
		}

    }

}
