/*
 * Sends an up or down vote for a video and stores the trimmed UTF-8 reply text as the response.
 * The video and the vote direction are kept so the caller can update that video after the reply.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.IoUtil;
import com.sonyericsson.ykjc.model.VideoInfo;

import java.io.InputStream;
import java.util.Hashtable;

public class SeCommentVideoReq extends YkReq
{
	public static final String API_SE_ADD_COMMENT = "addComment";
	private VideoInfo mVideoInfo = null;
	private Boolean mIsUp;

	public VideoInfo getVideoInfo()
	{
		return mVideoInfo;
	}
	
	public boolean isUp()
	{
		return mIsUp.booleanValue();
	}

	/**
	 * The table must hold a VideoInfo under "vidinfo" and a Boolean under "up"; a missing entry
	 * throws NullPointerException when it is used.
	 */
	public SeCommentVideoReq(int eventType, Hashtable ht)
	{
		super(eventType);
		mVideoInfo = (VideoInfo) ht.get("vidinfo");

		StringBuffer sb = new StringBuffer();
		mIsUp = (Boolean) ht.get("up");
		// A true "up" sends com=1 and false sends com=0.
		sb.append(getUrlFromJad()).append(API_SE_ADD_COMMENT)
			.append("?pid=").append(getPidFromJad()).append(
				"&vid=").append(mVideoInfo.getId()).append(
				"&com=").append(mIsUp.booleanValue() ? "1" : "0");
		setRequest(sb.toString());
		setReplyReader(new CommentParser(this));
	}

	private class CommentParser implements Deserializable
	{
		private CntReq req;

		public CommentParser(CntReq request)
		{
			req = request;
		}

		/**
		 * The whole body is read before trimming, so surrounding whitespace never reaches the
		 * response.
		 */
		public void deserialize(InputStream is) throws Exception
		{
			String str = new String(IoUtil.readInputStream(is), "UTF-8");
			str = str.trim();
			req.setResponse(str);
		}
	}
}
