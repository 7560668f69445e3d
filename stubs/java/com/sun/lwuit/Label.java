/*
 * Stand-in for LWUIT's com.sun.lwuit.Label (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

/**
 * Text and an icon. Text too wide is cut with "..." or, while the ticker runs, scrolls.
 */
public class Label extends Component {
    private String text;
    private Image icon;
    private int alignment = LEFT;
    private int textPosition = RIGHT;
    private int gap = 2;
    private boolean tickerEnabled = true;
    private boolean ticking;
    private boolean rightToLeft;
    private long tickerDelay;
    private long lastTick;
    private int shift;
    private boolean endsWith3Points = true;

    public Label() {
        this("");
    }

    public Label(String text) {
        this.text = text;
        setFocusable(false);
    }

    String uiid() {
        return "Label";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        Display.getInstance().revalidate();
        repaint();
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        Display.getInstance().revalidate();
        repaint();
    }

    /**
     * @return the icon to draw now; a button shows its rollover icon while focused
     */
    Image currentIcon() {
        return icon;
    }

    public void setAlignment(int align) {
        alignment = align;
    }

    /**
     * Any value is stored in this stub, unlike LWUIT's Label, which throws
     * IllegalArgumentException for a position other than TOP, BOTTOM, LEFT or RIGHT.
     */
    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setTickerEnabled(boolean b) {
        tickerEnabled = b;
    }

    public boolean isTickerEnabled() {
        return tickerEnabled;
    }

    public void setEndsWith3Points(boolean b) {
        endsWith3Points = b;
    }

    /**
     * Starts scrolling the text, driven by the animations of the form the label is in.
     */
    public void startTicker(long delay, boolean rightToLeft) {
        this.tickerDelay = delay;
        this.rightToLeft = rightToLeft;
        ticking = true;
        shift = 0;
        Form f = getComponentForm();
        if (f != null) {
            f.registerAnimated(this);
        }
    }

    public void stopTicker() {
        ticking = false;
        shift = 0;
        repaint();
    }

    public boolean animate() {
        if (!ticking || text == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastTick < tickerDelay) {
            return false;
        }
        lastTick = now;
        int textW = getStyle().getFont().stringWidth(text);
        shift += rightToLeft ? 2 : -2;
        if (shift > textW || -shift > textW) {
            shift = 0;
        }
        return true;
    }

    private boolean textBeside() {
        return textPosition == LEFT || textPosition == RIGHT;
    }

    protected Dimension calcPreferredSize() {
        Style s = getStyle();
        Font f = s.getFont();
        int tw = (text == null || text.length() == 0) ? 0 : f.stringWidth(text);
        int th = (text == null || text.length() == 0) ? 0 : f.getHeight();
        Image ic = icon;
        int iw = (ic == null) ? 0 : ic.getWidth();
        int ih = (ic == null) ? 0 : ic.getHeight();
        int g = (ic != null && tw > 0) ? gap : 0;
        int w = textBeside() ? iw + g + tw : Math.max(iw, tw);
        int h = textBeside() ? Math.max(ih, th) : ih + g + th;
        if (h == 0) {
            h = f.getHeight();
        }
        return new Dimension(w + s.getPadding(LEFT) + s.getPadding(RIGHT), h + s.getPadding(TOP) + s.getPadding(BOTTOM));
    }

    public void paint(Graphics g) {
        Style s = getStyle();
        Font f = s.getFont();
        g.setFont(f);
        g.setColor(hasFocus() ? s.getFgSelectionColor() : s.getFgColor());
        int left = getX() + s.getPadding(LEFT);
        int top = getY() + s.getPadding(TOP);
        int innerW = getWidth() - s.getPadding(LEFT) - s.getPadding(RIGHT);
        int innerH = getHeight() - s.getPadding(TOP) - s.getPadding(BOTTOM);
        String t = (text == null) ? "" : text;
        Image ic = currentIcon();
        int iw = (ic == null) ? 0 : ic.getWidth();
        int ih = (ic == null) ? 0 : ic.getHeight();
        int gp = (ic != null && t.length() > 0) ? gap : 0;
        int roomForText = textBeside() ? innerW - iw - gp : innerW;
        int tw = f.stringWidth(t);
        if (!ticking && endsWith3Points && tw > roomForText && roomForText > 0) {
            int n = t.length();
            while (n > 0 && f.stringWidth(t.substring(0, n) + "...") > roomForText) {
                n--;
            }
            t = t.substring(0, n) + "...";
            tw = f.stringWidth(t);
        }
        int contentW = textBeside() ? iw + gp + Math.min(tw, roomForText) : Math.max(iw, tw);
        int x = left;
        if (alignment == CENTER) {
            x = left + (innerW - contentW) / 2;
        } else if (alignment == RIGHT) {
            x = left + innerW - contentW;
        }
        int th = f.getHeight();
        if (textBeside()) {
            int ix = (textPosition == RIGHT) ? x : x + contentW - iw;
            int tx = (textPosition == RIGHT) ? x + iw + gp : x;
            if (ic != null) {
                g.drawImage(ic, ix, top + (innerH - ih) / 2);
            }
            drawText(g, t, tx, top + (innerH - th) / 2, roomForText);
        } else {
            int contentH = ih + gp + th;
            int y = top + (innerH - contentH) / 2;
            int iy = (textPosition == BOTTOM) ? y : y + th + gp;
            int ty = (textPosition == BOTTOM) ? y + ih + gp : y;
            if (ic != null) {
                g.drawImage(ic, left + (innerW - iw) / 2, iy);
            }
            drawText(g, t, left + (innerW - tw) / 2, ty, innerW);
        }
    }

    private void drawText(Graphics g, String t, int x, int y, int room) {
        if (ticking) {
            g.clipRect(x, y, Math.max(0, room), getStyle().getFont().getHeight());
            g.drawString(t, x - shift, y);
        } else {
            g.drawString(t, x, y);
        }
    }
}
