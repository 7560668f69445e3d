/*
 * Stand-in for LWUIT's com.sun.lwuit.TextArea (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

/**
 * Text wrapped to the width, drawn line by line through getTextAt. Content taller than the
 * component scrolls with UP and DOWN. A click on an editable one edits the text in the phone's
 * own text box; OK sets the text and tells the listeners with key event -1.
 */
public class TextArea extends Component {
    /** MIDP TextField.PASSWORD: the text is shown masked. */
    private static final int PASSWORD = 0x10000;
    private String text;
    private int rows = 1;
    private int maxSize = 124;
    private int constraint;
    private boolean editable = true;
    private Vector listeners = new Vector();
    private Vector lines;
    private String linesText;
    private int linesWidth;

    public TextArea() {
        this("");
    }

    public TextArea(String text) {
        this.text = (text == null) ? "" : text;
    }

    String uiid() {
        return "TextArea";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = (text == null) ? "" : text;
        scrollY = 0;
        Display.getInstance().revalidate();
        repaint();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRows(int rows) {
        this.rows = rows;
        Display.getInstance().revalidate();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setConstraint(int constraint) {
        this.constraint = constraint;
    }

    public int getConstraint() {
        return constraint;
    }

    public int getRowsGap() {
        return 2;
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    void fireAction() {
        ActionEvent evt = new ActionEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
        }
    }

    protected boolean isSelectableInteraction() {
        return editable;
    }

    /**
     * Opens the phone's text box when the text area is editable.
     */
    protected void fireClicked() {
        if (editable) {
            Display.getInstance().editString(this);
        }
    }

    private int textWidth() {
        Style s = getStyle();
        int w = getWidth();
        if (w <= 0) {
            w = Display.getInstance().getDisplayWidth();
        }
        return w - s.getPadding(LEFT) - s.getPadding(RIGHT);
    }

    private String shownText() {
        if ((constraint & PASSWORD) == 0) {
            return text;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            b.append('*');
        }
        return b.toString();
    }

    private Vector wrap() {
        String t = shownText();
        int width = textWidth();
        if (lines != null && t.equals(linesText) && width == linesWidth) {
            return lines;
        }
        Font f = getStyle().getFont();
        Vector v = new Vector();
        int start = 0;
        while (start < t.length()) {
            int nl = t.indexOf('\n', start);
            int end = (nl < 0) ? t.length() : nl;
            int cut = end;
            while (cut > start + 1 && f.substringWidth(t, start, cut - start) > width) {
                cut--;
            }
            if (cut < end) {
                int space = t.lastIndexOf(' ', cut);
                if (space > start) {
                    cut = space + 1;
                }
            }
            v.addElement(t.substring(start, cut));
            start = (cut == end && nl >= 0) ? end + 1 : cut;
        }
        lines = v;
        linesText = t;
        linesWidth = width;
        return v;
    }

    /**
     * @return the number of wrapped lines
     */
    public int getLines() {
        return wrap().size();
    }

    public String getTextAt(int line) {
        Vector v = wrap();
        return (line < v.size()) ? (String) v.elementAt(line) : "";
    }

    private int lineHeight() {
        return getStyle().getFont().getHeight() + getRowsGap();
    }

    /**
     * The preferred height comes from the rows setting alone, so longer text scrolls instead of
     * growing the component; LWUIT's TextArea by default grows its preferred height to fit all the
     * lines.
     */
    protected Dimension calcPreferredSize() {
        Style s = getStyle();
        int w = 0;
        Vector v = wrap();
        for (int i = 0; i < v.size(); i++) {
            w = Math.max(w, s.getFont().stringWidth((String) v.elementAt(i)));
        }
        return new Dimension(w + s.getPadding(LEFT) + s.getPadding(RIGHT), rows * lineHeight() + s.getPadding(TOP)
                + s.getPadding(BOTTOM));
    }

    private int innerHeight() {
        return getHeight() - getStyle().getPadding(TOP) - getStyle().getPadding(BOTTOM);
    }

    /**
     * UP and DOWN scroll the content while there is more to see.
     */
    public void keyPressed(int keyCode) {
        int action = Display.getInstance().getGameAction(keyCode);
        int content = getLines() * lineHeight();
        if (action == Display.GAME_DOWN && scrollY + innerHeight() < content) {
            scrollY += lineHeight();
            keyConsumed = true;
            repaint();
        } else if (action == Display.GAME_UP && scrollY > 0) {
            scrollY = Math.max(0, scrollY - lineHeight());
            keyConsumed = true;
            repaint();
        }
    }

    public void paint(Graphics g) {
        Style s = getStyle();
        g.setFont(s.getFont());
        g.setColor(hasFocus() ? s.getFgSelectionColor() : s.getFgColor());
        int left = getX() + s.getPadding(LEFT);
        int top = getY() + s.getPadding(TOP);
        g.clipRect(getX(), top, getWidth(), innerHeight());
        int n = getLines();
        int lh = lineHeight();
        for (int i = scrollY / lh; i < n; i++) {
            int y = top + i * lh - scrollY;
            if (y > top + innerHeight()) {
                break;
            }
            g.drawString(getTextAt(i), left, y);
        }
    }
}
