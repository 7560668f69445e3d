/*
 * Stand-in for MMAPI's (JSR-135) VideoControl, which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

/**
 * Where and how big the video is drawn, and snapshots of it.
 */
public interface VideoControl extends GUIControl {
    int USE_DIRECT_VIDEO = 1;

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setVisible(boolean visible);

    int getSourceWidth();

    int getSourceHeight();

    int getHeight();

    byte[] getSnapshot(String imageType) throws MediaException;
}
