/*
 * Holds integer command ids and shared XML tag names for the protocol code; the private
 * constructor keeps the class from being instantiated.
 */
package com.sonyericsson.ykjc.protocol;

/**
 * 协议栈中的命令号
 */
public class YkConstant {
	public static final int SE_RECOMMEND_LIST = 100;
	public static final int RELATE_VIDEO_LIST = 101;
	public static final int GET_VIDEO_THUMBNAIL = 1073741926;
	public static final int CHANNEL_LIST = 103;
	public static final int GET_CHANNEL_THUMBNAIL = 1073741928;

	public static final int SEARCH = 111;
	public static final int COMMENT_VIDEO = 1073741945;
	public static final int LOGIN = 131;
	public static final int CHANNEL_VIDEOS = 141;
	public static final int REGISTER = 151;

	public static final int GET_MY_YOUKU = 161;
	public static final int GET_KEYWORDS = 171;
	public static final int FORGET_PWD = 181;

	/**
	 * XmlRespParser.parseVideoList looks up this element name for each video entry.
	 */
	public static final String TAG_ITEM = "item";

	public static final String TAG_GO = "go"; // 转向
	private YkConstant() {
	}

}
