package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;

import java.util.Hashtable;

/**
 * Grid of channel buttons, each with its icon above its name; a channel without an icon shows the
 * default clip image.
 */
public class ChannelContainer extends Container {
	protected Channel[] channels;
	protected Button[] buttons;
	protected Image defaultFocusImg;
	protected Image defaultUnFocusImg;

	/**
	 * Makes one button per channel; each button is put in channelHash with its channel, for the
	 * listener to look up.
	 */
	public void build(Channel[] chs, ActionListener l, Hashtable channelHash) {
		channels = chs;
		buttons = new Button[chs.length];
		defaultFocusImg = YkUiContext.imgMgr.getImage("defaultClipImage");
		defaultUnFocusImg = defaultFocusImg;
		createButtons(l, channelHash);
	}

	protected void createButtons(ActionListener l, Hashtable channelHash) {
		for (int i = 0; i < channels.length; i++) {
			Image icon = channels[i].getIcon1();
			Image rollover = channels[i].getIcon2();
			buttons[i] = new Button(channels[i].getName(), (icon == null) ? defaultUnFocusImg : icon);
			buttons[i].setRolloverIcon((rollover == null) ? defaultFocusImg : rollover);
			buttons[i].setTextPosition(Label.BOTTOM);
			buttons[i].setAlignment(Label.CENTER);
			// Three buttons a row.
			buttons[i].setPreferredSize(new Dimension(Display.getInstance().getDisplayWidth() / 3, buttons[i]
					.getPreferredH()));
			buttons[i].addActionListener(l);
			channelHash.put(buttons[i], channels[i]);
			addComponent(buttons[i]);
		}
		if (buttons.length > 0) {
			buttons[0].setFocus(true);
		}
	}

	/**
	 * Shows the loaded icons of the channel, scaled no taller than the icons before them.
	 *
	 * @return false if no button shows that channel
	 */
	public boolean updateImage(String channelId) {
		if (buttons == null) {
			return false;
		}
		for (int i = 0; i < channels.length; i++) {
			if (channels[i].getId().equals(channelId)) {
				int height = buttons[i].getIcon().getHeight();
				if (channels[i].getIcon1() != null) {
					buttons[i].setIcon(channels[i].getIcon1().scaledHeight(height));
				}
				if (channels[i].getIcon2() != null) {
					buttons[i].setRolloverIcon(channels[i].getIcon2().scaledHeight(height));
				}
				repaint();
				return true;
			}
		}
		return false;
	}
}
