/*
 * Downloads one of a channel's two icons and decodes it into an image stored back on that Channel.
 * The table supplies the channel and an Integer icon id.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.util.Deserializable;
import com.sonyericsson.ykjc.model.Channel;
import com.sun.lwuit.Image;

import java.io.InputStream;
import java.util.Hashtable;

public class GetChannelThumbnailReq extends YkReq
{
	private Channel channel;
	
	private int iconId;

	public GetChannelThumbnailReq(int eventType, Hashtable ht)
	{
		super(eventType);
		channel = (Channel) ht.get("channel");
		// The "iconid" value must be an Integer; a missing key throws NullPointerException.
		iconId = ((Integer)ht.get("iconid")).intValue();
		
		// Id 1 selects the first icon URL; any other value selects the second.
		if( iconId == 1 )
		{
			setRequest(channel.getIcon1Url());
		}
		else
		{
			setRequest(channel.getIcon2Url());
		}
		
		setReplyReader(new ImageParser(this));
	}
	/**
	 * Inner class, so it writes into the enclosing request's channel; the constructor argument is
	 * ignored.
	 */
	private class ImageParser implements Deserializable{
		public ImageParser(GetChannelThumbnailReq request) {
		}

		public void deserialize(InputStream is) throws Exception {
			
			Image img = Image.createImage(is);
			if(iconId==1)
			{
				channel.setIcon1(img);
			}
			else
			{
				channel.setIcon2(img);
			}
		}
		
	}
	
	public Channel getChannel()
	{
		return channel;
	}

}
