/*
 * Paints a fixed-width label with an optional icon, wrapping its text over a set number of rows.
 * splitText does the layout: it fills each row character by character with the shared font until
 * the width is exceeded, truncates the last row with "..." when text remains, and sets the
 * preferred height from the row count. setIcon, setRows and setFont all rerun splitText, and paint
 * only draws the stored rows.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

import java.util.Vector;

/**
 * 
 * AutoFixLabel, a label with an optional icon:
 * 1.Text is wrapped over a limited number of lines, the last line is cut
 * with "..." when the text does not fit
 * 2.The width is fixed
 * 
 */
public class AutoFixLabel extends Component {
	/**
	 * Computed once at class load, as a quarter of the display width.
	 */
	private static final int DEFAULT_WIDTH = Display.getInstance()
			.getDisplayWidth() / 4;
	private static final int DEFAULT_MARGIN = 2;
	private static final int MAX_LINES = 2;

	private int width;
	private Vector strings;
	private Image icon;
	private int rows;
	private String text;
	private int textAlignment = Component.LEFT;

	private static Font defaultFont = Font.createSystemFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public AutoFixLabel(String text) {
		this(text, DEFAULT_WIDTH, null);
	}

	public AutoFixLabel(String text, int width) {
		this(text, width, null);
	}

	public AutoFixLabel(String text, int width, Image icon) {
		this(text, width, icon, 2);
	}

	public AutoFixLabel(String text, int width, Image icon, int rows) {
		this.width = width;
		this.text = text;
		this.rows = rows;
		getStyle().setMargin(DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN);
		getStyle().setPadding(DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN);
		setIcon(icon);
		setFocusable(false);
	}

	private void splitText() {
		int margin = getStyle().getMargin(Component.LEFT);
		int padding = getStyle().getPadding(Component.LEFT);
		strings = new Vector();
		// Text width available to the rows. For example, width 60 with margin 2 and padding 2
		// gives 52; a 12-pixel icon plus a 2-pixel gap leaves 38.
		int w = width - margin * 2 - padding * 2;
		if (null != icon) {
			w -= icon.getWidth() + margin;
		}
		int h = margin + padding * 2;
		int tempW = 0;
		int end = 0;
		// end always indexes the first character not yet placed, so each row starts there. Empty
		// text produces no rows.
		for (int i = 0; i < rows && end <= (text.length() - 1); i++) {
			StringBuffer sb = new StringBuffer();
			sb.append(text.charAt(end));
			tempW = defaultFont.stringWidth(sb.toString());
			while ((tempW <= w) && (end < (text.length() - 1))) {
				sb.append(text.charAt(++end));
				tempW = defaultFont.stringWidth(sb.toString());
			}
			// The text's last character fitted, so the whole remainder is on this row and layout
			// stops.
			if (tempW <= w) {
				strings.addElement(sb.toString());
				i++;
				break;
			} else {
				// end still points at the overflowing character, so the next row begins with it.
				sb.deleteCharAt(sb.length() - 1);// remove the over end
													// part
				strings.addElement(sb.toString());
			}
		}
		// When text remains after the last row, that row is shortened until "..." plus the row
		// fits, then "..." is appended. A last row that overflowed leaves its overflowing
		// character, even the text's last one, unshown.
		if (end < (text.length() - 1) || tempW > w) {
			String lastString = (String) strings.elementAt((rows - 1));
			strings.removeElementAt((rows - 1));
			tempW = defaultFont
					.stringWidth("..." + lastString);
			end = lastString.length() - 1;
			// Each pass drops one trailing character: substring(0, end--) keeps everything before
			// index end, and end starts at the last index.
			while (tempW > w) {
				lastString = lastString.substring(0, end--);
				tempW = defaultFont.stringWidth("..." + lastString);
			}
			strings.addElement(lastString + "...");
		}
		// Each row adds one font height plus margin. For example, 2 rows with font height 14,
		// margin 2 and padding 2 give 2+4+2*16 = 38.
		h += strings.size() * (defaultFont.getHeight() + margin);
		setPreferredSize(new Dimension(width, h));
	}

	public void setRows(int rows) {
		if (rows >= 0) {
			this.rows = rows;
			splitText();
		}
	}

	public void setIcon(Image icon) {
		this.icon = icon;
		if (icon != null) {
			int fontH = defaultFont.getHeight();
			// Icons taller than the font are scaled to the font height so they fit the first row;
			// shorter icons are kept as they are.
			if (icon.getHeight() > fontH) {
				this.icon = icon.scaledHeight(fontH);
			}
		}
		splitText();
	}

	public void setFont(Font font) {
		// defaultFont is static, so this changes the font of every AutoFixLabel, though only this
		// instance re-splits its text.
		defaultFont = font;
		setIcon(icon);
	}

	public void paint(Graphics g) {
		int margin = getStyle().getMargin(Component.LEFT);
		int padding = getStyle().getPadding(Component.LEFT);
		int x = getX() + margin + padding;
		int y = getY();
		int yPos = y + getStyle().getMargin(Component.TOP)
				+ getStyle().getPadding(Component.TOP);
		if (icon != null) {
			// The icon is centered vertically on the first text row.
			g.drawImage(icon, x, yPos
					+ (defaultFont.getHeight() - icon.getHeight()) / 2);
			x += icon.getWidth() + margin;
		}
		g.setFont(defaultFont);
		g.setColor(0x000000);
		for (int i = 0; i < strings.size(); i++) {
			// Only the last row is centered. Its x is derived from getX() and the text width
			// alone, not from the x already shifted past the icon.
			if (i == strings.size() - 1 && textAlignment == Component.CENTER) {
				String str = (String) strings.elementAt(i);
				int stringWidth = defaultFont.stringWidth(str);
				int xPos = getX() + (width - margin * 2 - padding * 2 - stringWidth) / 2;
				g.drawString(str, xPos, yPos);
				yPos += defaultFont.getHeight() + margin;
			} else {
				g.drawString((String) strings.elementAt(i), x, yPos);
				yPos += defaultFont.getHeight() + margin;
			}
		}
	}

	public void setTextAlignment(int alignment) {
		this.textAlignment = alignment;
	}
}
