/*
 * Lays out channel buttons in a scrollable vertical list. Each button shows the channel name plus
 * the localized "channel" string, with an icon and a rollover icon capped at a configured height.
 * Gaining and losing focus swap the button's background image in and out. channels, buttons and
 * the default images come from inherited fields.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;

import java.util.Hashtable;

public class ChannelContainerList extends ChannelContainer implements
		FocusListener {
	private static final int ICON_MAX_HEIGHT = 42;

	/**
	 * Read once at class load from uiConfig, so YkUiContext.init must already have run; it
	 * defaults to 42.
	 */
	private static int iconMaxHeight = YkUiContext.uiConfig.getIntProperty(
			"max_channel_icon_height", ICON_MAX_HEIGHT);

	protected void createButtons(ActionListener listener, Hashtable channelHash) {
		for (int i = 0; i < channels.length; i++) {
			Image icon = channels[i].getIcon1();
			// Channels without an icon fall back to the inherited default unfocused image, and,
			// further down, to the default focused image.
			if (null == icon) {
				icon = defaultUnFocusImg;
			}
			if (icon.getHeight() > iconMaxHeight) {
				icon = icon.scaledHeight(iconMaxHeight);
			}
			buttons[i] = new Button(channels[i].getName() + YkUiContext.strMgr.getString("channel"), icon);
			icon = channels[i].getIcon2();
			if (null == icon) {
				icon = defaultFocusImg;
			}
			if (icon.getHeight() > iconMaxHeight) {
				icon = icon.scaledHeight(iconMaxHeight);
			}
			buttons[i].setRolloverIcon(icon);
			buttons[i].addFocusListener(this);
			buttons[i].setTextPosition(Label.RIGHT);
			Style s = buttons[i].getStyle();
			s.setPadding(0, 0, 0, 0);
			s.setMargin(1, 1, 0, 0);
			s.setBorder(null);
			s.setBgTransparency(0);
			buttons[i].setAlignment(Label.CENTER);
			this.addComponent(buttons[i]);
			// Only the first button requests focus while the list is built.
			if (i == 0) {
				buttons[i].setFocus(true);
			}
			buttons[i].addActionListener(listener);
			// Fills the caller's table so each button maps to its Channel.
			channelHash.put(buttons[i], channels[i]);
		}
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		this.setScrollable(true);
	}

	public void focusGained(Component cmp) {
		Button b = (Button) cmp;
		b.getStyle().setBgImage(YkUiContext.imgMgr.getImage("bigButtonBg"));
	}

	public void focusLost(Component cmp) {
		Button b = (Button) cmp;
		b.getStyle().setBgImage(null);
	}
}
