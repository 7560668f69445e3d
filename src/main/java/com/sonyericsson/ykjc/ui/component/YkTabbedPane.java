/*
 * Container showing a tab title strip above the single component at the selected index, rebuilding
 * its children whenever the content or selection changes. Left and right keys go to the title
 * strip, and all other keys go to the visible component.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.MiscUtil;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.geom.Dimension;

import javax.microedition.lcdui.Canvas;

public class YkTabbedPane extends Container {

    private YkTabbedTitle title;

    private Component[] comps;

    private int index;

    /**
     * Leaves title and comps null, so setContent must be called before keys arrive or a tab is
     * selected.
     */
    public YkTabbedPane(Dimension size) {
        setPreferredSize(size);
        setFocusable(true);
    }

    public YkTabbedPane(Dimension size, String[] titles, Component[] comps) {
        this(size);
        // titles and comps must be non-empty and of equal length.
        if (MiscUtil.isEmpty(titles) || MiscUtil.isEmpty(comps) || titles.length != comps.length) {
            throw new IllegalArgumentException("the length of arguments titles and comps are not equal. ");
        }

        title = new YkTabbedTitle(size, titles, this);
        title.setFocusable(false);
        this.comps = comps;
        buildContent();
    }

    public void setContent(String[] titles, Component[] comps) {
        if (MiscUtil.isEmpty(titles) || MiscUtil.isEmpty(comps) || titles.length != comps.length) {
            throw new IllegalArgumentException("the length of arguments titles and comps are not equal. ");
        }

        // The selected index is kept, so it must still fall within the new comps.
        title = new YkTabbedTitle(getPreferredSize(), titles, this);
        this.comps = comps;
        buildContent();
    }

    public int getIndex() {
        return index;
    }

    public void setSelectedIndex(int selectedIndex) {
        // The index is used directly as an array position in buildContent, so it must lie within
        // comps.
        this.index = selectedIndex;
        buildContent();
    }

    private void buildContent() {
        removeAll();
        addComponent(title);
        // The shown component is made unfocusable, which leaves this pane to receive keys and pass
        // them on.
        comps[index].setFocusable(false);
        addComponent(comps[index]);
        repaint();
    }

    public void keyPressed(int keyCode) {
        int gameAction = Display.getInstance().getGameAction(keyCode);
        if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) {
            title.keyPressed(keyCode);
        } else {
            comps[index].keyPressed(keyCode);
        }
    }

    Component[] getComps() {
        return comps;
    }
}
