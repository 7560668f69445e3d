/*
 * Sends one CntReq: a POST when the POST bit is set in its request type, otherwise a load from the
 * request URL, with the reply read through the request's reply reader.
 */
package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.Http;
import com.fw.j2me.util.IoUtil;
import com.fw.j2me.util.log.CntLog;

import java.util.Hashtable;

public class HttpAsyncPost extends AsyncPost {
	private static CntLog log = new CntLog("HttpAsyncPost");

	protected HttpAsyncPost(CntReq req) {
		super(req);
	}

	protected boolean postNetworkRequest() {

		boolean succeed = false;

		try {
			if ((req.getReqType() & CntReq.POST) == CntReq.POST) {
				Http http = new Http();
				Hashtable h = new Hashtable();
				h.put("accept", "*/*");
				http.setRequestHeader(h);
				http.setReplyData(req.getReplyReader());

				http.setThrowIfNotOk(true);
				
				// 一定要走POST
				http.post(req.getRequest());
			} else {
				IoUtil.loadFromUrl(req.getReplyReader(), req.getRequest());
			}
			succeed = true;

		} catch (Exception e) {
			// Any exception marks the request FAIL and returns false, so AsyncPost.doJob tries
			// again.
			log.error("postNetworkRequest fail: " + e);
			req.setErrCode(CntReq.FAIL);
			req.setErrMsg(e.getMessage());
		}

		return succeed;
	}

}
