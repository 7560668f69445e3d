/*
 * Describes one video file by URL, with its name and size read at construction and a thumbnail
 * captured on a background thread that the constructor starts. The capture realizes a player on
 * the file's stream, starts it briefly, stops it, takes a video snapshot and decodes it into an
 * image, then calls each registered listener's finishCapture. The thumbnail field is written by
 * that thread, so getThumbnail returns null until a capture succeeds. On any exception, listeners
 * are not called.
 */
package com.fw.j2me.util.video;

import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.PimUtil;
import com.fw.j2me.util.log.CntLog;
import com.sun.lwuit.Image;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class VideoFile {

	private static CntLog log = new CntLog("VideoFile");

	private String filename;
	private long size;
	private String url;
	private Image thumbnail;
	private Vector listeners = new Vector();

	public VideoFile(String url) {
		this.url = url;
		this.filename = MiscUtil.getFileNameFromUrl(url);
		this.size = PimUtil.getFileSize(url);
		new Thread() {
			public void run() {
				captureThumbnail(url);
			}
		}.start();
	}

	public String getFilename() {
		return filename;
	}

	public long getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public Image getThumbnail() {
		return thumbnail;
	}

	public void addListener(VideoThumbnailListener videoThumbnailListener) {
		// Removing first keeps each listener registered at most once, so adding it again does not
		// double its notifications.
		removeListener(videoThumbnailListener);
		listeners.addElement(videoThumbnailListener);
	}

	public void removeListener(VideoThumbnailListener videoThumbnailListener) {
		listeners.removeElement(videoThumbnailListener);
	}

	/**
	 * Runs once per capture, on the capture thread, so a listener added after this has run is not
	 * called for this file.
	 */
	private void notifyListeners() {
		Enumeration enu = listeners.elements();
		while (enu.hasMoreElements()) {
			((VideoThumbnailListener) enu.nextElement()).finishCapture(this);
		}
	}

	final void captureThumbnail(String url) {
		Player player = null;
		try {
			InputStream is = PimUtil.getInputStreamFromFile(url);
			String mime = MiscUtil.guessContentType(url);

			player = Manager.createPlayer(is, mime);
			
			player.realize();

			// Get a VideoControl
			VideoControl videoControl = (VideoControl) player
					.getControl("VideoControl");

			// Create our VideoCanvas
			VideoCanvas vc = new VideoCanvas(videoControl);

			vc.getHeight();
			
			// Start playback briefly so a frame is available
			player.start();

			// Gives playback 100 ms to produce a frame before the snapshot is taken. Stopped, not
			// deallocated, so the player still holds that frame.
			Thread.sleep(100);

			player.stop();
			
			// A null format asks the control for its default image encoding, which createImage
			// then decodes from the whole byte array.
			byte[] raw = videoControl.getSnapshot(null);
			thumbnail = Image.createImage(raw, 0, raw.length);

			if (thumbnail == null)
				log.debug("nail is not capture");
			else {
				log.debug("incapnailwidth" + thumbnail.getWidth());
				log.debug("incapnailheight" + thumbnail.getHeight());
			}

			// free resources
			player.stop();
			player.close();
			player = null;
			videoControl = null;
			
			notifyListeners();

		} catch (Exception ex) {
			log.debug("captureThumbnail(" + url + ") ", ex);
			// player is set to null after its close above, so an exception thrown by a listener
			// does not close it a second time. It is also still null if the failure came before
			// createPlayer returned.
			if (player != null) {
				player.close();
			}
		}
	}
}
