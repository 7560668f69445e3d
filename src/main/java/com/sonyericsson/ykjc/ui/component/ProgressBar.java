/*
 * Draws an upload progress readout: the uploading message with the percent filled in, and below it
 * a bar image clipped to that percent over a background image. setValue keeps the value in 0..100,
 * rebuilds the message and repaints only when the value changes. paint then places the text and
 * the bar within the component's height.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.MiscUtil;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

public class ProgressBar extends Component {

    public final static int           HEIGHT             = 80;
    private int                       value;
    public final static Image         PROGRESS_BG_IMG    = YkUiContext.imgMgr.getImage("progressBg");
    private final static Image        PROGRESS_BAR_IMG   = YkUiContext.imgMgr.getImage("progressBar");
    private final static Font         FONT               = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                                                                 Font.SIZE_SMALL);
    private final static String       STR_UPLOADING      = YkUiContext.strMgr.getString("uploading");
    /**
     * Static, so every instance reads and writes the same message.
     */
    private static String             text;

    /**
     * Full bar width in pixels, the width that 100 percent maps to.
     */
    private int                       allWidth           = PROGRESS_BAR_IMG.getWidth();

    public ProgressBar() {

        text = MiscUtil.replaceString(STR_UPLOADING, "%1", "0");
        setPreferredSize(new Dimension(Display.getInstance().getDisplayWidth(), HEIGHT));
    }


    public void setValue(int value) {

        // Clamps the value to 0..100; for example, -5 becomes 0 and 150 becomes 100.
        if (value < 0) {
            value = 0;
        }

        if (value > 100) {
            value = 100;
        }

        boolean needRepaint = this.value != value;
        this.value = value;
        text = MiscUtil.replaceString(STR_UPLOADING, "%1", value + "");
        if (needRepaint) {
            repaint();
        }
    }


    public int getValue() {

        return value;
    }

    public void paint(Graphics g) {

        g.setFont(FONT);
        g.setColor(0x000000);

        // Vertical room left over after the background image and one text line are placed.
        int space = getHeight() - PROGRESS_BG_IMG.getHeight() - FONT.getHeight();

        int tmpX = 0;
        int tmpY = 0;
        tmpX = getX() + (getPreferredW() - PROGRESS_BG_IMG.getWidth()) / 2;
        // Two fifths of the spare room go above the text and one fifth between the text and the
        // bar, leaving two fifths below.
        tmpY = getY() + space * 2 / 5;

        // The shift applies after the subtraction, so the text is centred over the background
        // image.
        g.drawString(text, tmpX + (PROGRESS_BG_IMG.getWidth() - FONT.stringWidth(text) >> 1), tmpY);

        tmpY = getY() + space * 3 / 5 + FONT.getHeight();
        drawProgress(g, tmpX, tmpY);
    }

    private void drawProgress(Graphics g, int tmpX, int tmpY) {

        g.drawImage(PROGRESS_BG_IMG, tmpX, tmpY);

        tmpX = (tmpX + (PROGRESS_BG_IMG.getWidth() - PROGRESS_BAR_IMG.getWidth() >> 1));
        // Clips to the filled share of the bar; for example, a 200 pixel bar at 30 percent shows
        // 60 pixels.
        g.setClip(tmpX, getY(), allWidth * value / 100, getPreferredH());
        g.drawImage(PROGRESS_BAR_IMG, tmpX, tmpY + (PROGRESS_BG_IMG.getHeight() - PROGRESS_BAR_IMG.getHeight() >> 1));
        // Restores a clip of the component's bounds after the partial draw.
        g.setClip(getX(), getY(), getPreferredW(), getPreferredH());
    }
}
