/*
 * Plays one stream or media file on a single background thread: the public methods only queue a
 * PlayerCommand, and runMe takes each one and runs the matching do method, so every Player call
 * made by a command happens on that thread in queue order. The expected order is open, then show
 * (which needs the VideoControl found by open), then start; pause, resume, the hide/show
 * notifications and close follow. playerLock guards the Player inside those steps.
 * AssistantThread, started by show, polls the playing time and refreshes the backlight. The
 * observer must be set before commands run, since every path calls it without a null check.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;
import com.nokia.mid.ui.DeviceControl;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * 流媒体播放器
 */
public class StreamPlayer extends CntThread implements PlayerListener {
    private static CntLog log = new CntLog("StreamPlayer");

    // 播放器对象控制的锁
    private Object playerLock = new Object();
    
    /**
     * Created by doOpen and set back to null by doClose; AssistantThread checks it on each pass
     * and stops once it is null or closed.
     */
    private Player player = null;

    /** 流媒体的长度 */
    private long duration;

    /** 上次播放的时间 */
    private long lastTime = 0L;

    /** 视频对象 */
    private VideoControl vidc;

    /** 标记是否被暂停，默认是未被暂停的 */
    private boolean suspended = false;

    /** 重启时媒体的起始时间 */
    private long restartMediaTime;

    /** 读取流的输入流 */
    private InputStream is;

    /** 播放器的观察者 */
    private StreamPlayerObserver observer;

    /** 播放器实例 */
    private static StreamPlayer instance;

    /**
     * Set by the hide/show notifications; while it is true, a STARTED event from the Player pauses
     * it again at once.
     */
    private  boolean isHide = false;

    private static SyncQueue queue = new MutexSyncQueue();

    /**
     * Stored on the caller's thread when show is called but read only when the SHOW command runs,
     * so a second show before that changes the canvas the first one uses.
     */
    private Canvas parentCanvas;

    /** 播放器状态的线程，负责处理一些异常的状态 */
    private AssistantThread assistantThread;

    public void setObserver(StreamPlayerObserver o) {
        observer = o;
    }

    public synchronized static StreamPlayer getInstance() {
        if (instance == null) {
            instance = new StreamPlayer();
            instance.start();            
        }
        return instance;
    }

