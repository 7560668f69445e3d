/*
 * Draws the upload indicator: the "uploadDialogBg" image is centred horizontally, and
 * LoadingAnimation's text and current frame are stacked vertically over it. The free height is
 * what remains after subtracting the frame and one font line; the text sits 2/5 of that space
 * down, and the frame sits 3/5 down plus one line height.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

/**
 * uploading动画
 * 背景 文字 动画
 * 
 */
public class UploadAnimation extends LoadingAnimation {
    /**
     * Loaded once, when the class initialises.
     */
    private static final Image BG_IMG = YkUiContext.imgMgr
            .getImage("uploadDialogBg");

    public UploadAnimation() {
        setPreferredSize(new Dimension(getPreferredW(), BG_IMG.getHeight()));
    }

    public UploadAnimation(String text, int x, int y) {
        super(text, x, y);
        setPreferredSize(new Dimension(BG_IMG.getWidth(), BG_IMG.getHeight()));
    }

    public void paint(Graphics g) {
        g.drawImage(BG_IMG,
                getX()
                        + (getPreferredW() - BG_IMG.getWidth()) / 2,
                getY());
        Image aniImg = animationImgs[currentImage];

        g.setFont(LoadingAnimation.f);
        g.setColor(0);

        // 居中
        int space = getHeight() - aniImg.getHeight()
                - LoadingAnimation.f.getHeight();
        int tmpX = 0;
        int tmpY = 0;

        // 画字
        tmpX = getX()
                + (getPreferredW() - aniImg.getWidth())
                / 2;

        tmpY = getY() + space * 2 / 5;

        g.drawString(text, tmpX, tmpY);

        // 画动画
        tmpY = getY() + space * 3 / 5 + LoadingAnimation.f.getHeight();
        g.drawImage(aniImg, tmpX, tmpY);
    }

}
