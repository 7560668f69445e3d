/*
 * Shows a loading screen while a page of the video list is requested. It shows the same welcome
 * line as the list page, a section label and a loading animation half the form's height, and it
 * offers only a null command and Back. gotoNextPage goes back to the list page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class PageMyYouKuWaiting extends PageWaiting {


	public PageMyYouKuWaiting(int id) {
		super(id);
	}

	public void buildPageCommand() {
		form.removeAllCommands();
		form.addCommand(cmdNull);
		form.addCommand(cmdBack);

	}

	protected void buildPageContent() {
		form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

		String strUser = YkUiContext.proxy.getUserInfo().getUserId();
		String strWelcome =YkUiContext.strMgr.getString("welcome") + ", ";
		if(strUser != null){
			// The welcome text is built the same way as the list page title: the user id up to "@"
			// is added after the "welcome" string and ", ".
			strUser = strUser.substring(0, strUser.indexOf("@"));
			strWelcome += strUser;
		}
			form.addComponent(new BoldLabel(strWelcome));

			Label myyouku = new Label(YkUiContext.strMgr.getString("my_upload_videos"));
			myyouku.getStyle().setFgColor(0x000000);
			myyouku.getStyle().setBgTransparency(0);
			form.addComponent(myyouku);
			Label splashLabel = new LoadingAnimation();
			splashLabel.setPreferredSize(new Dimension(form.getWidth(), form.getHeight()/2));

			form.addComponent(splashLabel);
			// Registering the label lets the form call its animation on each frame, so the loading
			// animation keeps moving.
			form.registerAnimated(splashLabel);

	}

	protected void gotoNextPage() {
		changePage(PAGE_MY_YOUKU);

	}

}
