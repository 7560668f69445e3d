/*
 * Plays a video stream through the shared StreamPlayer on a full-screen canvas, drawing every text
 * and bar rotated by 90 degrees to match the rotated video. The constructor resets the player,
 * makes this page its observer, loads the images and makes the canvas current; init then lays out
 * the screen and starts a thread that repaints and advances a simulated buffering percentage.
 * openPlayer starts loading, and the player callbacks drive the rest: playerOpened fits the frame
 * and starts playback, playerStarted shows the video, and a failure or the end calls finish. paint
 * shows one of three views: load failure, buffering progress, or the playback progress bar with
 * control buttons.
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
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.StreamPlayer;
import com.fw.j2me.util.StreamPlayerObserver;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.UiConstant;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.YNotice;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PagePlayer2 extends Canvas implements StreamPlayerObserver, IPage {
    private static CntLog log = new CntLog("PagePlayer2");

    /**
     * Height of the bottom strip that holds the control buttons; it is kept out of the video area.
     */
    private static final int MENU_BAR_H = 19;

    private static final int BUTTON_MARGIN = 18;

    private static final int PROGRESS_BAR_W = 7;

    private static final int PLAYER_WIDTH_FACTOR = 4;

    private static final int PLAYER_HEIGHT_FACTOR = 3;

    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);

    private static int fontHeight = font.getHeight();

    /**
     * Width of the left strip: one rotated text line for the time, an 8-pixel gap and the progress
     * bar. For example, a font height of 14 gives 14 + 8 + 7 = 29.
     */
    private static final int FIX_BORDER_W = fontHeight + 8 + PROGRESS_BAR_W;

    private int canvasW;

    private int canvasH;

    private int videoW;

    private int videoH;

    /**
     * Padding added to the left and right of the video area; it is nonzero only when the area is
     * too wide for the aspect ratio.
     */
    private int verticalB;

    /**
     * Padding added above and below the video area; it is nonzero only when the area is too tall.
     */
    private int horizenB;

    /**
     * The frame fields describe where the video is shown on the canvas. They are set in
     * playerOpened and stay zero until then.
     */
    private int frameX;

    private int frameY;

    private int frameW;

    private int frameH;

    private static final int BUFFER_ANIM_FRAME = 9;

    private AssistantThread assistantThread;

    private Image[] animImage;

    private static final long BUFFERING_DURATION = 10000;

    private static final long BUFFERING_REFRESH = 100;

    /**
     * Set in init; the assistant thread measures elapsed buffering time from it.
     */
    private long startBuffering;

    /**
     * Simulated buffering percentage from 0 to 96. The assistant thread writes it and
     * paintBufferProgressBar reads it.
     */
    private double bufProgressValue;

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
    /**
     * finishObj guards finished so that finish does its work only once per session.
     */
    private Object finishObj = new Object();
    private boolean finished;
    private boolean paused;

    private StreamPlayer player = StreamPlayer.getInstance();

    private VideoInfo video;

    /**
     * Set once playerStarted has shown the video. finish uses it to choose between the play-fail
     * page and the in-canvas failure text.
     */
    private boolean playerShown;

    /**
     * When true, paint draws only the failure text and the back button, and the right soft key
     * leaves the page directly.
     */
    private boolean loadFail;

    private boolean playerOpened;

    /**
     * Graphics of the paint call in progress. The paint helpers draw on it, so they must only run
     * inside paint.
     */
    private Graphics gfx;

    /**
     * The player is reset before this page is set as its observer, so earlier state does not reach
     * this page. An IOException skips any images not yet loaded, which leaves their fields null.
     */
    public PagePlayer2() {
        player.reset();
        player.setObserver(this);

        try {
            imageBack = Image.createImage("/back.png");
            imagePause = Image.createImage("/pause.png");
            imageStop = Image.createImage("/stop.png");
            imagePlay = Image.createImage("/play.png");
            bg = Image.createImage("/playbg.png");
            slot = Image.createImage("/slot.png");
            progress = Image.createImage("/progress.png");
            progressHead = Image.createImage("/progressdot.png");

            animImage = new Image[BUFFER_ANIM_FRAME];
            for (int i = 0; i < BUFFER_ANIM_FRAME; i++) {
                animImage[i] = Image.createImage("/" + i + ".png");
            }
            progressBgImg = Image.createImage("/uploadProgressBg.png");
            progressBarImg = Image.createImage("/uploadProgressBar.png");
            progressFocusImg = Image.createImage("/uploadProgressFocus.png");

        } catch (IOException e) {
            log.error("PagePlayer-" + e);
        }
        setFullScreenMode(true);
        CntMidlet.getInstance().getJDisplay().setCurrent(this);
    }

    /**
     * Example: a 240x320 canvas with FIX_BORDER_W 29 leaves 211x301. Since 211*4 = 844 is not
     * greater than 301*3 = 903, horizenB = (301 - 844/3) / 2 = (301 - 281) / 2 = 10. That gives a
     * 211x281 video area.
     */
    private void initDimension() {
        canvasW = getWidth();
        canvasH = getHeight();
        horizenB = 0;
        verticalB = 0;
        // Compares the free area against the width/height factors. A wider area gets left and
        // right padding, otherwise it gets top and bottom padding.
        if ((canvasW - FIX_BORDER_W) * PLAYER_WIDTH_FACTOR > (canvasH - MENU_BAR_H) * PLAYER_HEIGHT_FACTOR) {
            verticalB = (canvasW - FIX_BORDER_W - (canvasH - MENU_BAR_H)
                    * PLAYER_HEIGHT_FACTOR / PLAYER_WIDTH_FACTOR) / 2;
        } else {
            horizenB = (canvasH - MENU_BAR_H - (canvasW - FIX_BORDER_W)
                    * PLAYER_WIDTH_FACTOR / PLAYER_HEIGHT_FACTOR) / 2;
        }
        videoW = canvasW - FIX_BORDER_W - 2 * verticalB;
        videoH = canvasH - MENU_BAR_H - 2 * horizenB;
    }

    /**
     * A RuntimeException from any drawing step is logged and kept inside paint.
     */
    public void paint(Graphics g) {
        try {
            gfx = g;
            paintBg();
            if (loadFail) {
                paintLoadFail();
            } else {
                if (!player.hasStarted()) {
                    paintBufferProgressBar();
                } else {
                    paintProgressBar();
                    paintControlButtons();
                }
            }
        } catch (RuntimeException e) {
            log.error("paint-" + e);
            e.printStackTrace();
        }
    }

    private void paintLoadFail() {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        String failString = YkUiContext.strMgr.getString("playfail");
        int totalH = f.getHeight();
        int totalW = f.stringWidth(failString);

        // Text is drawn into an offscreen image, then rotated by 90 degrees onto the screen
        Image img = Image.createImage(totalW, totalH);
        Graphics tempG = img.getGraphics();
        tempG.setColor(0XFFFFFF);
        tempG.setFont(f);

        tempG.drawRegion(bg, (canvasW - totalH) / 2, (canvasH - totalW) / 2,
                totalH, totalW, Sprite.TRANS_ROT90, 0, 0, 0);
        tempG.drawString(failString, 0, 0, 0);

        gfx.drawRegion(img, 0, 0, totalW, totalH, Sprite.TRANS_ROT90,
                (canvasW - totalH) / 2, (canvasH - totalW) / 2, 0);

        int buttonSize = imageBack.getWidth();
        int buttonY = canvasH - MENU_BAR_H;
        gfx.drawImage(imageBack, canvasW - buttonSize - BUTTON_MARGIN, buttonY,
                0);
    }

    private void paintBufferProgressBar() {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        String waitingString = YkUiContext.strMgr.getString("playBuffering");
        // %1 is replaced by the whole-number percentage, so 42.7 shows as 42.
        waitingString = MiscUtil.replaceString(waitingString, "%1", ""
                + (int) (bufProgressValue));
        // The image height covers two text lines and the progress background. The width is the
        // larger of the text width and the background width.
        int totalH = f.getHeight() * 2 + progressBgImg.getHeight();
        int totalW = f.stringWidth(waitingString);
        if (totalW < progressBgImg.getWidth()) {
            totalW = progressBgImg.getWidth();
        }

        // Text and progress bar are drawn into an offscreen image, then rotated by 90 degrees onto the screen
        Image img = Image.createImage(totalW, totalH);
        Graphics tempG = img.getGraphics();
        tempG.setColor(0XFFFFFF);
        tempG.setFont(f);

        tempG.drawRegion(bg, (canvasW - totalH) / 2, (canvasH - totalW) / 2,
                totalH, totalW, Sprite.TRANS_ROT90, 0, 0, 0);
        tempG
                .drawString(waitingString,
                        (totalW - f.stringWidth(waitingString)) / 2, 0,
                        0);

        int tmpX = (totalW - progressBgImg.getWidth()) >> 1;
        int tmpY = f.getHeight() << 1;

        int allWidth = progressBarImg.getWidth();

        tempG.drawImage(progressBgImg, tmpX, tmpY, 0);
        tmpX += (progressBgImg.getWidth() - progressBarImg.getWidth()) >> 1;
        // The clip limits the bar image to the filled fraction. For example, a 120-pixel bar at
        // 50% shows 60 pixels.
        tempG.setClip(tmpX, 0, (int) (allWidth * bufProgressValue / 100), totalH);

        tempG.drawImage(progressBarImg, tmpX, tmpY
                + ((progressBgImg.getHeight() - progressBarImg.getHeight()) >> 1),
                0);

        // The clip is reset so the focus knob, which is centred on the end of the fill, is not cut
        // off.
        tempG.setClip(0, 0, totalW, totalH);
        tempG.drawImage(progressFocusImg, tmpX + (int) (allWidth * bufProgressValue / 100) - (progressFocusImg.getWidth() >> 1),
                tmpY
                        + ((progressBgImg.getHeight() - progressFocusImg.getHeight()) >> 1),
                0);

        gfx.drawRegion(img, 0, 0, totalW, totalH, Sprite.TRANS_ROT90,
                (canvasW - totalH) / 2, (canvasH - totalW) / 2, 0);

        int buttonSize = imageBack.getWidth();
        int buttonY = canvasH - MENU_BAR_H;
        gfx.drawImage(imageBack, canvasW - buttonSize - BUTTON_MARGIN, buttonY,
                0);

    }

    private void paintControlButtons() {
        // Repaints only the background below the video frame, so the video area above it is left
        // alone.
        gfx.drawRegion(bg, 0, frameY + frameH, bg.getWidth(), bg.getHeight()
                - frameY - frameH, 0, 0, frameY + frameH, 0);

        int buttonSize = imageBack.getWidth();
        int buttonY = canvasH - MENU_BAR_H;
        gfx.drawImage(imageBack, canvasW - buttonSize - BUTTON_MARGIN, buttonY,
                0);

        gfx.drawImage(imageStop, BUTTON_MARGIN, buttonY, 0);

        gfx.drawImage((paused ? imagePlay : imagePause), canvasW / 2, buttonY,
                Graphics.HCENTER | Graphics.TOP);

    }

    /**
     * Draws a vertical bar of the given length and keeps the bar image's rounded ends. The top cap
     * comes from the image's top rows, the bottom cap from its bottom rows, and the middle from
     * the rows in between.
     */
    private void paintBar(Image barImg, int x, int y, int length) {
        int roundRadius = PROGRESS_BAR_W / 2;
        if (length == 0) {
            return;
        }
        int half = length / 2;
        // A length of 1 draws a single row. Lengths 2 to 7 (half up to roundRadius 3) are split
        // into a top part and a bottom part with no middle.
        if (half == 0) {
            gfx
                    .drawRegion(barImg, 0, 0, PROGRESS_BAR_W, 1, 0, x, y,
                            0);
        } else if (half <= roundRadius) {
            gfx.drawRegion(barImg, 0, 0, PROGRESS_BAR_W, half, 0, x, y,
                    0);
            gfx.drawRegion(barImg, 0, (barImg.getHeight() - (length - half)),
                    PROGRESS_BAR_W, (length - half), 0, x, y + half,
                    0);
        } else {
            // Example for length 10: rows 0-2 go at y, the last 3 image rows go at y+7, and image
            // rows 3-6 fill y+3 to y+6.
            gfx.drawRegion(barImg, 0, 0, PROGRESS_BAR_W, roundRadius, 0, x, y,
                    0);
            gfx.drawRegion(barImg, 0, barImg.getHeight() - roundRadius,
                    PROGRESS_BAR_W, roundRadius, 0, x, y + length - roundRadius,
                    0);
            gfx.drawRegion(barImg, 0, roundRadius, PROGRESS_BAR_W, (length - 2
                    * roundRadius), 0, x, y + roundRadius, 0);
        }
    }

    private void paintProgressBar() {
        // Repaints the left strip down to the bottom of the video area before the bar and time are
        // redrawn.
        gfx.drawRegion(bg, 0, 0, FIX_BORDER_W + verticalB, canvasH - MENU_BAR_H
                - horizenB, 0, 0, 0, 0);
        // The bar sits 6 pixels left of the video frame, and the rotated time text sits one font
        // height further left.
        int x = frameX - PROGRESS_BAR_W - 6;
        long lastTime = player.getLasttime();
        long duration = player.getDuration();
        // If the player reports no duration, the duration text from VideoInfo is used instead.
        if (duration <= 0) {
            duration = MiscUtil.string2Duration(video.getDuration());
        }
        int p = time2pix(lastTime, duration);
        paintBar(slot, x, frameY, frameH);
        paintBar(progress, x, frameY, p);
        // The head is centred across the slot and centred vertically on the end of the filled
        // part.
        paintProgressHead(x + (slot.getWidth() - progressHead.getWidth()) / 2,
                frameY + p - progressHead.getHeight() / 2);
        String timeInfo = MiscUtil.duration2String(lastTime) + "/"
                + MiscUtil.duration2String(duration);
        Image img = Image.createImage(font.stringWidth(timeInfo), fontHeight);
        Graphics buffG = img.getGraphics();
        buffG.drawRegion(bg, x - 1 - fontHeight, frameY + frameH
                - img.getWidth(), img.getHeight(), img.getWidth(),
                Sprite.TRANS_ROT90, 0, 0, 0);
        buffG.setFont(font);
        buffG.setColor(0xFFFFFF);
        buffG.drawString(timeInfo, 0, 0, 0);
        gfx.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
                Sprite.TRANS_ROT90, x - 1 - fontHeight, frameY + frameH
                        - img.getWidth(), 0);
    }

    private void paintProgressHead(int x, int y) {
        gfx.drawImage(progressHead, x, y, 0);
    }

    private void paintBg() {
        gfx.drawImage(bg, 0, 0, 0);
    }

    /**
     * Maps a playback time onto the frame height. Example: time 30000 of duration 120000 with
     * frameH 240 gives 60. A zero or negative duration gives 0. The multiplication is done in
     * long.
     */
    private int time2pix(long time, long duration) {
        if (duration > 0) {
            return (int) (time * frameH / duration);
        } else {
            return 0;
        }
    }

    /**
     * Resets the per-video flags before opening. The result arrives later through playerOpened,
     * playerStarted, playerFailed or playerFinish.
     */
    public void openPlayer(VideoInfo info) {
        YkUiContext.proxy.setCurrentVideo(info);
        YkUiContext.proxy.freeze4PlayVideo();
        String url = info.getVideoUrl();
        video = info;
        playerShown = false;
        playerOpened = false;
        loadFail = false;
        player.open(url);
    }

    /**
     * prev returns to the previous page. Otherwise a failure after the video was shown goes to the
     * play-fail page, shows a notice and requests related videos. A failure before that only sets
     * loadFail. A normal end goes straight to related videos. The player is closed in every
     * branch.
     */
    private void finish(boolean prev, boolean fail) {
        synchronized (finishObj) {
            if (!finished) {
                finished = true;
                YkUiContext.proxy.meltAfterPlayVideo();
                if (prev) {
                    CntMidlet.getInstance().getJDisplay().setCurrent(
                            FwCanvas.getInstance());
                    FwCanvas.getInstance().flushGraphics();
                    UiContext.pageMgr
                            .changePage(PageBase.PAGE_PREV);
                } else {
                    if (fail) {
                        if (playerShown) {
                            UiContext.pageMgr
                                    .changePage(YkPageBase.PAGE_PLAY_FAIL);
                            CntMidlet.getInstance().getJDisplay().setCurrent(
                                    FwCanvas.getInstance());
                            FwCanvas.getInstance().flushGraphics();
                            YNotice.showNotice(YNotice.ID_PLAY_FAIL);
                            IWaiting waiting = (IWaiting) UiContext.pageMgr
                                    .changePage(YkPageBase.PAGE_RELATE_VIDEO_WAITING);
                            waiting
                                    .setExceptEvent(YkEvent.EVENT_RELATE_VIDEO);
                            YkUiContext.proxy.doGetRelateVideoList();
                        } else {
                            loadFail = true;
                        }
                    } else {
                        IWaiting waiting = (IWaiting) UiContext.pageMgr
                                .changePage(YkPageBase.PAGE_RELATE_VIDEO_WAITING);
                        CntMidlet.getInstance().getJDisplay().setCurrent(
                                FwCanvas.getInstance());
                        FwCanvas.getInstance().flushGraphics();
                        waiting
                                .setExceptEvent(YkEvent.EVENT_RELATE_VIDEO);
                        YkUiContext.proxy.doGetRelateVideoList();
                    }
                }
                player.closePlayer();
            }
        }
    }

    /**
     * Repaints the page every BUFFERING_REFRESH milliseconds until the thread is stopped, and
     * updates bufProgressValue after each sleep.
     */
    public static class AssistantThread extends CntThread {
        private final PagePlayer2 page;

        public AssistantThread(PagePlayer2 player2) {
            super("AssistantThread of PagePlayer");
            this.page = player2;
        }

        protected void closeMe() {
        }

        protected void runMe() {
            while (!stop) {
                page.repaint();
                try {
                    Thread.sleep(BUFFERING_REFRESH);
                    // Linear progress for the first 80% of the buffering time, then slowly approaching the cap
                    long past = System.currentTimeMillis() - page.startBuffering;
                    // Example: 4000 ms gives 40. From 8000 ms onward, each tick adds 1% of the
                    // remainder, so 80 becomes 80.2, then about 80.4, and so on. The value is
                    // capped at 96.
                    if (past < (BUFFERING_DURATION * 0.8)) {
                        // Long integer division, so the linear phase moves in whole percents.
                        page.bufProgressValue = past * 100 / BUFFERING_DURATION;
                    } else {
                        page.bufProgressValue += (100 - page.bufProgressValue) / 100.00;
                    }
                    if (page.bufProgressValue >= 96) {
                        page.bufProgressValue = 96;
                    }
                } catch (InterruptedException e) {
                    log.error("paint buff Animation" + e);
                }
            }
        }
    }

    public int getPageID() {
        return 134217737;
    }

    public boolean handleEvent(CntEvent event) {
        return false;
    }

    /**
     * finished is cleared so a reused page can finish again. initDimension must run before any
     * paint uses the layout fields.
     */
    public void init() {
        initDimension();
        finished = false;
        assistantThread = new AssistantThread(this);
        assistantThread.start();
        startBuffering = System.currentTimeMillis();
        repaint();
    }

    public void refresh() {
        log.error("Not implements");
    }

    public String getPageName() {
        return "PagePlayer2";
    }

    /**
     * Stops the assistant thread, which otherwise keeps repainting.
     */
    public void cleanup() {
        if (assistantThread != null) {
            assistantThread.close();
        }
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
        case UiConstant.RSOFT_KEY_CODE:
            // After a load failure, finish has already run and cannot run again, so the screen is
            // switched back here directly.
            if (loadFail) {
                CntMidlet.getInstance().getJDisplay().setCurrent(
                        FwCanvas.getInstance());
                FwCanvas.getInstance().flushGraphics();
                UiContext.pageMgr
                        .changePage(PageBase.PAGE_PREV);
            } else {
                finish(true, false);
            }
            break;
        case UiConstant.LSOFT_KEY_CODE:
            // Skipping to related videos is only allowed once playback time has advanced past
            // zero.
            if (player.getLasttime() > 0) {
                finish(false, false);
            }
            break;
        case UiConstant.FIRE_KEY_CODE:
            // The paused flag flips after the player call and selects the play or pause icon at
            // the next paint.
            if (paused) {
                player.resumePlayer();
            } else {
                player.pausePlayer();
            }
            paused = !paused;
            repaint();
            break;
        }
    }


    protected void hideNotify() {
        log.debug("hideNotify");
        // Once finished, the player is not notified, because finish has closed it.
        if (!finished) {
            player.hideNotify();
        }
        super.hideNotify();
    }

    protected void showNotify() {
        log.debug("showNotify");
        // Before playerOpened there is nothing to resume, so only the canvas handles the event.
        if (playerOpened) {
            player.showNotify();
            repaint();
        }
        super.showNotify();
    }

    public void playerBufferFinish() {
    }

    public void playerBufferStart() {
    }

    public void playerFailed(int reason) {
        finish(false, true);
    }

    public void playerFinish() {
        finish(false, false);
    }

    public void playerPaused() {
    }

    public void playerStarted() {
        // Shows the video in the frame rectangle that playerOpened computed.
        player.show(frameX, frameY, frameW, frameH, this);
        playerShown = true;
    }

    public void playerTimeUpdate() {
        // Repaints only the strip left of the video frame, where the progress bar and time are.
        repaint(0, 0, frameX, canvasH);
    }

    public void playerOpened() {
        // The video is shown rotated, so the frame's width and height are swapped
        frameW = player.getFrameHeight();
        frameH = player.getFrameWidth();
        // Scales the frame to fill either videoW or videoH, keeping its aspect ratio. Example: a
        // 320x240 source becomes 240x320, and 960 is not greater than 960, so frameW = 240*281/320
        // = 210 and frameH = 281.
        if (frameW * PLAYER_WIDTH_FACTOR > frameH * PLAYER_HEIGHT_FACTOR) {
            frameH = frameH * videoW / frameW;
            frameW = videoW;
        } else {
            frameW = frameW * videoH / frameH;
            frameH = videoH;
        }
        // Centres the frame inside the padded video area. In the example this gives frameX = 29 +
        // (211 - 210)/2 = 29 and frameY = 10.
        frameX = FIX_BORDER_W + verticalB + (videoW - frameW) / 2;
        frameY = horizenB + (videoH - frameH) / 2;
        log.debug(" frameX = " + frameX + " frameY = " + frameY + " frameW = "
                + frameW + " frameH = " + frameH);
        player.startPlayer();
        playerOpened = true;
    }

    public void show() {
    }

    public boolean testPageFlag(int page) {
        // The mask has the same value as getPageID, so this is true for any flag sharing a bit
        // with this page's ID.
        return (page & 0x8000009) != 0;
    }
}
