/*
 * Text area that swaps its background image on focus and, while focused, adds an edit command at
 * the end of the enclosing form's command list, removing it again when focus leaves. Lines
 * returned by getTextAt are cut to fit the visible width, with a trailing ellipsis.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Image;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.FocusListener;

public class YTextArea extends TextArea implements FocusListener {
    private Image focusIcon = null;
    private Image unFocusIcon = null;
    private Command editCommand;
    public static final int COMMAND_EDIT = 300;

    public YTextArea(Image aFocusIcon, Image aUnFocusIcon) {
        setCellRenderer(false);
        getStyle().setBorder(null);
        addFocusListener(this);
        focusIcon = aFocusIcon;
        unFocusIcon = aUnFocusIcon;
        getStyle().setBgImage(unFocusIcon);
        editCommand = new Command(YkUiContext.strMgr.getString("edit"), COMMAND_EDIT);
        getStyle().setPadding(1, 7);
    }

    public void focusGained(Component c) {
        getStyle().setBgImage(focusIcon);
        // getComponentForm must be non-null here, so the area has to be on a form when focus
        // arrives.
        this.getComponentForm().addCommand(editCommand, this.getComponentForm().getCommandCount());
    }

    public void focusLost(Component c) {
        getStyle().setBgImage(unFocusIcon);
        this.getComponentForm().removeCommand(editCommand);
    }

    public void handleEditCmd() {
        // Triggers the area's own click handling, for use when the edit command is chosen.
        super.fireClicked();
    }

    protected boolean isSelectableInteraction() {
        return false;
    }

    public String getTextAt(int line) {
        String str = super.getTextAt(line);
        Font font = getStyle().getFont();

        if (font != null) {
            //reserve 10 pixels at the end of the line
            int lineWidth = (getWidth() - getStyle().getPadding(Component.LEFT) - getStyle().getPadding(
                    Component.RIGHT) - getStyle().getMargin(Component.LEFT) - getStyle().getMargin(Component.RIGHT)) - 10;

            int i;
            // Stops at the first prefix length whose width exceeds lineWidth; if the loop runs to
            // the end, the line is returned whole. E.g. lineWidth 50 and 8 pixel characters stop
            // at i = 7 (56 pixels), giving six characters plus the ellipsis.
            for (i = 0; i < str.length(); i++) {
                int width = font.substringWidth(str, 0, i);
                if (width > lineWidth) {
                    break;
                }
            }

            String sub = str;
            if (i < str.length()) {
                // Only "..." when not even the first character fits.
                sub = str.substring(0, Math.max(0, i - 1)) + "...";
            }

            return sub;
        } else {
            return str;
        }

    }

}
