package com.sonyericsson.ykjc.model;

import com.sun.lwuit.Image;

/**
 * A channel: id, name and two icons, icon 1 shown normally and icon 2 when focused, with the URLs
 * they load from.
 */
public class Channel
{
	private String	mId;
	private String	mName;
	private String	mIcon1Url;
	private String	mIcon2Url;
	private Image	mIcon1;
	private Image	mIcon2;

	public String getId()
	{
		return mId;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getIcon1Url()
	{
		return mIcon1Url;
	}

	public void setIcon1Url(String url)
	{
		mIcon1Url = url;
	}

	public String getIcon2Url()
	{
		return mIcon2Url;
	}

	public void setIcon2Url(String url)
	{
		mIcon2Url = url;
	}

	public Image getIcon1()
	{
		return mIcon1;
	}

	public void setIcon1(Image icon)
	{
		mIcon1 = icon;
	}

	public Image getIcon2()
	{
		return mIcon2;
	}

	public void setIcon2(Image icon)
	{
		mIcon2 = icon;
	}
}
