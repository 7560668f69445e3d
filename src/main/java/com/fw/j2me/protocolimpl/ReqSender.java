package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.SyncQueue;
import com.fw.j2me.util.log.CntLog;

/**
 * 依优先级逐一发送请求,并把结果交给RespHandler处理.
 */
public class ReqSender extends CntThread {

	private static CntLog log = new CntLog("ReqSender");

	private RespHandler handler;
	
	//use the SyncQueue find the prior
	private SyncQueue queue = new SyncQueue(2);

	private boolean pause;
	private Object pauseObject = new Object();

	public ReqSender() {
		super("ISender-");
	}

	public int getQueueSize() {
		return queue.getSize();
	}

	public void clearQueue() {
		queue.clearQueue();
	}

	/**
	 * 唤醒所有在queue上等待的执行绪
	 */
	public void flushRequests() {
		log.debug("flushRequests");
		queue.doNotifyAll();
	}

	/**
	 * reqType的最高两位决定请求的优先级
	 */
	public void queueRequest(CntReq req) {
		// An unsigned shift keeps LOW, which has the sign bit set, at 2 instead of -2.
		int priority = req.getReqType() >>> 30;
		queue.put2Tail(req, priority);
	}

	/**
	 * The request is passed to the handler whether it succeeded, failed or timed out. The receiver
	 * must check isSucceed.
	 */
	private void processRequest(CntReq req) {

		// Process if we do have a valid request
		postNetworkRequest(req);

		// Queue the result of the network request
		handler.queueNetworkData(req);
		
		//gc一下比较省事.
		System.gc();
	}

	/**
	 * Posts the network request and waits for the result
	 */
	private void postNetworkRequest(CntReq req) {
		log.debug("AsyncSender.postNetworkRequest()");

		AsyncPost post = AsyncPost.newInstance(req);
		post.execute();
		post.waitForResult();

		// Report if the request actually timed out
		if (!post.isFinished()) {
			log.debug("Timeout!");
			// The worker may still be blocked inside the post. ERR_CONN_TIMEOUT overrides whatever
			// code the post had set.
			AsyncPostThread.fail();
			req.setErrCode(CntReq.ERR_CONN_TIMEOUT);
		}
	}

	/**
	 * The run method from Thread
	 */
	protected void runMe() {

		while (!stop) {
			log.debug("processing next chunk of requests" + ", queue.size()="
					+ getQueueSize());

			//阻挡取出资料
			CntReq req = (CntReq) queue.get(this);

			// Got notified to stop
			if (stop == true)
				break;

			//暂停时不处理新的request
			synchronized (pauseObject) {
				try {
					// The request is already taken from the queue, so a paused sender holds it
					// until resume. The check is a single if, so any wakeup continues.
					if (pause) {
						pauseObject.wait();
					}
				} catch (InterruptedException e) {
					log.debug("pauseObject got interrupted");
				}
			}

			// Send the request off and wait for a response
			processRequest(req);

			try {
				// A 10 ms pause between requests.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				log.debug("runMe()" + e);
			}
		}

		log.debug("AsyncSender going to die");
	}

	protected void closeMe() {
		log.debug("closing sender, notifying");

		clearQueue();
		queue.doNotifyAll();
	}

	public void stopSender() {
		// The handler is closed first, so it does not wait for responses that will no longer come.
		handler.close();
		close();
	}

	public void setHandler(RespHandler handler) {
		this.handler = handler;
	}

	public void pause() {
		log.debug("pause handler");
		synchronized (pauseObject) {
			pause = true;
			handler.pause();
		}
	}

	public void resumeSender() {
		log.debug("resume handler");
		synchronized (pauseObject) {
			pause = false;

			// Only this sender's runMe waits on pauseObject, so notify is enough.
			pauseObject.notify();

			handler.resumeHandler();
		}
	}
}
