package com.sonyericsson.ykjc.model;

import com.fw.j2me.util.MiscUtil;
import com.sun.lwuit.Image;

import java.util.Hashtable;

public class VideoInfo
{
	private java.lang.String	id;

	private java.lang.String	desc;

	public java.lang.String getId()
	{
		return id;
	}

	public java.lang.String getDesc()
	{
		return desc;
	}

	public java.lang.String getTitle()
	{
		return title;
	}

	public java.lang.String getDuration()
	{
		return duration;
	}

	public int getPlayTimes()
	{
		return playTimes;
	}

	public Image getImg()
	{
		return img;
	}

	public java.lang.String getImgUrl()
	{
		return imgUrl;
	}

	public java.lang.String getVideoUrl()
	{
		return videoUrl;
	}

	public int getUp()
	{
		return up;
	}

	public int getDown()
	{
		return down;
	}

	public java.lang.String getSize()
	{
		return size;
	}

	public void setId(java.lang.String id)
	{
		this.id = id;
	}

	public void setDesc(java.lang.String desc)
	{
		this.desc = desc;
	}

	public void setTitle(java.lang.String title)
	{
		this.title = title;
	}

	public void setDuration(java.lang.String duration)
	{
		this.duration = duration;
	}

	public void setPlayTimes(int playTimes)
	{
		this.playTimes = playTimes;
	}

	public void setImg(Image img)
	{
		this.img = img;
	}

	public void setImgUrl(java.lang.String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public void setVideoUrl(java.lang.String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	public void setUp(int up)
	{
		this.up = up;
	}

	public void setDown(int down)
	{
		this.down = down;
	}

	public void setSize(java.lang.String size)
	{
		int index = size.indexOf('.');

		if(index > 0)
		{
			size = size.substring(0, index);
		}

		int videoSize = Integer.parseInt(size);

		if(videoSize <= 0)
			videoSize = 1;

		long vs = videoSize * 1000;
		this.size = MiscUtil.getSizeStr(vs);
	}

	private java.lang.String	title;

	private java.lang.String	duration;

	private int					playTimes;

	private Image				img;

	private java.lang.String	imgUrl;

	private java.lang.String	videoUrl;

	private int					up;

	private int					down;

	private java.lang.String	size;

	public static final int		CATEGORY_SE_RECOMMEND	= 0;

	public static final int		CATEGORY_SEARCH_RESULT	= 1;

	public static final int		CATEGORY_RELATIVE_LIST	= 2;

	public static final int		CATEGORY_MY_YOUKU		= 3;

	private static Hashtable commentSet = new Hashtable();
	
	public boolean isCommentable()
	{
	    return !commentSet.containsKey(this.id);
	}
	
	public void disableComment()
	{
	    commentSet.put(id, new Object());
	}
}
