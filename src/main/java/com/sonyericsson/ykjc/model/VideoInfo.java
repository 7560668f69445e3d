/*
 * Describes one video for display: id, title, description, duration, play count, vote counts,
 * thumbnail image and URL, stream URL and a formatted size. A class-wide table records the video
 * ids that may no longer be commented on.
 */
package com.sonyericsson.ykjc.model;

import com.fw.j2me.util.MiscUtil;
import com.sun.lwuit.Image;

import java.util.Hashtable;

public class VideoInfo
{
	private String	id;

	private String	desc;

	public String getId()
	{
		return id;
	}

	public String getDesc()
	{
		return desc;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDuration()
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

	public String getImgUrl()
	{
		return imgUrl;
	}

	public String getVideoUrl()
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

	public String getSize()
	{
		return size;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDuration(String duration)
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

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public void setVideoUrl(String videoUrl)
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

	/**
	 * Drops any fractional part, raises zero or negative values to 1, multiplies by 1000 and
	 * stores MiscUtil's formatted text; for example "12.7" becomes 12, then 12000. A leading dot
	 * such as ".5" is not stripped, so parseInt throws NumberFormatException.
	 */
	public void setSize(String size)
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

	private String	title;

	private String	duration;

	private int					playTimes;

	private Image				img;

	private String	imgUrl;

	private String	videoUrl;

	private int					up;

	private int					down;

	private String	size;

	/**
	 * Category codes for the list a video came from.
	 */
	public static final int		CATEGORY_SE_RECOMMEND	= 0;

	public static final int		CATEGORY_SEARCH_RESULT	= 1;

	public static final int		CATEGORY_RELATIVE_LIST	= 2;

	public static final int		CATEGORY_MY_YOUKU		= 3;

	/**
	 * Static and keyed by video id, so disabling comments on one instance affects every VideoInfo
	 * with the same id for as long as the class stays loaded.
	 */
	private static Hashtable commentSet = new Hashtable();
	
	/**
	 * Returns true until disableComment has been called for this id.
	 */
	public boolean isCommentable()
	{
	    return !commentSet.containsKey(this.id);
	}
	
	public void disableComment()
	{
	    commentSet.put(id, new Object());
	}
}
