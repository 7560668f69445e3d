/*
 * Draws a strip of tab titles that shows at most three tabs at a time, and moves the selection
 * with the left and right keys. The constructor splits the preferred width into equal slots and
 * stores their boundaries in xs. paint fills each visible slot, draws its frame and centres its
 * title. keyPressed keeps index inside the titles, slides the visible window (firstShow) so the
 * selection stays in view, and tells the parent pane which tab is selected.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.geom.Dimension;

public class YkTabbedTitle extends Container {
	private String[] titles;
	private int index;
	private YkTabbedPane parent;
	private int firstShow = 0;
	private static final int MAX_SHOW = 3;
	private int maxShow = MAX_SHOW;
	private int[] xs;
	public static final Font FONT = Font.createSystemFont(Font.FACE_MONOSPACE , Font.STYLE_PLAIN, Font.SIZE_SMALL); 

	public YkTabbedTitle(String[] titles, YkTabbedPane parent) {
		this(null, titles, parent);
	}
	
	public YkTabbedTitle(Dimension d, String[] titles, YkTabbedPane parent) {
		if (null != d)
			this.setPreferredSize(new Dimension(d.getWidth(), 10 + FONT.getHeight()));
		this.titles = titles;
		this.parent = parent;
		maxShow = Math.min(titles.length, MAX_SHOW);
		xs = new int[maxShow + 1];
		xs[0] = -1;
		for (int i = 1; i < xs.length; i++) {
			// For maxShow 3 and preferred width 239, 240*i/3-1 gives -1, 79, 159 and 239, so slot
			// i spans xs[i]+1 to xs[i+1]-1.
			xs[i] = (1 + getPreferredW()) * i / maxShow -1;
		}
	}
	
	public void keyPressed(int keyCode) {
		int ga = Display.getInstance().getGameAction(keyCode);
		if (ga == Display.GAME_LEFT) {
			index--;
			index = index < 0 ? 0 : index;
			if (firstShow > index)
				firstShow = index;
			parent.setSelectedIndex(index);
		} else if (ga == Display.GAME_RIGHT) {
			index++;
			index = index >= titles.length ? titles.length - 1 : index;
			// Example with five titles: firstShow 0 and index 3 after RIGHT gives 0+3<=3, so
			// firstShow becomes 1 and tabs 1 to 3 are shown.
			if ((firstShow + maxShow) <= index)
				firstShow = index - maxShow + 1;
			parent.setSelectedIndex(index);
		}
	}
	
	public void paint(Graphics g) {
		paintTabTitleBg(g);
		paintFrame(g);
		paintText(g);
	}

	private void paintText(Graphics g) {
		for (int i = 0; i < maxShow; i++) {
			g.setColor(0x000000);
			g.drawString(titles[firstShow + i], (xs[i] + xs[i + 1] - FONT.stringWidth(titles[firstShow + i]))>>1, getY() + ((getHeight() - FONT.getHeight()) >> 1));
		}
	}

	private void paintTabTitleBg(Graphics g) {
		for (int i = 0; i < maxShow; i++) {
			g.setColor((firstShow + i) == index ? 0xefefef : 0xd3d3d3);
			g.fillRect(xs[i] + 1, getY() + 1, xs[i + 1] - xs[i] - 1, getHeight() - 1);
		}
	}

	private void paintFrame(Graphics g) {
		g.setColor(0x000000);
		g.drawLine(0, getY(), getPreferredW(), getY());
		for (int i = 0; i < xs.length; i++) {
			g.setColor(0x000000);
			g.drawLine(xs[i], getY(), xs[i], getY() + getPreferredH() - 1);
			if ((xs.length - 1) != i) {
				g.setColor(0xffffff);
				g.drawLine(xs[i] + 1, getY() + 1, xs[i] + 1, getY() + getPreferredH() - 2);
				g.drawLine(xs[i] + 1, getY() + 1, xs[i + 1] - 1, getY() + 1);
			}
		}
		// The bottom edge is drawn only to the left and right of the selected slot, so the
		// selected tab stays open toward the content.
		int y = getY() + getPreferredH() - 1;
		if (firstShow != index)
			g.drawLine(0, y, xs[index - firstShow], y);
		if ((firstShow + maxShow - 1) != index)
			g.drawLine(xs[index - firstShow + 1], y, getWidth(), y);
	}


}
