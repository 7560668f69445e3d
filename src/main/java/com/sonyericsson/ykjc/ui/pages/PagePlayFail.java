/*
 * Shows a video that failed to play, drawn over a background image. The page shows a channel bar,
 * a separator, a render of the given video, and one more separator. It offers only the null
 * command and does nothing with actions.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.FinishedVideoRender;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class PagePlayFail extends YkPageBase {
	private VideoInfo seedVideo;
	private FinishedVideoRender fr;

	public PagePlayFail(int id, VideoInfo seed) {
		super(id);
		this.seedVideo = seed;
	}

	public void buildPageCommand() {
		form.addCommand(cmdNull);
	}

	protected void buildPageContent() {
		form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		form.getStyle().setBgImage(YkUiContext.imgMgr.getImage("relateVideoBg"));

		Channel[] channels = YkUiContext.proxy.listChannel();
		// The bar has a fixed height of 25 pixels and is as wide as the screen.
		int barHeight = 25;
		ChannelsBar chsBar = new ChannelsBar(
				new Dimension(YkPageBase.getScreenWidth(),barHeight), channels, this);
		// The channel bar is left out of focus traversal.
		chsBar.setFocusable(false);
		form.addComponent(chsBar);
		form.addComponent(new Seperator());
		fr = new FinishedVideoRender(this.seedVideo, form);
		form.addComponent(fr);
		form.addComponent(new Seperator());

	}


	/**
	 * Actions sent to this page, including those from the channel bar created with this as
	 * listener, are ignored here.
	 */
	protected void doActionPerformed(ActionEvent evt) {

	}

}
