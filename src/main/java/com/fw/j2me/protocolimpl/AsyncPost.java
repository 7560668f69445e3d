package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

public abstract class AsyncPost {
    private static CntLog log = new CntLog("AsyncPost");

    /**
     * The times for retry on connection problem
     */
    public static final int TRY_TIMES = 1;

    /**
     * The delay time between the retries
     */
    public static final int TRY_DELAY = 20;

    // The response lock and flag
    private Object respLock = new Object();
    private boolean finished = false;

    /**
     * The network request
     */
    protected CntReq req;

    protected Connection conn = null;
    protected OutputStream os = null;
    protected InputStream is = null;

    protected AsyncPost(CntReq req) {
        this.req = req;
    }

    public static AsyncPost newInstance(CntReq req) {
        log.debug("newInstance req.request:" + req.toString());
        return new HttpAsyncPost(req);
    }

    /**
     * Runs the post with retries, then wakes up the waiter
     */
    public final void doJob() {
        // i runs from 0 to TRY_TIMES inclusive, so TRY_TIMES = 1 allows up to two attempts.
        for (int i = 0; i <= TRY_TIMES; i++) {
            // A failed attempt sets FAIL, and CntReq itself starts as FAIL. Without this reset, a
            // later successful attempt would still report failure.
            req.setErrCode(CntReq.SUCCESS);

            boolean ret = postNetworkRequest();
            if (ret) {
                break;
            }

            // Try a few more times in case there was a minor interruption
            log.error("Try " + i + " times, response is null, " + "retry after 1 seconds");
            MiscUtil.sleep(TRY_DELAY);
        }
        // This runs whether or not any attempt succeeded, so the waiter also wakes on failure and
        // then reads the error code.
        notifyWaiter();
    }

    /**
     * The actual do post, please implement this
     * @return If connection problem happens, return false, otherwise, true
     */
    protected abstract boolean postNetworkRequest();

    protected void processResp(CntReq req) {

    }

    protected void closeConnection() {
        MiscUtil.close(is);
        MiscUtil.close(os);
        MiscUtil.close(conn);
    }

    /**
     * Queues this post to the AsyncPostThread, the real post http thread.
     */
    public void execute() {
        AsyncPostThread.execute(this);
    }

    /**
     * This function is called at ReqSender, used to wait for post finish
     */
    public void waitForResult() {
        log.debug("waitForResult");
        try {
            // finished is checked inside the lock, so a notify that happens before this wait is
            // not lost.
            synchronized (respLock) {
                //已经有返回值了就不用等了.
                if (finished) {
                    return;
                }
                // This can return on timeout with finished still false. The caller must check
                // isFinished. A timeout of 0 waits with no limit.
                respLock.wait(req.getTimeout());
            }
        } catch (Exception e) {
            log.error("waitForResult failed", e);
        }
    }

    /**
     * Whether the result has returned
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * This function runs in the AsyncPostThread
     */
    private void notifyWaiter() {
        log.debug("NotifyWaiter");
        synchronized (respLock) {
            finished = true;
            respLock.notifyAll();
        }
    }
}
