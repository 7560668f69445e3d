/*
 * A Property over /uiconfig.txt; ChannelContainerList reads max_channel_icon_height from it.
 */
package com.sonyericsson.ykjc.ui;

import com.fw.j2me.uiimpl.Property;

public class YkUiConfig extends Property {
	public YkUiConfig() {
		super("/uiconfig.txt");
	}
}
