package com.fw.j2me.util.video;

/**
 * Told once a VideoFile's thumbnail capture succeeds; called on the capture thread.
 */
public interface VideoThumbnailListener {

	void finishCapture(VideoFile videoFile);
}
