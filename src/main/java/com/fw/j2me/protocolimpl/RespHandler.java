package com.fw.j2me.protocolimpl;

import com.fw.j2me.protocol.ISession;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.SyncQueue;
import com.fw.j2me.util.log.CntLog;

public class RespHandler extends CntThread {

	private CntLog log = new CntLog("RespHandler");
	private SyncQueue queue = new SyncQueue(2);
	private ISession session;
	private boolean pause;
	private Object pauseObject = new Object();

	public RespHandler(ISession session) {
		super("RespHandler");
		this.session = session;
	}

	/**
	 * Put an request response from the Sender
	 * @param req The request for the session to handle
	 */
	public void queueNetworkData(CntReq req) {
		if (req != null) {
			// Every response gets the same slot, 0, so the handler keeps the order in which the
			// sender finished them.
			queue.put2Tail(req, 0);
		} else {
			queue.put(req);
		}
	}

	protected void runMe() {
		CntReq req = null;
		while (!stop) {
			//阻挡执行绪取得物件,若没有物件则这支绪会停在这
			req = (CntReq) queue.get(this);
			// Got notified to stop
			if (stop == true) {
				break;
			}

			synchronized (pauseObject) {
				try {
					if (pause) {
						pauseObject.wait();
					}
				} catch (InterruptedException e) {
					log.debug("pauseObject got interrupted");
				}
			}

			// Process if we do have a valid request
			try {
				// Throwable is caught so that one failing listener call does not end this thread
				// and stop every later response.
				session.handleNetworkResp(req);
				Thread.sleep(5); //let UI thread get some resource
			} catch (Throwable e) {
				log.error("handleNetworkResp() failed", e);
			}
		}
		log.error("exit");
	}

	protected void closeMe() {
		// Wakes a runMe blocked in get or held by a pause, so it can see stop and exit.
		queue.doNotifyAll();
		resumeHandler();
	}

	public void pause() {
		log.debug("pause handler");
		synchronized (pauseObject) {
			pause = true;
		}
	}

	public void resumeHandler() {
		log.debug("resume handler");
		synchronized (pauseObject) {
			pause = false;
			pauseObject.notify();
		}
	}
}
