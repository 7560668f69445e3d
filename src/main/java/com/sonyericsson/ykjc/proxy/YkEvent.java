/*
 * Defines event ids and attribute keys for proxy notifications, plus static factories that build a
 * YkEvent and fill in its attributes. Every failure id is its success id with bit 0x80000000 set,
 * so each failure id is negative as an int. The thumbnail ids 100 and 101 have no failure form.
 * Ids go to the constructor and attribute keys go to setAttr, so ATTR_VIDEO_ID and
 * EVENT_VIDEO_THUMBNAIL both being 100 are used in different places.
 */
package com.sonyericsson.ykjc.proxy;

import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;

/**
 * 优酷事件
 */
public class YkEvent extends CntEvent {
	// ================事件号定义===================
	public static final int EVENT_REGIST_OK = 0x00000000;
	/**
	 * 0x80000000 | 0 is 0x80000000, which is Integer.MIN_VALUE, so the registration failure id is
	 * the most negative int.
	 */
	public static final int EVENT_REGIST_FAIL = 0x80000000 | 0x00000000;

	public static final int EVENT_PULL_OK = 0x00000001;
	public static final int EVENT_PULL_FAIL = 0x80000000 | 0x00000001;

	public static final int EVENT_CHANNEL_UPDATE = 0x00000002;
	public static final int EVENT_CHANNEL_UPDATE_FAIL = 0x80000000 | 0x00000002;

	public static final int EVENT_CHANNEL_UNSUBSCRIPT = 0x00000003;
	public static final int EVENT_CHANNEL_UNSUBSCRIPT_FAIL = 0x80000000 | 0x00000003;

	// *********内容事件********//
	public static final int EVENT_RECOMMEND_VIDEO = 0x00000005;
	public static final int EVENT_RECOMMEND_VIDEO_FAIL = 0x80000000 | 0x00000005;

	public static final int EVENT_SEARCH = 0x00000006;
	public static final int EVENT_SEARCH_FAIL = 0x80000000 | 0x00000006;

	public static final int EVENT_GET_KEYWORDS = 0x00000007;
	public static final int EVENT_GET_KEYWORDS_FAIL = 0x80000000 | 0x00000007;

	public static final int EVENT_COMMENT_VIDEO = 0x00000008;
	public static final int EVENT_COMMENT_VIDEO_FAIL = 0x80000000 | 0x00000008;

	public static final int EVENT_RELATE_VIDEO = 0x00000009;
	public static final int EVENT_RELATE_VIDEO_FAIL = 0x80000000 | 0x00000009;

	public static final int EVENT_GET_CHANNEL_LIST = 0x0000000A;
	public static final int EVENT_GET_CHANNEL_LIST_FAIL = 0x80000000 | 0x0000000A;

	public static final int EVENT_GET_CHANNEL_VIDEOS = 0x0000000B;
	public static final int EVENT_GET_CHANNEL_VIDEOS_FAIL = 0x80000000 | 0x0000000B;

	public static final int EVENT_DO_REGISTER = 0x0000000C;
	public static final int EVENT_DO_REGISTER_FAIL = 0x80000000 | 0x0000000C;

	public static final int EVENT_GET_MY_YOUKU = 0x0000000D;
	public static final int EVENT_GET_MY_YOUKU_FAIL = 0x80000000 | 0x0000000D;

	public static final int EVENT_FORGET_PWD = 0x0000000E;
	public static final int EVENT_FORGET_PWD_FAIL = 0x80000000 | 0x0000000E;

	public static final int EVENT_LOGIN = 0x0000000F;
	/**
	 * 0x80000000 | 0xF gives 0x8000000F, which is -2147483633 as an int.
	 */
	public static final int EVENT_LOGIN_FAIL = 0x80000000 | 0x0000000F;

	public static final int EVENT_VIDEO_THUMBNAIL = 100;
	public static final int EVENT_CHANNEL_THUMBNAIL = 101;

	// ================事件内容定义=================
	/**
	 * 属性: 指示影片缩略图对应的影片Id
	 */
	public static final int ATTR_VIDEO_ID = 100;
	public static final int ATTR_CHANNEL_ID = 101;

	/**
	 * 登陆结果
	 */
	public final static int ATTR_LOGIN_RESULT = 102;

	/**
	 * 登陆结果不正确时,错误信息
	 */
	public final static int ATTR_LOGIN_ERR_INFO = 103;

	/**
	 * 注册结果
	 */
	public final static int ATTR_REGISTER_RESULT = 104;

