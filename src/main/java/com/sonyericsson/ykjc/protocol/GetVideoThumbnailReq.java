/*
 * Downloads a video's thumbnail from its image URL, stores the decoded image on the VideoInfo and
 * caches it under that URL.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.ImageCache;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sun.lwuit.Image;

import java.io.InputStream;

public class GetVideoThumbnailReq extends YkReq
{

	private VideoInfo info;

	/**
	 * obj must be a VideoInfo; any other type throws ClassCastException.
	 */
	public GetVideoThumbnailReq(int eventType, Object obj)
	{
		super(eventType);
		info = (VideoInfo)obj;
		setRequest(info.getImgUrl());
		setReplyReader(new ImageParser(this));
	}

	public VideoInfo getInfo()
	{
		return info;
	}

	private class ImageParser implements Deserializable
	{

		public ImageParser(GetVideoThumbnailReq request)
		{

		}

		/**
		 * Sets the image before caching, since the cache reads it back through getImg.
		 */
		public void deserialize(InputStream is) throws Exception
		{
			info.setImg(Image.createImage(is));
			ImageCache.cacheImage(info.getImgUrl(), info.getImg());
		}
	}
}
