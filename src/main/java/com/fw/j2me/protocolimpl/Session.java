/*
 * Starts a ReqSender and a RespHandler thread on construction. Jobs become CntReqs, queued by the
 * priority in the top two bits of their type, and each finished request comes back through
 * handleNetworkResp to the listener. A listener must be set before the first high-priority job or
 * the first response.
 */
package com.fw.j2me.protocolimpl;

import com.fw.j2me.protocol.IReqCreator;
import com.fw.j2me.protocol.ISession;
import com.fw.j2me.protocol.ISessionListener;

public abstract class Session implements ISession {

	protected ReqSender sender;
	private ISessionListener listener;

	protected IReqCreator reqCreator;

	public Session() {
		startSender();
		genReqCreator();
	}

	private void startSender() {
		if (sender != null) {
			sender.stopSender();
		}
		
		sender = new ReqSender();
		RespHandler handler = new RespHandler(this);
		sender.setHandler(handler);
		handler.start();
		sender.start();
	}

	public void handleNetworkResp(CntReq req) {
		listener.doneJob(req);
	}

	public void doJob(int reqType, Object param) {
		CntReq req = reqCreator.createReq(reqType, param);
		doJob(req);
	}

	public void doJob(CntReq req) {

		// For example, a type with only bit 30 set gives priority 1 (medium), so no reqId event is
		// sent.
		int priority = req.getReqType() >>> 30;
		//高优先级的请求先通知其reqId
		if (priority == CntReq.REQUEST_PRIORITY_HIGH) {
			listener.syncInform(SyncEvent.genReqIdEvent(req.getReqId()));
		}

		//do not retry unless you have no choice, for it may cause
		//the request be executed twice.
		req.removeFlag(CntReq.FLAG_RETRY);
		sender.queueRequest(req);
	}

	public void setListener(ISessionListener listener) {
		this.listener = listener;
	}

	public void pause() {
		sender.pause();
	}

	public void resume() {
		sender.resumeSender();
	}
	
	protected abstract void genReqCreator();

}
