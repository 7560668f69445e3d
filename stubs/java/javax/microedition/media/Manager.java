/*
 * Stand-in for MMAPI's (JSR-135) Manager. MicroEmulator's Manager gives no player for video, so
 * this one comes before it on the class path and gives the stand-in VideoPlayer for video. The
 * program plays no audio, so other types get no player.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Creates players for video locators and streams.
 */
public final class Manager {

    /**
     * @param locator an rtsp:// or file:// locator of a video
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!locator.startsWith("rtsp://") && !locator.startsWith("file://")) {
            throw new MediaException("no player for " + locator);
        }
        return new VideoPlayer("video/3gpp");
    }

    /**
     * @param type a video type, such as video/3gpp
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("stream is null");
        }
        if (type == null || !type.startsWith("video/")) {
            throw new MediaException("no player for " + type);
        }
        return new VideoPlayer(type);
    }
}
