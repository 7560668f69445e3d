/*
 * Stand-in for a phone's MMAPI (JSR-135) video player, which MicroEmulator lacks. It decodes and
 * draws nothing: it keeps the player states, lets the media time run while started, ends each
 * video after the number of seconds in the system property video.length (10 by default), and
 * reports the events to its listeners in order on its own thread.
 */
package javax.microedition.media;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * A video player with its video and volume controls.
 */
class VideoPlayer implements Player, VideoControl, VolumeControl {
    /** The frame size of QCIF, the usual size of 3GPP video. */
    private static final int SOURCE_WIDTH = 176;
    private static final int SOURCE_HEIGHT = 144;

    private final String type;
    private final long duration;
    private final Vector listeners = new Vector();
    /** Events not yet delivered, each a String event and its data. */
    private final Vector events = new Vector();
    private final Timer timer = new Timer(true);
    private int state = UNREALIZED;
    /** The media time in microseconds when started at startedAt, or now when not started. */
    private long mediaTime;
    private long startedAt;
    private int displayHeight = SOURCE_HEIGHT;
    private int level = 100;
    private boolean muted;

    VideoPlayer(String type) {
        this.type = type;
        duration = Long.parseLong(System.getProperty("video.length", "10")) * 1000000L;
        timer.schedule(new TimerTask() {
            public void run() {
                tick();
            }
        }, 50, 50);
    }

    /**
     * Ends the media when its time has run out, then delivers the waiting events.
     */
    private void tick() {
        synchronized (this) {
            if (state == STARTED && getMediaTime() >= duration) {
                mediaTime = duration;
                state = PREFETCHED;
                post(PlayerListener.END_OF_MEDIA, new Long(duration));
            }
        }
        while (true) {
            Object[] event;
            Vector to;
            synchronized (this) {
                if (events.isEmpty()) {
                    if (state == CLOSED) {
                        timer.cancel();
                    }
                    return;
                }
                event = (Object[]) events.elementAt(0);
                events.removeElementAt(0);
                to = (Vector) listeners.clone();
            }
            for (int i = 0; i < to.size(); i++) {
                ((PlayerListener) to.elementAt(i)).playerUpdate(this, (String) event[0], event[1]);
            }
        }
    }

    private void post(String event, Object data) {
        events.addElement(new Object[] {event, data});
    }

    private void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    public synchronized void realize() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    /**
     * Plays from the media time; at the end of the media, from the beginning.
     */
    public synchronized void start() throws MediaException {
        prefetch();
        if (state != STARTED) {
            if (mediaTime >= duration) {
                mediaTime = 0;
            }
            startedAt = System.currentTimeMillis();
            state = STARTED;
            post(PlayerListener.STARTED, new Long(mediaTime));
        }
    }

    public synchronized void stop() throws MediaException {
        checkNotClosed();
        if (state == STARTED) {
            mediaTime = getMediaTime();
            state = PREFETCHED;
            post(PlayerListener.STOPPED, new Long(mediaTime));
        }
    }

    public synchronized void deallocate() {
        checkNotClosed();
        if (state == STARTED) {
            mediaTime = getMediaTime();
            post(PlayerListener.STOPPED, new Long(mediaTime));
        }
        if (state != UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state != CLOSED) {
            mediaTime = getMediaTime();
            state = CLOSED;
            post(PlayerListener.CLOSED, null);
        }
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player not realized");
        }
        mediaTime = Math.max(0, Math.min(now, duration));
        startedAt = System.currentTimeMillis();
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        if (state != STARTED) {
            return mediaTime;
        }
        return Math.min(duration, mediaTime + (System.currentTimeMillis() - startedAt) * 1000);
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return type;
    }

    /** Each video plays once. */
    public void setLoopCount(int count) {
    }

    public synchronized void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public synchronized void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    /**
     * @param name VideoControl or VolumeControl, with or without the package
     */
    public Control getControl(String name) {
        if (name.endsWith("VideoControl") || name.endsWith("VolumeControl")) {
            return this;
        }
        return null;
    }

    /** The video would be drawn on the canvas given; the stand-in draws nothing. */
    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) throws MediaException {
        displayHeight = height;
    }

    public void setVisible(boolean visible) {
    }

    public int getSourceWidth() {
        return SOURCE_WIDTH;
    }

    public int getSourceHeight() {
        return SOURCE_HEIGHT;
    }

    public int getHeight() {
        return displayHeight;
    }

    /** There are no decoded frames to take. */
    public byte[] getSnapshot(String imageType) throws MediaException {
        throw new MediaException("no video frames to take a snapshot of");
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
