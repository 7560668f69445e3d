package com.fw.j2me.protocol;

import com.fw.j2me.protocolimpl.CntReq;

/**
 * 
 * 用来处理所有频道的req.
 */
public interface ISession {
	/**
	 * @param req
	 */
	public void handleNetworkResp(CntReq req);

	/**
	 * @param reqType
	 *            请求类型
	 * @param param
	 *            用来建立请求的参数
	 */
	public void doJob(int reqType, Object param);

	public void doJob(CntReq req);

	public void setListener(ISessionListener listener);

	/**
	 * Pausing holds back the next request taken from the queue until resume. A request already
	 * being sent still completes.
	 */
	public void pause();

	public void resume();
}
