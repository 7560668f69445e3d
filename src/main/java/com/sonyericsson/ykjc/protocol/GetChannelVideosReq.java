/*
 * Requests one page of a channel's videos and parses the reply into a DataChannelVideos tagged
 * with that channel id.
 */
package com.sonyericsson.ykjc.protocol;

import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.protocol.xmlp.DataTemplateBParser;
import com.sonyericsson.ykjc.util.SEDevice;

import java.util.Hashtable;

public class GetChannelVideosReq extends YkReq
{

	public static final String API_GET_CHANNEL_VIDEOS = "listChannelVideos";

	public GetChannelVideosReq(int eventType, Hashtable ht)
	{
		super(eventType);

		StringBuffer sb = new StringBuffer();
		// cid, pg and pz are appended as objects, so a missing key puts the text "null" in the
		// query.
		sb
				.append(getUrlFromJad()).append(
						API_GET_CHANNEL_VIDEOS)
				.append("?pid=").append(getPidFromJad())
				.append("&cid=").append(ht.get("cid"))
				.append("&pg=").append(ht.get("pg")).append("&pz=").append(
						ht.get("pz")).append("&rt=1")
						
						.append("&f=").append(SEDevice.getVideoFormat())
						;

		setRequest(sb.toString());
		
		// Seeded with the cid so the parsed result records which channel it belongs to.
		DataChannelVideos data = new DataChannelVideos();
		data.setCID((String)ht.get("cid"));
		
		setReplyReader(new DataTemplateBParser(this, data));
	}
}
