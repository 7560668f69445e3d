/*
 * Shows the registration agreement title and its read-only text with Accept and Back commands;
 * Accept opens the registration page and Back opens the login page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sun.lwuit.Command;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

public class PageAgreement extends YkPageBase {

	private static final int COMMAND_ACCEPT = 1;

	public PageAgreement(int pageID) {
		super(pageID);
	}

	 public void buildPageCommand() {
		// doActionPerformed switches on the command id, not the label, so the label can come from
		// the string manager.
		Command accept = new Command(YkUiContext.strMgr.getString("accept"), COMMAND_ACCEPT);
		form.addCommand(accept);
		form.addCommand(cmdBack);
	    }
	 
	 protected void buildPageContent(){
		 form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		 form.addComponent(new BoldLabel(YkUiContext.strMgr.getString("registerAgreementTitle")));
		 TextArea ta = new TextArea(YkUiContext.strMgr.getString("registerAgreementContent"));
		 ta.setEditable(false);
		 ta.setRows(8);
		 // A transparency of 0 lets the form background show through the text.
		 ta.getStyle().setBgTransparency(0);
		 form.addComponent(ta);
	 }

	 public void doActionPerformed(ActionEvent evt){
		Command cmd = evt.getCommand();
		 switch (cmd.getId()) {
		 case COMMAND_ACCEPT:
			 changePage(PAGE_REGISTER);
			 break;
		 // Back leads to a different page than accepting does.
		 case COMMAND_BACK:
			 changePage(PAGE_LOGIN);
			default:
		 }
	 }
}
