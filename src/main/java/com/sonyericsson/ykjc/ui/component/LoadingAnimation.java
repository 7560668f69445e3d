package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

/**
 * This class shows an interface for waiting when loads something. It shows an
 * moving icon.
 * 
 */
public class LoadingAnimation extends Label {

    protected Image[] animationImgs;

    protected static final int BLACK                 = 0x00;
    protected static Font      f                     = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected int              currentImage          = 0;

    private long               lastInvoke;
    protected String           text;

    protected int              posX;
    protected int              posY;

    public static final int    TYPE_BAR_ANIM         = 0;
    public static final int    TYPE_CIRCLE_ANIM      = 1;

    public int                 type;

    /**
     * Class Constructor
     */
    public LoadingAnimation() {
        // The default text comes from the "splashInfo" string. Positions of -1 are not positive,
        // so paint centers the frames inside the component.
        this(YkUiContext.strMgr.getString("splashInfo"), -1, -1);
    }

    /**
     * Class Constructor
     * 
     * @param text the text will be shown in the animation label
     */
    public LoadingAnimation(String text) {
        this(text, -1, -1);
    }

    /**
     * Class Constructor
     * 
     * @param text the text will be shown in the animation label
     * @param x the x position of the label
     * @param y the y position of the label
     */
    public LoadingAnimation(String text, int x, int y) {
        this(text, x, y, TYPE_BAR_ANIM);
    }

    /**
     * Class Constructor
     * 
     * @param text the text will be shown in the animation label
     * @param x the x position
     * @param y the y position
     * @param type the type of the animaton
     */
    public LoadingAnimation(String text, int x, int y, int type) {

        this.type = type;
        this.text = text;
        this.posX = x;
        this.posY = y;

        Style s = getStyle();
        s.setBorder(null);

        if (text != null) {
            setAlignment(Component.CENTER);
        }

        setText(text);

        s.setBgTransparency(0);
        initImages();
    }

    /**
     * Init the animation images.
     */
    public void initImages() {

        // Bar type loads nine frames, "barloading0" to "barloading8". Circle type loads four
        // frames, "loading0" to "loading3".
        switch (type) {
        case TYPE_BAR_ANIM:
            animationImgs = new Image[9];
            for (int i = 0; i < animationImgs.length; i++) {
                animationImgs[i] = YkUiContext.imgMgr.getImage("barloading" + i);
            }
            break;
        case TYPE_CIRCLE_ANIM:
            animationImgs = new Image[4];
            for (int i = 0; i < animationImgs.length; i++) {
                animationImgs[i] = YkUiContext.imgMgr.getImage("loading" + i);
            }
            break;
        }

        // The preferred size is taken from the first frame. With text, four font lines are added
        // to the height, because paint puts the text at the top and the frame two lines lower. The
        // width is whichever is wider, the frame or the text.
        int preferH = animationImgs[0].getHeight();
        int preferW = animationImgs[0].getWidth();
        if (text != null) {
            preferH += f.getHeight() * 4;
            int stringW = f.stringWidth(text);
            if (preferW < stringW) {
                preferW = stringW;
            }
        }
        setPreferredSize(new Dimension(preferW, preferH));
    }

    public boolean animate() {
        long current = System.currentTimeMillis();
        // Advances at most one frame every 200 ms and wraps to 0 after the last frame. It returns
        // true only when the frame changed, so a repaint is requested only then.
        if (current - lastInvoke > 200) {
            lastInvoke = current;
            currentImage++;
            if (currentImage == animationImgs.length) {
                currentImage = 0;
            }
            return true;
        }

        return false;
    }

    /**
     * Paint the animation icon according to the informations.
     * @param g Graphics object
     */
    public void paint(Graphics g) {

        Image aniImg = animationImgs[currentImage];

        g.setFont(f);
        g.setColor(BLACK);

        int tmpX;
        int tmpY;
        // An explicit position is used only when both coordinates are positive. It marks the
        // frame's center in screen coordinates, and subtracting the translation moves it into the
        // graphics origin.
        if (posX > 0 && posY > 0) {

            tmpX = posX - aniImg.getWidth() / 2 - g.getTranslateX();
            tmpY = posY - aniImg.getHeight() / 2 - g.getTranslateY();
        } else {

            tmpX = getX() + (getPreferredW() - aniImg.getWidth()) / 2;
            tmpY = getY() + (getPreferredH() - aniImg.getHeight()) / 2;
        }

        // With text, the frame is drawn two font heights below tmpY, which leaves tmpY for the
        // text line.
        g.drawImage(aniImg, tmpX, tmpY + (text != null ? f.getHeight() * 2 : 0));

        if (text != null) {

            // Centers the text over the frame. A wider text gives a negative offset: a 40 px frame
            // with 100 px text shifts it 30 px left.
            tmpX += (aniImg.getWidth() - f.stringWidth(text)) / 2;
            g.drawString(text, tmpX, tmpY);
        }
    }

}
