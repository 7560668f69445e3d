/*
 * Waiting page that previews the channel videos layout with a collapsed, non-focusable search box,
 * the current channel's title, a separator and a loading animation. It offers only an empty
 * command and Back, and its next page is the channel videos page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

/**
 * Shows the search box, the channel title and a loading animation until the
 * channel videos page can be opened.
 */
public class PageChannelVideosWaiting extends PageWaiting {
	private static CntLog log = new CntLog("PageChannelVideosWaiting");

	public PageChannelVideosWaiting(int id) {
		super(id);
	}

	public void buildPageCommand() {
		form.removeAllCommands();
		form.addCommand(cmdNull);
		form.addCommand(cmdBack);
	}

	protected void buildPageContent() {
		form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		String[] words = YkUiContext.proxy
				.getHotKeywords();
		SearchBox2 searchBox = new SearchBox2(new Dimension(
				YkPageBase.getScreenWidth(), 0),
				words);
		searchBox.setFocusable(false);
		// Because it cannot take focus and is fixed at its collapsed height, the box only displays
		// the keywords here.
		searchBox.setPreferredSize(new Dimension(searchBox.getPreferredW(),
				searchBox.getCollapsedHeight()));
		form.addComponent(searchBox);
		Channel curCh = YkUiContext.proxy.getCurrentChannel();
		String strTitle = YkUiContext.strMgr.getString("channel");
		// The title is built as in PageChannelVideos: the channel name comes before the localized
		// word when a name exists.
		if (null != curCh.getName())
			strTitle = curCh.getName() + strTitle;
		Label title = new Label(strTitle);
		title.getStyle().setFgColor(0x8c8c8c);
		title.getStyle().setBgTransparency(0);
		title.setAlignment(Label.CENTER);
		title.setAlignment(Label.LEFT);
		form.addComponent(title);
		Seperator sep = new Seperator();
		form.addComponent(sep);

		Label splashLabel = new LoadingAnimation();
		splashLabel.setPreferredSize(new Dimension(form.getWidth(), form
				.getHeight() / 2));
		form.addComponent(splashLabel);

		// Registered as animated so the form keeps advancing the loading animation.
		form.registerAnimated(splashLabel);
	}

	protected void gotoNextPage() {
		changePage(PAGE_CHANNEL_VIDEOS);
	}
}
