/*
 * Observes the shared StreamPlayer: every callback appends a label to heard and wakes await, which
 * blocks for up to five seconds until that label appears. The tests play an RTSP video to its end,
 * play a second video after pausing and closing a first one, and check that an http link reports
 * the open failure.
 */
package com.fw.j2me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sonyericsson.ykjc.TestHost;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays through the program's StreamPlayer as PagePlayer2 drives it, with the MMAPI stand-in
 * ending each video after one second.
 */
public class StreamPlayerTest implements StreamPlayerObserver {
    private final Vector heard = new Vector();
    private final StreamPlayer player = StreamPlayer.getInstance();

    @BeforeClass
    public static void setUp() throws Exception {
        TestHost.start();
        // The one-second length is what the later check of 1000000 microseconds relies on.
        System.setProperty("video.length", "1");
    }

    /**
     * Waits on heard's monitor in 100 ms slices, which releases it so hear can add labels from the
     * player's threads; the final assertion prints everything heard.
     */
    private void await(String what) throws InterruptedException {
        synchronized (heard) {
            long end = System.currentTimeMillis() + 5000;
            while (!heard.contains(what) && System.currentTimeMillis() < end) {
                heard.wait(100);
            }
            assertTrue("heard " + what + " in " + heard, heard.contains(what));
        }
    }

    private void hear(String what) {
        synchronized (heard) {
            heard.addElement(what);
            heard.notifyAll();
        }
    }

    @Test
    public void rtspVideoPlaysToTheEnd() throws Exception {
        player.setObserver(this);
        player.reset();
        player.open("rtsp://127.0.0.1:18080/video/v001.3gp");
        await("opened");
        assertEquals(176, player.getFrameWidth());
        player.startPlayer();
        await("started");
        player.show(0, 0, 176, 144, null);
        await("finish");
        assertTrue(heard.contains("time"));
        // 1000000 microseconds is the one-second video, and the last time reached must equal the
        // reported duration.
        assertEquals(1000000, player.getLasttime());
        assertEquals(player.getDuration(), player.getLasttime());
        player.closePlayer();
    }

    @Test
    public void videoAfterAPausedOneStartsAtItsBeginning() throws Exception {
        player.setObserver(this);
        player.closePlayer();
        Thread.sleep(200);
        player.reset();
        player.open("rtsp://127.0.0.1:18080/video/v001.3gp");
        player.startPlayer();
        player.show(0, 0, 176, 144, null);
        Thread.sleep(800);
        player.pausePlayer();
        Thread.sleep(200);
        player.closePlayer();
        Thread.sleep(200);

        player.reset();
        player.open("rtsp://127.0.0.1:18080/video/v002.3gp");
        player.startPlayer();
        player.show(0, 0, 176, 144, null);
        // Clearing after the second show means the awaited time update belongs to the second
        // video.
        synchronized (heard) {
            heard.removeAllElements();
        }
        await("time");
        // Under 500000 microseconds, half a second, shows playback did not carry on from where the
        // first video was paused, about 800 ms in.
        assertTrue("played from " + player.getLasttime(), player.getLasttime() < 500000);
        player.closePlayer();
        Thread.sleep(200);
    }

    @Test
    public void httpLinkFailsToOpen() throws Exception {
        player.setObserver(this);
        player.open("http://127.0.0.1:18080/video/v001.3gp");
        await("failed " + FAIL_REASON_OPEN);
    }

    /**
     * Each callback records a fixed label; failures add their reason number.
     */
    public void playerFailed(int reason) {
        hear("failed " + reason);
    }

    public void playerPaused() {
        hear("paused");
    }

    public void playerStarted() {
        hear("started");
    }

    public void playerFinish() {
        hear("finish");
    }

    public void playerBufferStart() {
        hear("buffering");
    }

    public void playerBufferFinish() {
        hear("buffered");
    }

    public void playerTimeUpdate() {
        hear("time");
    }

    public void playerOpened() {
        hear("opened");
    }
}
