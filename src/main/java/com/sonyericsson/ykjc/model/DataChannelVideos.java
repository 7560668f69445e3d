/*
 * Channel video listing result, carrying the channel id it was requested for.
 */
package com.sonyericsson.ykjc.model;

public class DataChannelVideos extends DataTemplateB
{
	private String	mCID;

	public String getCID()
	{
		return mCID;
	}

	public void setCID(String id)
	{
		mCID = id;
	}
}
