/*
 * Stand-in for LWUIT's com.sun.lwuit.List (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

/**
 * A column of items, drawn by their text, one of them selected; UP and DOWN move the selection.
 */
public class List extends Component {
    private Vector items;
    private int selected;
    private int fixedSelection;

    public List(Vector items) {
        this.items = items;
    }

    String uiid() {
        return "List";
    }

    /**
     * The value is stored but never read; in LWUIT it chooses how the list scrolls around the
     * selection.
     */
    public void setFixedSelection(int fixedSelection) {
        this.fixedSelection = fixedSelection;
    }

    public Object getSelectedItem() {
        return (selected < items.size()) ? items.elementAt(selected) : null;
    }

    private int rowHeight() {
        Style s = getStyle();
        return s.getFont().getHeight() + s.getPadding(TOP) + s.getPadding(BOTTOM);
    }

    protected Dimension calcPreferredSize() {
        Style s = getStyle();
        int w = 0;
        for (int i = 0; i < items.size(); i++) {
            w = Math.max(w, s.getFont().stringWidth(String.valueOf(items.elementAt(i))));
        }
        return new Dimension(w + s.getPadding(LEFT) + s.getPadding(RIGHT), items.size() * rowHeight());
    }

    public void keyPressed(int keyCode) {
        int action = Display.getInstance().getGameAction(keyCode);
        if (items.size() == 0) {
            return;
        }
        if (action == Display.GAME_DOWN) {
            selected = (selected + 1) % items.size();
        } else if (action == Display.GAME_UP) {
            selected = (selected + items.size() - 1) % items.size();
        } else {
            return;
        }
        keyConsumed = true;
        repaint();
    }

    public void paint(Graphics g) {
        Style s = getStyle();
        g.setFont(s.getFont());
        int rh = rowHeight();
        int first = Math.max(0, selected - Math.max(1, getHeight() / rh) + 1);
        for (int i = first; i < items.size(); i++) {
            int y = getY() + (i - first) * rh;
            if (i == selected) {
                g.setColor(s.getBgSelectionColor());
                g.fillRect(getX(), y, getWidth(), rh);
                g.setColor(s.getFgSelectionColor());
            } else {
                g.setColor(s.getFgColor());
            }
            g.drawString(String.valueOf(items.elementAt(i)), getX() + s.getPadding(LEFT), y + s.getPadding(TOP));
        }
    }
}
