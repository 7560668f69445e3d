/*
 * Builds a login request whose query string carries the product id, e-mail and password, and reads
 * the reply as plain text. The constructor takes the credentials from a Hashtable, URL-encodes
 * them into the request and installs the inner LoginParser. That parser holds the request and
 * writes the outcome back to it: a reply containing a WML page marks the request for retry, and
 * anything else becomes its response.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.IoUtil;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * 登陆Request,URL中带有邮箱和密码
 * 
 */
public class SeLoginReq extends YkReq {
	private static CntLog log = new CntLog("SeLoginReq");

	public String getEMail() {
		return strEMail;
	}

	public String getPwd() {
		return strPwd;
	}

	public final static String API_SE_LOGIN = "login";
	private String strEMail = null;
	private String strPwd = null;

	/**
	 * 构造登陆的Req实例.
	 * 
	 * @param cmdId
	 * @param paras
	 *            登陆信息
	 */
	public SeLoginReq(int cmdId, Hashtable paras) {
		super(cmdId);
		// paras must hold String values under "user" and "pwd", or the casts throw
		// ClassCastException. The raw values are kept for the getters, and only the copies in the
		// URL are encoded.
		strEMail = (String) paras.get("user");
		strPwd = (String) paras.get("pwd");
		final StringBuffer sb = new StringBuffer();
		sb.append(getUrlFromJad()).append(API_SE_LOGIN).append("?pid=")
				.append(getPidFromJad()).append("&email=")
				.append(MiscUtil.encodeUrl(strEMail)).append("&pwd=").append(
						MiscUtil.encodeUrl(strPwd));
		setRequest(sb.toString());
		setReplyReader(new LoginParser(this));
	}

	/**
	 * 解析登陆的Response
	 */
	private class LoginParser implements Deserializable {
		private CntReq req;

		public LoginParser(CntReq _req) {
			req = _req;
		}

		/**
		 * The whole stream is read and decoded as UTF-8, then trimmed. When "<wml>" appears
		 * anywhere in it, the retry flag is set and no response is stored; otherwise the trimmed
		 * text is stored as the response.
		 */
		public void deserialize(InputStream is) throws Exception {
			String str = new String(IoUtil.readInputStream(is), "UTF-8");
			str = str.trim();
			if (str.indexOf("<wml>") >= 0) {
				/* 返回的是wml页面 */
				req.setFlag(CntReq.FLAG_RETRY);
			} else {
				/* 其他情况直接把返回文本设置为Response */
				req.setResponse(str);
			}
		}
	}
}