    public void open(String url) {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_OPEN);
        cmd.setParameter(url);
        queue.put(cmd);
    }

    public void show(int x, int y, int w, int h, Canvas c) {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_SHOW);
        cmd.setParameter(new int[]{x,y,w,h});
        parentCanvas = c;
        queue.put(cmd);
    }

    public void pausePlayer() {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_PAUSE);
        queue.put(cmd);
    }

    public void startPlayer() {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_START);
        queue.put(cmd);
    }

    public void resumePlayer() {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_RESUME);
        queue.put(cmd);
    }

    /**
     * close player
     * 
     */
    public void closePlayer() {
    	//执行closePlayer后将所有命令清除，并保证是唯一的命令
    	queue.clearQueue();
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_CLOSE);
        queue.put(cmd);
    }

    /**
     * Drops waiting commands without touching the current Player, and zeroes lastTime so that
     * hasStarted is false and the next STARTED event calls playerStarted again.
     */
    public void reset() {
    	//清除所有等待执行的命令
    	queue.clearQueue();
        lastTime = 0;
        isHide = false;
    }

    /**
     * 隐藏播放页面
     */
    public void hideNotify() {
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_HIDE_NOTIFY);
        queue.put(cmd);
    }

    public void showNotify() {
        log.debug("isHide:" + isHide);
        PlayerCommand cmd = new PlayerCommand(PlayerCommand.COMMAND_SHOW_NOTIFY);
        queue.put(cmd);
    }

    private StreamPlayer() {
        super("StreamPlayer");
    }

    /**
     * Under the lock, stops, deallocates and closes the Player in that order and asks the
     * assistant thread to close; then closes the input stream that doOpen kept for file and
     * resource media.
     */
    private void doClose() {
        log.debug("doClose()");
        try {
        	synchronized (playerLock) {
                if (player != null) {
                    player.stop();
                    player.deallocate();
                    player.close();

                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();
                }

                if (assistantThread != null) {
                    assistantThread.close();
                }            
			}
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            log.error("close Player: ", e);
        } finally {
            // Cleared even when closing throws, so the assistant loop sees no player and ends, and
            // the next media starts from its beginning rather than this one's pause position.
            player = null;
            is = null;
            restartMediaTime = 0;
        }
    }

    private void doOpen(String url) {
        log.debug("doOpen()");
        try {
        	synchronized (playerLock) {
	            if (url.startsWith("rtsp")) {
	                player = Manager.createPlayer(url);
	            } else if (url.startsWith("file:///")) {
	                is = IoUtil.getInputStreamFromFile(url);
	                player = Manager.createPlayer(is, MiscUtil.guessContentType(url));
	            } else {
	                is = url.getClass().getResourceAsStream(url);
	                player = Manager.createPlayer(is, MiscUtil.guessContentType(url));
	            }
	
	            player.addPlayerListener(this);
	            player.realize();
	
	            // Null when the media offers no video control; doShow then skips the display setup
	            // and starts no AssistantThread.
	            vidc = (VideoControl) player.getControl("VideoControl");
	
	            player.prefetch();
	            
	            observer.playerOpened();
			}
        } catch (Exception e) {
            log.error("openPlayer(): ", e);
            observer.playerFailed(StreamPlayerObserver.FAIL_REASON_OPEN);
        }
    }

    /**
     * Must run after doOpen, since it places the video through the VideoControl found there. The
     * backlight is set whether or not there is video, and failures are reported as
     * FAIL_REASON_SHOW.
     */
    private void doShow(final int x,final int y,final int w,final int h, final Canvas c) {
        try {
            log.debug("doShow() x=" + x + ", y=" + y + ", w=" + w + ", h=" + h);
            synchronized (playerLock) {
                if (vidc != null) {
                    vidc.initDisplayMode(81, c);
                    vidc.setDisplayLocation(x, y);
                    vidc.setDisplaySize(w, h);
                    vidc.setVisible(true);

                    assistantThread = new AssistantThread(this);
                    assistantThread.start();
                }
                DeviceControl.setLights(0, 100);
            }
        } catch (Exception e) {
            log.error("show(): ", e);
            observer.playerFailed(StreamPlayerObserver.FAIL_REASON_SHOW);
        }
    }

    /**
     * Player的回调方法
     *
     * @param plyr Player对象
     * @param evt 播放的不同事件
     * @param evtData 事件相关的数据
     */
    public void playerUpdate(Player plyr, String evt, Object evtData) {
        log.debug("playerUpdate() " + evt);

        if (evt == PlayerListener.END_OF_MEDIA) {
            lastTime = duration;
            observer.playerFinish();
        } else if (evt == PlayerListener.STARTED) {
            // A start that completes while the page is hidden is undone here, so playback does not
            // run behind another screen.
            if (isHide) {
                doPause();
            } else {
                // lastTime is 0 only after construction or reset, so playerStarted fires only on
                // the first STARTED event after either; later STARTED events, such as after a
                // resume, find it already above 0.
                if (lastTime <= 0) {
                    lastTime = 1;

                    observer.playerStarted();
                }
            }
        }
    }

    /**
     * Acts only on a started Player and records its position first. At position 0 it only stops;
     * otherwise it deallocates, releasing the media resources, and doStart later prefetches and
     * seeks back to the saved position. Failures are reported as FAIL_REASON_PAUSE.
     */
    private void doPause() {
        log.debug("doPause()");
        try {
            synchronized (playerLock) {
                // 非开始状态下忽略
                if (player != null && player.getState() >= Player.STARTED) {
                    // Keeps AssistantThread in its sleep loop until doStart clears it.
                    suspended = true;
                    restartMediaTime = player.getMediaTime();

                    if (restartMediaTime <= 0) {
                        log.debug("before stop: ");
                        player.stop();
                        log.debug("after stop: ");
                    } else {
                        player.deallocate();
                    }
                }
            }
        } catch (Exception e) {
            log.error("pause()", e);
            observer.playerFailed(StreamPlayerObserver.FAIL_REASON_PAUSE);
        }
    }

    /**
     * Clears suspended even when there is no Player. For a Player not already started, it restores
     * the position only when doPause saved one above 0, then reads the duration and starts.
     * Failures are reported as FAIL_REASON_START.
     */
    private void doStart() {
        log.debug("doStart()");
        try {
        	synchronized (playerLock) {
                suspended = false;
                if (player != null) {
                    log.debug("state: " + player.getState());
                    if (player.getState() != Player.STARTED) {
                        if (restartMediaTime > 0) {
                            player.prefetch();
                            player.setMediaTime(restartMediaTime);
                        }
                        duration = player.getDuration();
                        log.debug("before start: ");
                        player.start();
                        log.debug("after start: ");
                    }
                }
			} 
        } catch (Exception me) {
            log.error("doStart(): ", me);
            observer.playerFailed(StreamPlayerObserver.FAIL_REASON_START);
        }
    }

    public boolean hasStarted() {
        return lastTime > 0;
    }

    public boolean isSuspend() {
        return suspended;
    }

    public long getLasttime() {
        return lastTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getFrameHeight() {
        if (vidc != null) {
            return vidc.getSourceHeight();
        } else {
            return 0;
        }
    }

    public int getFrameWidth() {
        if (vidc != null) {
            return vidc.getSourceWidth();
        } else {
            return 0;
        }
    }
    /**
     * The flag is set before pausing, so a STARTED event that arrives after this pause still
     * pauses the Player.
     */
    private void doHideNotify(){
        isHide = true;
        doPause();
    }


     /**
      * Starts playback on return whether or not it was playing before the hide, since doStart does
      * not look at the state held before it.
      */
     private void doShowNotify(){
         log.debug("doShowNotify");
         isHide = false;
         doStart();
    }





    private static class AssistantThread extends CntThread {

        private final StreamPlayer streamPlayer;

        /** 最后操作背光灯的时间 */
        private long lightTime;

        public AssistantThread(StreamPlayer p) {
            super("AssistantThread of PagePlayer");

            streamPlayer = p;
            lightTime = 0;
        }


        protected void closeMe() {
        }

        /**
         * Runs until stopped, or until the Player is null or closed. Each pass reports a media
         * time larger than lastTime to the observer, so the reported time only moves forward. It
         * also refreshes the backlight at most every 5 seconds, then sleeps 100 ms and keeps
         * sleeping while the player is suspended.
         */
        protected void runMe() {
            while (!stop && (streamPlayer.player != null)
                && (streamPlayer.player.getState() != Player.CLOSED)) {
                try {


                    long mediaTime = streamPlayer.player.getMediaTime();

                    if (mediaTime > streamPlayer.lastTime) {
                        streamPlayer.lastTime = mediaTime;
                        streamPlayer.observer.playerTimeUpdate();
                    }


                    long t = System.currentTimeMillis();
                    // If the clock went back, lightTime is pulled back to now. Example: lightTime
                    // 10000 and t 9000 give lightTime 9000, so the next refresh comes after 14000
                    // instead of waiting for the clock to pass 15000.
                    if (t < lightTime) {
                        lightTime = t;
                    }
                    if ((t - lightTime) > 5000) {
                        DeviceControl.setLights(0, 100);
                        lightTime = t;
                    }

                    do {
                        Thread.sleep(100);
                    } while ((streamPlayer.player != null) && streamPlayer.suspended);
                } catch (Exception e) {
                    StreamPlayer.log.error("run(): ", e);
                    break;
                }
            }
        }
    }

    /**
     * An inner class, so execute calls the outer do methods directly; it runs on the StreamPlayer
     * thread once runMe takes it from the queue.
     */
    private class PlayerCommand implements ExcludeIntf {

        public static final int COMMAND_OPEN = 0;
        public static final int COMMAND_SHOW = 1;
        public static final int COMMAND_PAUSE = 2;
        public static final int COMMAND_START = 3;
        public static final int COMMAND_RESUME = -3;
        public static final int COMMAND_HIDE_NOTIFY = 5;
        public static final int COMMAND_SHOW_NOTIFY = 6;
        public static final int COMMAND_CLOSE = 7;

        private int cmd;
        private Object parameter;

        private PlayerCommand(int cmd) {
            this.cmd = cmd;
        }

        public void execute() {
            log.debug("cmd: " + cmd);

            switch (cmd) {
                case COMMAND_OPEN:
                    doOpen((String)parameter);
                    break;
                case COMMAND_SHOW:
                    int[] pos = (int[])parameter;
                    doShow(pos[0], pos[1], pos[2], pos[3],parentCanvas);
                    break;
				case COMMAND_CLOSE:
					doClose();
					break;
                case COMMAND_PAUSE:
                    doPause();
                    break;

                case COMMAND_RESUME:
                case COMMAND_START:
                    doStart();
                    break;
                case COMMAND_HIDE_NOTIFY:
                    doHideNotify();
                    break;
                case COMMAND_SHOW_NOTIFY:
                    doShowNotify();
                    break;
            }
        }

        public void setParameter(Object url) {
            this.parameter = url;
        }

        public Object getParameter() {
            return parameter;
        }

        public boolean exclude(ExcludeIntf e) {
            // True when the two codes are bitwise complements. Among these codes that holds only
            // for RESUME and PAUSE, since -3 ^ 2 == -1. The argument must be a PlayerCommand, or
            // the cast throws.
            return ((cmd ^ ((PlayerCommand) e).getCmd()) == -1);
        }

        private int getCmd() {
            return cmd;
        }

        public String toString() {
            return "" + cmd;
        }
    }

    protected void closeMe() {
        log.debug("StreamPlayer - closeMe");
    }

    /*
     * 在该方法中保证线程不会因为命令执行产生异常而退出
     */
    protected void runMe() {
        // queue.get blocks until a command arrives, and returns null if the wait is interrupted or
        // this thread is stopped. stop is checked again after get, so a command taken while
        // stopping is not executed. Exceptions from a command are reported as FAIL_REASON_UNKNOWN
        // and the loop goes on.
        while (!stop) {
            PlayerCommand cmd = (PlayerCommand) queue.get(this);
            if (stop){
            	break;
            }
            try {
                if (cmd != null) {
                    cmd.execute();
                }
            } catch (Exception e) {
                log.error("runMe: " + e);
                e.printStackTrace();
                observer.playerFailed(StreamPlayerObserver.FAIL_REASON_UNKNOWN);
            }
        }
    }

}
