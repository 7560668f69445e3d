/*
 * Requests one page of the user's own videos, sending the email and password URL-encoded along
 * with page, page size and video format. The credentials are also stored in the DataMyYouKu that
 * the parser fills.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.util.MiscUtil;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.protocol.xmlp.DataTemplateBParser;
import com.sonyericsson.ykjc.util.SEDevice;

import java.util.Hashtable;

public class GetMyYouKuReq extends YkReq
{
	public static final String API_GET_MY_YOUKU = "getMyYouku";

	/**
	 * Reads the keys "email", "pwd", "pg" and "pz" from the table.
	 */
	public GetMyYouKuReq(int eventType, Hashtable ht)
	{
		super(eventType);

		StringBuffer sb = new StringBuffer();
		String email = (String) ht.get("email");
		String pwd = (String) ht.get("pwd");

		sb.append(getUrlFromJad()).append(
						API_GET_MY_YOUKU)
				.append("?pid=").append(getPidFromJad()).append(
						"&email=").append(MiscUtil.encodeUrl(email)).append(
						"&pwd=").append(MiscUtil.encodeUrl(pwd)).append(
						"&pg=").append(ht.get("pg")).append("&pz=").append(
						ht.get("pz")).append("&rt=1")
						
						.append("&f=").append(SEDevice.getVideoFormat())
						;

		setRequest(sb.toString());

		// Gives the parsed result the credentials used for this page.
		DataMyYouKu data = new DataMyYouKu();
		data.setEmail(email);
		data.setPwd(pwd);

		setReplyReader(new DataTemplateBParser(this, data));

	}

}
