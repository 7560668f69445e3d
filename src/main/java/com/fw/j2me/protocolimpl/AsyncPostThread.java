/*
 * Runs queued AsyncPost jobs one after another on a single background thread that is created on
 * first use.
 */
package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.SyncQueue;
import com.fw.j2me.util.log.CntLog;

/**
 * 用来处理AsyncPost
 *
 */
public final class AsyncPostThread extends CntThread {

	private static CntLog log = new CntLog("AsyncPostThread");

	private static AsyncPostThread worker;
	private SyncQueue queue;

	private AsyncPostThread() {
		super("AsyncPostThread-");
	}

	protected void closeMe() {
	}

	protected void runMe() {
		log.debug("AsyncPostThread.runMe");
		while (!stop) {
			AsyncPost post = (AsyncPost) (queue.get(worker));
			post.doJob();
		}
		log.debug("AsyncPostThread stopped");
	}

	public synchronized static void execute(AsyncPost post) {
		if (worker != null) {
			worker.queue.put(post);
		} else {
			worker = new AsyncPostThread();
			worker.queue = new SyncQueue();
			worker.queue.put(post);
			worker.start();
		}
	}

	/**
	 * ReqSender calls this when a post times out; the stuck worker is closed and forgotten, so the
	 * next execute starts a new thread with an empty queue.
	 */
	public synchronized static void fail() {
		if (worker != null) {
			worker.close();
			worker = null;
		}
	}
}
