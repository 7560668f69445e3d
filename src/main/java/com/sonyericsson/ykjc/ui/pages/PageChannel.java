/*
 * Lists the proxy's channels under a title and lets the user open one or switch between two
 * layouts. The channel array is read once, in the constructor. The container fills channelHash
 * with an entry for each button, and ButtonActionListener uses it to find the channel of a pressed
 * button. Opening a channel sets it as current, switches to the waiting page and requests page 1
 * of its videos. Thumbnail events are passed to the container so it can refresh the matching
 * image.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.ChannelContainer;
import com.sonyericsson.ykjc.ui.component.ChannelContainerList;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import java.util.Hashtable;

public class PageChannel extends YkPageBase {
	private static final int COMMAND_BACK = 1;
	private static final int COMMAND_VIEW = 2;
	
	private static Command cmdBack = new Command(YkUiContext.strMgr
			.getString("back"), COMMAND_BACK);
	private static Command cmdView = new Command(YkUiContext.strMgr
			.getString("view"), COMMAND_VIEW);
	
	private Channel[] channels;
	private Hashtable channelHash = new Hashtable();
	private ChannelContainer container;
	/**
	 * Static, so the chosen layout outlives this page and applies to every later PageChannel.
	 */
	private static boolean isViewList = true;


	private ActionListener bAListner = new ButtonActionListener();

	private BoldLabel label;

	private class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Channel channel = (Channel) channelHash.get(evt.getSource());
			YkUiContext.proxy.setCurrentChannel(channel);
			IWaiting waiting = (IWaiting) UiContext.pageMgr
					.changePage(PAGE_CHANNEL_VIDEOS_WAITING);
			// The waiting page is told which event to expect before the video request goes out.
			waiting.setExceptEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS);
			YkUiContext.proxy.doGetChannelVideos(channel.getId(), 1);
		}
	}

	public PageChannel(int id) {
		super(id);
		channels = YkUiContext.proxy.listChannel();
	}

	public void buildPageCommand() {
		form.removeAllCommands();
		form.addCommand(cmdBack);
		// With no channels only Back is offered, since there is no list whose layout could change.
		if (channels != null && channels.length > 0) {
			form.addCommand(cmdView);
		}
	}

	protected void buildPageContent() {
		form.removeAll();
		if (channels != null && channels.length > 0) {
			label = new BoldLabel(YkUiContext.strMgr.getString("clTitle"));
			container = isViewList ? new ChannelContainerList()
					: new ChannelContainer();
			container.build(channels, bAListner, channelHash);
			form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			form.addComponent(label);
			form.addComponent(new Seperator());
			form.addComponent(container);
		}
	}
    
	public void doActionPerformed(ActionEvent event) {
		Command cmd = event.getCommand();
		if (cmd != null) {
			switch (cmd.getId()) {
				case COMMAND_BACK :	
					UiContext.pageMgr.changePage(PAGE_MAIN);
					break;
				case COMMAND_VIEW :
					// The toggle rebuilds content and commands and shows the form again;
					// buildPageContent removes all components first, so nothing is duplicated.
					isViewList = isViewList ? false : true;
					buildPageContent();
					buildPageCommand();
					form.show();
					break;
				default :	
			}
		}
	}

	public boolean handleEvent(CntEvent event) {
		boolean handle = false;
		if (event == null)
			return handle;
		int type = event.getEventType();
		switch (type) {
			// The event's channel id is handed to the container. The method reports whether the
			// container used it.
			case YkEvent.EVENT_CHANNEL_THUMBNAIL:
				if (container != null) {
					handle = container.updateImage(event
							.getAttrString(YkEvent.ATTR_CHANNEL_ID));
				}
				break;
		}
		return handle;
	}
}
