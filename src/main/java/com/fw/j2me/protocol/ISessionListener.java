package com.fw.j2me.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.protocolimpl.SyncEvent;

/**
 * ISession执行的结果统一通过这支介面执行.
 * suspend,resume请各持久例自行处理.
 * 
 *
 */
public interface ISessionListener {
	/**
	 * sender完成请求后,使用这个方法通知session处理,
	 * 仍然是使用RespHandler来处理.
	 * @param req
	 */
	public void doneJob(CntReq req);

	/**
	 * 高优先级的请求排入时,通知其reqId.
	 * @param event
	 */
	public void syncInform(SyncEvent event);
}
