/*
 * Builds the request for the top-videos list and hands the reply to VideoListParser, which returns
 * a Vector of VideoInfo.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.util.Device;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.protocol.xmlp.VideoListParser;
import com.sonyericsson.ykjc.util.SEDevice;

/**
 * 获取推荐视频列表的请求
 * 
 * 
 */
public class SeRecommendListReq extends YkReq {
	private CntLog log = new CntLog("SeRecommendListReq");

	/**
	 * 推荐页视频个数
	 */
	public static final int RECOMMEND_DEFAULT_NUMBER = 5;

	/**
	 * 获取推荐视频列表的api
	 */
	public final static String API_SE_RECOMMEND_LIST = "getTopVideos";

	/**
	 * 构造返回推荐视频的Req实例.
	 * 
	 * @param cmdId
	 */
	public SeRecommendListReq(int cmdId) {
		super(cmdId);
		final StringBuffer sb = new StringBuffer();
		// The page size comes from the RecommendVideoNumber property, with 5 passed as the
		// fallback, so with the property unset the URL carries pz=5.
		int num = Device.getPropertyInt("RecommendVideoNumber",
				RECOMMEND_DEFAULT_NUMBER);
		// The resulting form is the URL value, then "getTopVideos?pid=", the pid, "&pz=5&rt=1&f="
		// and the device video format.
		sb.append(getUrlFromJad())
				.append(API_SE_RECOMMEND_LIST)
				.append("?pid=")
				.append(getPidFromJad())
				.append("&pz=")
				.append(num)
				.append("&rt=1")
				.append("&f=")
				.append(SEDevice
						.getVideoFormat());
		log.debug("SEDevice.getVideoFormat()"
				+ SEDevice.getVideoFormat());
		setRequest(sb.toString());
		setReplyReader(new VideoListParser(this));
	}
}
