/*
 * Full-screen video page that plays one video on a canvas drawn rotated by 90 degrees, with a
 * vertical progress bar on the left and control buttons along the bottom strip. The constructor
 * lays out the screen, loads images and starts AssistantThread, which repaints a buffering meter
 * every 100 ms, and LightThread, which keeps the backlight on. openPlayer builds, realizes and
 * prefetches the Player and places its VideoControl. show() then starts playback and the run()
 * monitor, which polls media time every 500 ms and stops the buffering thread once playback moves.
 * finish() runs once, guarded by finishObj, and hands the display back to FwCanvas and another
 * page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.ui.IPage;
import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.ui.lwuit.FwCanvas;
import com.fw.j2me.uiimpl.PageBase;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.IoUtil;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;
import com.nokia.mid.ui.DeviceControl;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.UiConstant;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.YNotice;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public class PagePlayer extends GameCanvas implements PlayerListener, Runnable,
		IPage {
	/**
	 * Height of the bottom strip that holds the buttons; they are drawn at canvasH - MENU_BAR_H.
	 */
	private static final int MENU_BAR_H = 19;
	private static final int BUTTON_MARGIN = 18;
	private final static int PROGRESS_BAR_W = 7;
	private static final int PLAYER_WIDTH_FACTOR = 4;
	private static final int PLAYER_HEIGHT_FACTOR = 3;
	private final static int BUFFER_ANIM_FRAME = 9;
	private static CntLog log = new CntLog("PagePlayer");

	/**
	 * Static, so a player left open by an earlier instance is closed by the stopPlayer call in
	 * openPlayer.
	 */
	private static Player player = null;
	private long duration;
	/**
	 * Last media time shown, in the Player's microseconds; paint shows the progress view only once
	 * this is above zero and the monitor thread exists.
	 */
	private long lastTime = 0;
	private VideoControl vidc;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private static int fontHeight = font.getHeight();
	/**
	 * Width of the left strip: one rotated line of time text, 8 px of spacing and the progress
	 * bar.
	 */
	private static final int FIX_BORDER_W = fontHeight + 8 + PROGRESS_BAR_W;
	private int canvasW;
	private int canvasH;
	private int videoW;
	private int videoH;
	private boolean suspended = false;
	/**
	 * Set only when pauseApp found the player started; startApp resumes only then and always
	 * clears it.
	 */
	private boolean restartOnResume = false;
	private long restartMediaTime;
	private Thread monitor;
	private int verticalB;
	private int horizenB;
	private int frameX;
	private int frameY;
	private int frameW;
	private int frameH;
	private AssistantThread assistantThread;
	private LightThread lightThread = null;
	private Image[] animImage = new Image[BUFFER_ANIM_FRAME];
	private long startBuffering;
	private final static long BUFFERING_DURATION = YkUiContext.uiConfig
			.getLongProperty("buffering_time", 10000);
	/**
	 * Buffering meter percentage, written by AssistantThread and read by paint; capped at 96.
	 */
	private double bufProgressValue;
	private final static long BUFFERING_REFRESH = 100;

	private Image imageBack;
	private Image imagePause;
	private Image imageStop;
	private Image imagePlay;
	private Image progressBgImg;
	private Image progressBarImg;
	private Image progressFocusImg;

	private Image bg;
	private Image slot;
	private Image progress;
	private Image progressHead;
	private InputStream is;
	/**
	 * Off-screen buffer of the GameCanvas; everything is drawn here and shown by flushGraphics.
	 */
	private Graphics paintG;

	private Object finishObj = new Object();
	/**
	 * Guarded by finishObj so finish() and show() never interleave and finish() does its work
	 * once.
	 */
	private boolean finished;
	private VideoInfo curInfo;

	private static final String WAITING_STRING = YkUiContext.strMgr.getString("playBuffering");

	public PagePlayer() {
		// false keeps key events flowing to keyPressed.
		super(false);
		CntMidlet.getInstance().getJDisplay().setCurrent(this);
		this.setFullScreenMode(true);

		// Runs after setFullScreenMode so getWidth and getHeight are read in full-screen size.
		initDimension();
		finished = false;
		try {

			imageBack = Image.createImage("/back.png");
			imagePause = Image.createImage("/pause.png");
			imageStop = Image.createImage("/stop.png");
			imagePlay = Image.createImage("/play.png");

			bg = Image.createImage("/playbg.png");
			slot = Image.createImage("/slot.png");
			progress = Image.createImage("/progress.png");
			progressHead = Image.createImage("/progressdot.png");
			for (int i = 0; i < BUFFER_ANIM_FRAME; i++) {
				animImage[i] = Image.createImage("/" + i + ".png");
			}

			progressBgImg = Image.createImage("/uploadProgressBg.png");
			progressBarImg = Image.createImage("/uploadProgressBar.png");
			progressFocusImg = Image.createImage("/uploadProgressFocus.png");
		} catch (IOException e) {
			// Loading stops at the first image that fails; the fields after it stay null.
			log.error("PagePlayer-" + e);
		}

		assistantThread = new AssistantThread(this);
		assistantThread.start();

		// Buffering time is measured from here. AssistantThread first reads it after its initial
		// 100 ms sleep.
		startBuffering = System.currentTimeMillis();
		startLightThread();
	}

	private void startLightThread() {
		// Defaults to 1, so the backlight thread runs unless the device property says otherwise.
		final int forbidScreenSaver = Device.getPropertyInt(
				"ForbidScrennSaverWhenPlayVideo", 1);
		if (forbidScreenSaver == 1) {
			// The constructor and each showNotify start one; the one running before is closed.
			if (lightThread != null) {
				lightThread.close();
			}
			lightThread = new LightThread(this);
			lightThread.start();
		}
	}

	private void initDimension() {
		canvasW = getWidth();
		canvasH = getHeight();

		verticalB = 0;
		horizenB = 0;
		// A free area wider than 3:4 gets side borders, any other top and bottom borders. Example
		// on a 240x320 canvas with a 12 px font: horizenB = (320-19 - 213*4/3)/2 = (301-284)/2 = 8,
		// giving a video area of 213x285.
		if ((canvasW - FIX_BORDER_W) * PLAYER_WIDTH_FACTOR > (canvasH - MENU_BAR_H) * PLAYER_HEIGHT_FACTOR) {
			verticalB = (canvasW - FIX_BORDER_W - (canvasH - MENU_BAR_H)
					* PLAYER_HEIGHT_FACTOR / PLAYER_WIDTH_FACTOR) / 2;
		} else {
			horizenB = (canvasH - MENU_BAR_H - (canvasW - FIX_BORDER_W)
					* PLAYER_WIDTH_FACTOR / PLAYER_HEIGHT_FACTOR) / 2;
		}

		// Video area left after the fixed left strip, the menu strip and the borders on both
		// sides.
		videoW = canvasW - FIX_BORDER_W - verticalB * 2;
		videoH = canvasH - MENU_BAR_H - horizenB * 2;
	}

	/**
	 * Ignores g and draws through getGraphics so flushGraphics can push the whole buffer; a
	 * RuntimeException is logged so the flush still happens.
	 */
	public void paint(Graphics g) {
		paintG = this.getGraphics();
		try {
			paintBg();

			if (monitor != null && lastTime > 0) {
				paintProgressBar();
				paintControlButtons();
			} else {
				paintBufferProgressBar();
			}
		} catch (RuntimeException e) {
			log.error("paint(): " + e);
		}
		flushGraphics();
	}

	/**
	 * Composes the label and meter upright in a temporary totalW x totalH image, then draws it
	 * rotated 90 degrees and centred on the canvas.
	 */
	private void paintBufferProgressBar() {
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		// Two text lines plus the bar: the label sits at row 0, the bar at row 2 * font height.
		int totalH = f.getHeight() * 2 + progressBgImg.getHeight();

		String waitingString = MiscUtil.replaceString(WAITING_STRING, "%1",
				(int) bufProgressValue + "");

		int totalW = f.stringWidth(waitingString);
		if (totalW < progressBgImg.getWidth())
			totalW = progressBgImg.getWidth();
		Image img = Image.createImage(totalW, totalH);
		Graphics tempG = img.getGraphics();
		tempG.setColor(0xffffffff);
		tempG.setFont(f);

		// Copies the background region that lies under the rotated image, so the temporary image
		// carries the same backdrop.
		tempG.drawRegion(bg, (canvasW - totalH) / 2, (canvasH - totalW) / 2,
				totalH, totalW, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
						| Graphics.LEFT);

		tempG.drawString(waitingString, (totalW - f.stringWidth(waitingString))
				/ 2, 0, Graphics.TOP | Graphics.LEFT);

		int tmpX = (totalW - progressBgImg.getWidth()) >> 1;
		int tmpY = f.getHeight() << 1;
		int allWidth = progressBarImg.getWidth();
		tempG.drawImage(progressBgImg, tmpX, tmpY, Graphics.TOP | Graphics.LEFT);
		tmpX += (progressBgImg.getWidth() - progressBarImg.getWidth()) >> 1;
		// Reveals only the filled part of the bar; with a 100 px bar and bufProgressValue 40 the
		// clip is 40 px wide.
		tempG.setClip(tmpX, 0, (int) (allWidth * bufProgressValue / 100),
				totalH);
		tempG.drawImage(progressBarImg, tmpX, tmpY
				+ ((progressBgImg.getHeight() - progressBarImg.getHeight()) >> 1),
				Graphics.TOP | Graphics.LEFT);
		tempG.setClip(0, 0, totalW, totalH);
		// The focus marker is centred on the end of the filled part.
		tempG.drawImage(progressFocusImg, tmpX
				+ (int) (allWidth * bufProgressValue / 100)
				- (progressFocusImg.getWidth() >> 1), tmpY
				+ ((progressBgImg.getHeight() - progressFocusImg.getHeight()) >> 1),
				Graphics.TOP | Graphics.LEFT);
		paintG.drawRegion(img, 0, 0, totalW, totalH, Sprite.TRANS_ROT90,
				(canvasW - totalH) / 2, (canvasH - totalW) / 2, Graphics.TOP
						| Graphics.LEFT);

		final int buttonSize = imageBack.getWidth();
		final int buttonY = canvasH - MENU_BAR_H;
		paintG.drawImage(imageBack, canvasW - buttonSize - BUTTON_MARGIN,
				buttonY, Graphics.TOP | Graphics.LEFT);
	}

	private void paintControlButtons() {
		// Repaints the background below the video frame first so the previous button images are
		// covered.
		paintG.drawRegion(bg, 0, frameY + frameH, bg.getWidth(), bg.getHeight()
				- frameY - frameH, Sprite.TRANS_NONE, 0, frameY + frameH,
				Graphics.TOP | Graphics.LEFT);

		final int buttonSize = imageBack.getWidth();
		final int buttonY = canvasH - MENU_BAR_H;
		paintG.drawImage(imageBack, canvasW - buttonSize - BUTTON_MARGIN,
				buttonY, Graphics.TOP | Graphics.LEFT);

		paintG.drawImage(imageStop, BUTTON_MARGIN, buttonY, Graphics.TOP
				| Graphics.LEFT);

		// Shows play while paused and pause while playing.
		paintG.drawImage(suspended ? imagePlay : imagePause, canvasW / 2,
				buttonY, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Draws a vertical bar of length px from barImg, keeping roundRadius-px caps from the image's
	 * top and bottom. Length 1 gives one top row; up to 7 the top half and the bottom remainder
	 * are joined (length 5: 2 top rows, 3 bottom rows at y + 2); longer bars add an unscaled
	 * middle strip, so barImg needs about length - roundRadius rows or drawRegion throws
	 * IllegalArgumentException.
	 */
	private void paintBar(Image barImg, int x, int y, int length) {
		int roundRadius = 3;
		if (length == 0) {
			return;
		}
		int half = length / 2;
		if (half == 0) {
			paintG.drawRegion(barImg, 0, 0, PROGRESS_BAR_W, 1,
					Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
		} else if (half <= roundRadius) {
			paintG.drawRegion(barImg, 0, 0, PROGRESS_BAR_W, half,
					Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			paintG.drawRegion(barImg, 0, barImg.getHeight() - (length - half),
					PROGRESS_BAR_W, length - half, Sprite.TRANS_NONE, x, y
							+ half, Graphics.TOP | Graphics.LEFT);
		} else {
			paintG.drawRegion(barImg, 0, 0, PROGRESS_BAR_W, roundRadius,
					Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			paintG.drawRegion(barImg, 0, barImg.getHeight() - roundRadius,
					PROGRESS_BAR_W, roundRadius, Sprite.TRANS_NONE, x, y
							+ length - roundRadius, Graphics.TOP
							| Graphics.LEFT);
			paintG
					.drawRegion(barImg, 0, roundRadius, PROGRESS_BAR_W, length
							- roundRadius * 2, Sprite.TRANS_NONE, x, y
							+ roundRadius, Graphics.TOP | Graphics.LEFT);
		}
	}

	private void paintProgressBar() {
		int x, progressPix;
		// Clears the left strip with the background before drawing the bar and time text.
		paintG.drawRegion(bg, 0, 0, FIX_BORDER_W + verticalB, canvasH
				- MENU_BAR_H - horizenB, Sprite.TRANS_NONE, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		// Bar sits 6 px left of the video frame.
		x = frameX - PROGRESS_BAR_W - 6;

		progressPix = time2pix(lastTime);

		paintBar(slot, x, frameY, frameH);
		paintBar(progress, x, frameY, progressPix);
		// Centres the head image on the end of the filled part.
		paintProgressHead(x + (slot.getWidth() - progressHead.getWidth()) / 2,
				frameY + progressPix - progressHead.getHeight() / 2);

		String timeInfo = MiscUtil.duration2String(lastTime) + "/"
				+ MiscUtil.duration2String(duration);

		// The time text is drawn upright into its own image over a rotated background copy, then
		// rotated onto the canvas so it ends at the frame's bottom edge.
		Image img = Image.createImage(font.stringWidth(timeInfo), fontHeight);
		Graphics buffG = img.getGraphics();
		buffG.drawRegion(bg, 0, frameY + frameH - img.getWidth(), img
				.getHeight(), img.getWidth(), Sprite.TRANS_ROT90, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		buffG.setFont(font);
		buffG.setColor(0xffffffff);
		buffG.drawString(timeInfo, 0, 0, Graphics.TOP | Graphics.LEFT);
		paintG.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
				Sprite.TRANS_ROT90, 0, frameY + frameH - img.getWidth(),
				Graphics.TOP | Graphics.LEFT);

	}

	private void paintProgressHead(int x, int y) {
		paintG.drawImage(progressHead, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void paintBg() {
		paintG.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Scales a time to pixels along the frame height: half the duration with frameH 240 gives 120.
	 * Negative times clamp to 0; a duration of 0 makes the long division throw
	 * ArithmeticException.
	 */
	private int time2pix(long time) {
		int result = (int) (time * frameH / duration);
		if (result < 0) {
			result = 0;
		}
		return result;
	}

	public void openPlayer(VideoInfo info) {
		curInfo = info;
		YkUiContext.proxy.setCurrentVideo(info);
		// Tells the proxy playback is starting; finish() calls meltAfterPlayVideo to undo it.
		YkUiContext.proxy.freeze4PlayVideo();
		final String url = info.getVideoUrl();
		lastTime = 0;
		restartMediaTime = 0;
		log.debug("play url = " + url);
		try {
			stopPlayer();
			if (player != null) {
				System.gc();
				System.gc();
			}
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
			log.debug("openPlayer: 1");
			// realize must come before getControl, since controls are only available once
			// realized.
			player.realize();
			log.debug("openPlayer: 2");

			vidc = (VideoControl) player
					.getControl("VideoControl");

			if (null != vidc) {
				log.debug("openPlayer: 3");
				vidc.initDisplayMode(81, this);
				// Video stays hidden until playerUpdate sees STARTED.
				vidc.setVisible(false);

				// Source width and height are swapped because the video is shown rotated.
				frameW = vidc.getSourceHeight();
				frameH = vidc.getSourceWidth();

				// Fits the rotated source into the video area keeping its ratio. Source 320x240
				// becomes 240x320; 960 is not above 960, so frameW = 240 * 285 / 320 = 213 and
				// frameH = 285 in a 213x285 area.
				if (frameW * PLAYER_WIDTH_FACTOR > frameH
						* PLAYER_HEIGHT_FACTOR) {
					frameH = frameH * videoW / frameW;
					frameW = videoW;
				} else {
					frameW = frameW * videoH / frameH;
					frameH = videoH;
				}

				frameX = FIX_BORDER_W + verticalB + (videoW - frameW) / 2;
				frameY = horizenB + (videoH - frameH) / 2;

				vidc.setDisplayLocation(frameX, frameY);
				vidc.setDisplaySize(frameW, frameH);

				log.debug("openPlayer: 4");
			}

			player.prefetch();

		} catch (Exception e) {
			log.error("openPlayer(): " + e);
			// On failure the frame fills the video area so paint still has a layout, then the fail
			// page is shown.
			frameW = videoW;
			frameH = videoH;

			frameX = FIX_BORDER_W + verticalB + (videoW - frameW) / 2;
			frameY = horizenB + (videoH - frameH) / 2;

			finish(false, true);
		}

	}

	/**
	 * Stops, deallocates and closes the player, then the stream; the finally block nulls both even
	 * if a step throws.
	 */
	public void stopPlayer() {
		try {
			if (player != null) {
				player.stop();
				player.deallocate();
				player.close();
			}
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			log.error("close Player: " + e);
		} finally {
			player = null;
			is = null;
			System.gc();
			System.gc();
		}
	}

	public void playerUpdate(Player mediaPlayer, String evt, Object evtData) {
		log.debug("playerUpdate: " + evt);
		// At the end the bar is drawn full before leaving for the related-video page.
		if (evt == PlayerListener.END_OF_MEDIA) {
			lastTime = duration;
			this.repaint();
			finish(false, false);
		} else if (evt == PlayerListener.STARTED) {
			lastTime = player.getMediaTime();
			log.debug("lastTime: " + lastTime);
			if (restartMediaTime <= 0) {
				if (lastTime > 0) {
					lastTime = restartMediaTime;
				}
				// When not resuming from a saved time, lastTime becomes 1 so paint switches from
				// the buffering view to the progress view.
				lastTime = 1;
			}

			try {
				vidc.setVisible(true);
			} catch (RuntimeException e) {
				log.error("playerUpdate(): " + evt);
			}
			this.repaint();
		}
	}

	/**
	 * prev goes back to the previous page; otherwise the related-video waiting page opens and the
	 * list is requested, with the fail page and notice shown first when fail is true. Threads and
	 * player are shut down before the display returns to FwCanvas.
	 */
	private void finish(final boolean prev, final boolean fail) {
		synchronized (finishObj) {
			if (!finished) {
				finished = true;
				try {
					assistantThread.close();

					if (lightThread != null) {
						lightThread.close();
					}
					if (vidc != null) {
						vidc.setVisible(false);
					}
					log.debug("before stopPlayer: "
							+ System.currentTimeMillis());
					stopPlayer();

					log.debug("after stopPlayer: " + System.currentTimeMillis());

				} catch (Exception e) {
					log.error("finish():", e);
				}
				YkUiContext.proxy.meltAfterPlayVideo();
				CntMidlet.getInstance().getJDisplay().setCurrent(
						FwCanvas.getInstance());
				((GameCanvas) FwCanvas.getInstance()).flushGraphics();

				if (prev) {
					UiContext.pageMgr
							.changePage(PageBase.PAGE_PREV);
				}
				else {
					if (fail) {
						UiContext.pageMgr.changePage(YkPageBase.PAGE_PLAY_FAIL);
						YNotice.showNotice(YNotice.ID_PLAY_FAIL);
						IWaiting waiting = (IWaiting) UiContext.pageMgr
								.changePage(YkPageBase.PAGE_RELATE_VIDEO_WAITING);
						waiting.setExceptEvent(YkEvent.EVENT_RELATE_VIDEO);
						YkUiContext.proxy.doGetRelateVideoList();
					} else {
						IWaiting waiting = (IWaiting) UiContext.pageMgr
								.changePage(YkPageBase.PAGE_RELATE_VIDEO_WAITING);
						waiting.setExceptEvent(YkEvent.EVENT_RELATE_VIDEO);
						YkUiContext.proxy.doGetRelateVideoList();
					}
				}

				System.gc();
			}
		}
	}

	public void keyPressed(int keyCode) {
		// Keys arriving while another page is current only redraw that page.
		int curPageId = UiContext.pageMgr.getCurrentPageID();
		if (curPageId != YkPageBase.PAGE_PLAY_VIDEO) {
			UiContext.pageMgr.showCurrentPage();
			return;
		}

		switch (keyCode) {
		case UiConstant.RSOFT_KEY_CODE:
			finish(true, false);
			break;
		case UiConstant.LSOFT_KEY_CODE:
			// Left soft key leaves only after playback has started.
			if (lastTime > 0) {
				finish(false, false);
			}
			break;
		case UiConstant.FIRE_KEY_CODE:
			// Repaints only the button strip below the frame, where the play or pause image
			// changes.
			this.repaint(0, frameY + frameH, canvasW, canvasH - frameY - frameH);
			if (suspended) {
				startApp();
			} else {
				pauseApp();
			}
			break;
		default:
			break;
		}
	}

	public synchronized void pauseApp() {
		// STARTED is the highest Player state, so this acts only on a started player.
		if ((player != null) && (player.getState() >= Player.STARTED)) {
			suspended = true;
			try {
				restartMediaTime = player.getMediaTime();
				// With no usable position the player is just stopped; otherwise it is deallocated
				// and startApp seeks back to restartMediaTime after prefetching.
				if (restartMediaTime <= 0) {
					log.debug("before stop: ");
					player.stop();
					log.debug("after stop: ");
					restartOnResume = true;
				} else {
					player.deallocate();
				}
			} catch (MediaException e) {
				log.error("PagePlayer: pauseApp(): " + e);
				finish(false, true);
			}
			restartOnResume = true;
		} else {
			restartOnResume = false;
		}
	}

	public synchronized void startApp() {
		suspended = false;
		if ((player != null) && (restartOnResume)) {
			try {
				// A saved position needs the player prefetched again before setMediaTime, since
				// pauseApp deallocated it.
				if (restartMediaTime > 0) {
					player.prefetch();
					player.setMediaTime(restartMediaTime);
				}
				log.debug("before start: ");
				player.start();
				log.debug("after start: ");

			} catch (MediaException me) {
				log.error("PagePlayer: startApp(): " + me);
				finish(false, true);
			}
		}
		restartOnResume = false;
	}

	/**
	 * Monitor loop: repaints only when the bar's pixel position changes, and the first change
	 * stops the buffering thread. Reading media time under this lock keeps it apart from pauseApp
	 * and startApp.
	 */
	public void run() {
		while (player != null && player.getState() != Player.CLOSED
				&& !finished) {

			try {
				long time = 0;
				synchronized (this) {
					time = player.getMediaTime();
				}
				if (time2pix(time) != time2pix(this.lastTime)) {
					this.lastTime = time;
					this.repaint();
					if(null != assistantThread && !assistantThread.isStop()){
						assistantThread.close();
					}
				}

				// Keeps sleeping in 500 ms steps while paused.
				do {
					Thread.sleep(500);
				} while (player != null && suspended);
			} catch (Exception e) {
				log.error("run(): " + e);
				finish(false, false);
				break;
			}

		}
	}

	public int getPageID() {
		return YkPageBase.PAGE_PLAY_VIDEO;
	}

	public boolean handleEvent(CntEvent event) {
		return false;
	}

	public void show() {
		try {
			log.debug("player: " + player);
			synchronized (finishObj) {
				if (player != null && !finished) {

					CntMidlet.getInstance().getJDisplay().setCurrent(this);
					duration = player.getDuration();
					// A Player that cannot tell its length gives a value of zero or less; the
					// length from VideoInfo is used instead.
					if (duration <= 0) {
						String strDuration = curInfo.getDuration();
						duration = MiscUtil.string2Duration(strDuration);
					}
					log.debug("duration: " + duration);
					player.start();
					// No monitor, and so no progress view, when the length is still -1.
					if (duration != -1) {
						log.debug("monitor start");
						monitor = new Thread(this);
						monitor.start();
					}
				}
			}
		} catch (Exception e) {
			log.error("show(): " + e);
			finish(false, true);
		}
	}

	public static class AssistantThread extends CntThread {
		private final PagePlayer page;

		public AssistantThread(PagePlayer page) {
			super("AssistantThread of PagePlayer");
			this.page = page;

		}

		protected void closeMe() {

		}

		/**
		 * Repaints every BUFFERING_REFRESH ms. The meter rises linearly to 80% of
		 * BUFFERING_DURATION, then closes 1% of the remaining gap per tick, capped at 96. With the
		 * default 10000 ms: 40 at 4000 ms, then about 79.2 right after 8000 ms.
		 */
		protected void runMe() {
			while (!stop) {
				page.repaint();
				try {
					Thread.sleep(BUFFERING_REFRESH);
					long past = System.currentTimeMillis()
							- page.startBuffering;
					if (past < BUFFERING_DURATION * 4 / 5) {
						page.bufProgressValue = (past * 100 / BUFFERING_DURATION);
					} else {
						page.bufProgressValue += (100 - page.bufProgressValue) * 1.0d / 100;
					}
					if (page.bufProgressValue >= 96) {
						page.bufProgressValue = 96;
					}

				} catch (InterruptedException e) {
					log
							.error("paint buff Animation"
									+ e);
				}
			}
		}

	}

	public void init() {
		log.error("Not implements");
	}

	public void refresh() {
		log.error("Not implements");
	}

	public String getPageName() {
		return "PagePlayer";
	}

	public boolean testPageFlag(final int flag) {
		// True when flag shares any bit with the mask.
		return (0x8000009 & flag) != 0;
	}

	public void cleanup() {
	}

	static class LightThread extends CntThread {
		private final PagePlayer page;

		public LightThread(PagePlayer page) {
			super("LightThread of PagePlayer");
			this.page = page;
		}

		protected void closeMe() {

		}

		/**
		 * Sets light 0 to level 100 every 5 seconds while the thread runs, so the backlight stays
		 * on during playback.
		 */
		public void runMe() {
			while (!stop) {
				DeviceControl.setLights(0, 100);
				try {
					Thread.sleep(1000 * 5);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}

		}
	}

	protected void hideNotify() {
		log.debug("hideNotify");
		// Reset so paint shows the buffering view again until playback restarts.
		lastTime = 0;
		pauseApp();
		if (lightThread != null) {
			lightThread.close();
		}
		super.hideNotify();
	}

	protected void showNotify() {
		log.debug("showNotify");
		// Resumes playback paused by hideNotify and starts a new backlight thread, since
		// hideNotify closed the old one.
		startApp();
		startLightThread();
		repaint();

		super.showNotify();
	}
}
