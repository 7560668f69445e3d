/*
 * Sends a registration with the email and password from the caller's table as URL-encoded query
 * values. The reply body is read whole as UTF-8 text, trimmed and stored as the request's
 * response; the raw credentials stay available through getters.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.IoUtil;
import com.fw.j2me.util.MiscUtil;

import java.io.InputStream;
import java.util.Hashtable;

public class DoRegisterReq extends YkReq
{
	public static final String API_SE_REGISTER = "doRegister";
	private String strEMail = null;
	private String strPwd= null;
	
	public String getEMail()
	{
		return strEMail;
	}
	
	public String getPwd()
	{
		return strPwd;
	}
	
	/**
	 * Expects the "email" and "pwd" keys; the stored fields keep the unencoded values.
	 */
	public DoRegisterReq(int eventType, Hashtable ht)
	{
		super(eventType);
		strEMail = (String) ht.get("email");
		strPwd = (String) ht.get("pwd");
		
		StringBuffer sb = new StringBuffer();
		sb.append(getUrlFromJad()).append(API_SE_REGISTER).append(
				"?pid=").append(getPidFromJad()).append(
				"&email=").append(MiscUtil.encodeUrl(strEMail)).append(
				"&pwd=").append(MiscUtil.encodeUrl(strPwd));
		
		setRequest(sb.toString());
		setReplyReader(new RegisterParser(this));
	}

	private class RegisterParser implements Deserializable{
		private CntReq req;
		public RegisterParser(CntReq request)
		{
			req = request;
		}
		/**
		 * Reads the full stream before trimming, so leading and trailing whitespace or line breaks
		 * in the reply are dropped.
		 */
		public void deserialize(InputStream is) throws Exception 
		{
			String str = new String(IoUtil.readInputStream(is), "UTF-8");
			str = str.trim();
			req.setResponse(str);
		}
	}
}