	/**
	 * 注册结果不正确时,错误信息
	 */
	public final static int ATTR_REGISTER_ERR_INFO = 105;

	/**
	 * 注册时输入的用户名
	 */
	public final static int ATTR_REGISTER_ID = 106;

	/**
	 * 注册时输入的密码
	 */
	public final static int ATTR_REGISTER_PWD = 107;

	/**
	 * 找回密码结果
	 */
	public final static int ATTR_FORGET_PWD = 108;

	/**
	 * 登陆时输入的用户名
	 */
	public final static int ATTR_LOGIN_ID = 109;

	/**
	 * 构造事件.
	 * 
	 * @param eId
	 *            事件ID.
	 */
	public YkEvent(int eId) {
		super(eId);
	}

	/**
	 * 创建一个与VideoThumbnail相关的事件.
	 * 
	 * @param videoId
	 *            影片ID
	 * @return 与VideoThumbnail相关的事件.
	 */
	public static YkEvent getVideoThumbnail(String videoId) {
		final YkEvent event = new YkEvent(EVENT_VIDEO_THUMBNAIL);
		// A thumbnail event carries only the id string under its key.
		event.setAttr(ATTR_VIDEO_ID, videoId);
		return event;
	}

	public static YkEvent getChannelThumbnail(String channelId) {
		final YkEvent event = new YkEvent(EVENT_CHANNEL_THUMBNAIL);
		event.setAttr(ATTR_CHANNEL_ID, channelId);
		return event;
	}

	/**
	 * 登陆
	 * 
	 * @param result
	 * @param id
	 * @return 登陆事件
	 */
	public static YkEvent getLogin(String result, String id) {
		YkEvent event = new YkEvent(EVENT_LOGIN);

		event.setAttr(ATTR_LOGIN_ID, id);
		// Only the exact string "0" counts as success. Null, "00" or any other text yields false
		// plus the login_fail text, and the id is recorded either way.
		if (null != result && result.equals("0")) {
			// 登陆成功
			event.setAttr(ATTR_LOGIN_RESULT, new Boolean(true));
		} else {
			// 登陆失败,打包错误信息
			event.setAttr(ATTR_LOGIN_RESULT, new Boolean(false));
			// The error text is read through YkUiContext.strMgr, so that string manager must exist
			// before a failure event is built.
			event.setAttr(ATTR_LOGIN_ERR_INFO, YkUiContext.strMgr
					.getString("login_fail"));
		}

		return event;
	}

	/**
	 * 注册成功或者失败
	 * 
	 * @param result
	 * @param id
	 * @param pwd
	 * @return 注册事件
	 */
	public static YkEvent getRegister(String result, String id, String pwd) {
		YkEvent event = new YkEvent(EVENT_DO_REGISTER);

		// The entered id and password go on the event whether or not registration succeeded.
		event.setAttr(ATTR_REGISTER_ID, id);
		event.setAttr(ATTR_REGISTER_PWD, pwd);
		// result must be non-null, and any value other than "0" must parse as an int, or parseInt
		// throws NumberFormatException. For example, "01" is not "0" but parses to 1, so it
		// reports failure with error code 1.
		if (result.equals("0")) {
			// 注册成功
			event.setAttr(ATTR_REGISTER_RESULT, new Boolean(true));
		} else {
			// 注册错误,打包错误码
			event.setAttr(ATTR_REGISTER_RESULT, new Boolean(false));
			// Only codes 1, 2 and 3 are stored as ATTR_REGISTER_ERR_INFO, each as the same
			// Integer. Any other number, such as 5, or "00" parsed to 0, gives a failure event
			// with no error info.
			switch (Integer.parseInt(result)) {
			case 1:
				event.setAttr(ATTR_REGISTER_ERR_INFO, new Integer(1));
				break;
			case 2:
				event.setAttr(ATTR_REGISTER_ERR_INFO, new Integer(2));
				break;
			case 3:
				event.setAttr(ATTR_REGISTER_ERR_INFO, new Integer(3));
				break;
			default:
				break;
			}
		}

		return event;
	}

	/**
	 * 找回密码
	 * 
	 * @param result
	 * @return 找回密码事件
	 */
	public static YkEvent getForgetPwd(int result) {
		YkEvent event = new YkEvent(EVENT_FORGET_PWD);
		// The int is wrapped as an Integer with no check, so the event's receiver is left to
		// interpret it.
		event.setAttr(ATTR_FORGET_PWD, new Integer(result));
		return event;
	}
	
	

}
