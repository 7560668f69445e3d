/*
 * Draws one video thumbnail: the image is scaled to the inner area, surrounded by stacked coloured
 * frames, and overlaid with a "videoplay" icon when the thumbnail is focused or highlighted.
 * setImage scales the image to preferW by preferH, so those two fields must be computed before it
 * runs, as the constructor does.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

/**
 * 视频缩略图
 * 
 *
 */
public class VideoThumbnail extends Component {
    private static CntLog log = new CntLog("VideoThumbnail");
    private Image img;
    private static final int BORDER_SIZE = 4;
    private static final int INTERVAL_SIZE = 4;
    private boolean isHighlight;
    private int preferW;
    private int preferH;
    private boolean thinBorderWidth;

    /**
     * Constructor
     * 
     * @param videoInfo
     *            视频信息
     * @param d
     *            视频缩略图控件大小
     * @param topMargin
     *            上方的空距
     */
    public VideoThumbnail(VideoInfo videoInfo, Dimension d, int topMargin) {
        setPreferredSize(d);
        // Removes 16 px of border from the width and 8 px plus the top margin from the height: for
        // example, 80 x 56 gives a 64 x 48 image.
        preferW = d.getWidth() - 2 * BORDER_SIZE * 2;
        preferH = d.getHeight() - 2 * INTERVAL_SIZE - topMargin;
        setImage(videoInfo.getImg());
        isHighlight = false;
        thinBorderWidth = false;
        setFocusable(true);
    }

    public void paint(Graphics g) {
        // Centres the image within preferW, then shifts it by a 4+4+2=10 px inset.
        int x = (preferW - img.getWidth()) / 2 + BORDER_SIZE + INTERVAL_SIZE
                + 2;
        int y = (preferH - img.getHeight()) / 2 + BORDER_SIZE
                + getStyle().getMargin(Component.TOP);

        paintBg(g, x, y, img.getWidth(), img.getHeight());
        g.drawImage(img, x, y);

        // The play icon is centred on the image.
        if (hasFocus() || isHighlight) {
            Image videoplay = YkUiContext.imgMgr
                    .getImage("videoplay");

            g.drawImage(videoplay, x + (img.getWidth() - videoplay.getWidth())
                    / 2, y
                    + (img.getHeight() - videoplay.getHeight()) / 2);
        }
    }

    /**
     * 使用细边框
     */
    public void setThinBorderWidth() {
        thinBorderWidth = true;
    }

    /**
     * Draws a 1 px frame just around the image, then two more rings when thin borders are on, or
     * three when they are off. Focused or highlighted thumbnails use one pair of colours, and
     * others use another pair.
     */
    private void paintBg(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x000000);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);

        if (thinBorderWidth) {
            if (hasFocus() || isHighlight) {
                g.setColor(0xb9e2f5);
                g.drawRect(x - 2, y - 2, w + 3, h + 3);
                g.setColor(0x1576a9);
                g.drawRect(x - 3, y - 3, w + 5, h + 5);
            } else {
                g.setColor(0x5e849b);
                g.drawRect(x - 2, y - 2, w + 3, h + 3);
                g.setColor(0x2c2c2e);
                g.drawRect(x - 3, y - 3, w + 5, h + 5);
            }
        } else {
            if (hasFocus() || isHighlight) {
                g.setColor(0xb9e2f5);
                g.drawRect(x - 2, y - 2, w + 3, h + 3);
                g.drawRect(x - 3, y - 3, w + 5, h + 5);
                g.setColor(0x1576a9);
                g.drawRect(x - 4, y - 4, w + 7, h + 7);
            } else {
                g.setColor(0x5e849b);
                g.drawRect(x - 2, y - 2, w + 3, h + 3);
                g.drawRect(x - 3, y - 3, w + 5, h + 5);
                g.setColor(0x2c2c2e);
                g.drawRect(x - 4, y - 4, w + 7, h + 7);
            }
        }
    }

    /**
     * 高亮显示
     * 
     * @param b
     *            是否高亮
     */
    public void setHighlight(boolean b) {
        isHighlight = b;
    }

    public void setImage(Image image) {
        img = image;

        // A null image falls back to the "defaultClipImage" image.
        if (img == null) {
            img = YkUiContext.imgMgr.getImage("defaultClipImage");
        }

        // Always ends at exactly preferW x preferH, and an image already that size is kept
        // unscaled.
        if ((img.getWidth() != preferW) || (img.getHeight() != preferH)) {
            img = img.scaled(preferW, preferH);
        }
    }
}
