/*
 * Stand-in for MMAPI's (JSR-135) Manager. MicroEmulator's Manager gives no player for video, so
 * this one comes before it on the class path: video gets the stand-in VideoPlayer, and audio goes
 * to MicroEmulator's own audio players as before.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

/**
 * Creates players for locators and streams.
 */
public final class Manager {

    /**
     * @param locator an rtsp:// or file:// locator of a video
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        if (!locator.startsWith("rtsp://") && !locator.startsWith("file://")) {
            throw new MediaException("no player for " + locator);
        }
        Player player = new VideoPlayer("video/3gpp");
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    /**
     * Video types get the stand-in player; wav, au and mp3 audio MicroEmulator's sampled player,
     * MIDI its MIDI player; other types none.
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("stream is null");
        }
        Player player = null;
        if (type != null && type.startsWith("video/")) {
            player = new VideoPlayer(type);
        } else if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            sampled.open(stream, type);
            player = sampled;
        } else if ("audio/midi".equals(type)) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        }
        if (player != null) {
            MIDletBridge.addMediaPlayer(player);
        }
        return player;
    }
}
