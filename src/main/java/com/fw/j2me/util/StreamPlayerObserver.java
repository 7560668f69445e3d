/*
 * Callbacks that StreamPlayer makes from its command thread, its Player listener and its assistant
 * thread; the FAIL_REASON value passed to playerFailed names the step that failed.
 */
package com.fw.j2me.util;

/**
 * 流媒体播放器播放事件的侦听器
 */
public interface StreamPlayerObserver {
    public static final int FAIL_REASON_OPEN = 0;
    public static final int FAIL_REASON_START = 1;
    public static final int FAIL_REASON_PAUSE = 2;
    public static final int FAIL_REASON_SHOW = 3;
    public static final int FAIL_REASON_UNKNOWN = 100;

    public void playerFailed(int reason);

    public void playerPaused();

    public void playerStarted();

    public void playerFinish();

    public void playerBufferStart();

    public void playerBufferFinish();

    public void playerTimeUpdate();

    public void playerOpened();
}
