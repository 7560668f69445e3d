/*
 * Builds a dialog with a centred icon above up to two rows of centred text, both stacked in one
 * container. The dialog takes its size from that container rather than from its own contents.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

class NoticeDialog extends Dialog {

    private Label icon = null;
    private AutoFixLabel text = null;
    private int spaceUnit = 10;

    Container container = null;

    public NoticeDialog(Image icon, String text) {

        this.icon = new Label();
        this.icon.setIcon(icon);
        this.icon.setAlignment(Component.CENTER);
        // The icon row spans the full display width but keeps the label's own preferred height.
        this.icon.setPreferredSize(new Dimension(Display.getInstance().getDisplayWidth(), this.icon.getPreferredSize()
                .getHeight()));

        // Text width is the dialog's width at construction time minus 5 pixels on each side.
        int w = getWidth() - 5 * 2;
        this.text = new AutoFixLabel(text, w);
        this.text.setRows(2);
        this.text.setTextAlignment(Component.CENTER);
        // Spacing is in multiples of spaceUnit: 10 above the text and 20 below it, plus 20 above
        // the whole container.
        this.text.getStyle().setPadding(Component.TOP, spaceUnit);
        this.text.getStyle().setPadding(Component.BOTTOM, spaceUnit * 2);
        this.text.setPreferredSize(new Dimension(w, 80));

        container = new Container();
        container.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        container.addComponent(this.icon);
        container.addComponent(this.text);

        container.getStyle().setPadding(Component.TOP, spaceUnit * 2);
        addComponent(container);
    }

    /**
     * Calulate the true dialog size instead of resizing the content size internaly as the
     * super implemention
     * 
     * @see com.sun.lwuit.Dialog#getContentPreferredSize()
     */
    public Dimension getContentPreferredSize() {

        // Adds four space units to the container's height. For example, a 240x150 container gives
        // a 240x190 content size.
        if (null != container) {
            return new Dimension(container.getPreferredSize().getWidth(), container.getPreferredSize().getHeight()
                    + spaceUnit * 4);
        }

        // Returns an empty size while container is still null, which it is until the constructor
        // assigns it.
        return new Dimension();
    }
}
