package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;

/**
 * button class and changing icon
 */
public class YButton extends Button implements FocusListener {

    /**
     * button types: icon or background image
     */
    public class YButtonType {
        public static final int ICON_TYPE = 1;
        public static final int BG_TYPE = 2;

        private YButtonType(){}
    }

    private int type;

    private Image focusIcon = null;
    private Image unFocusIcon = null;
    private boolean selectable = true;

    /**
     * Creates a new button
     * @param   buttonType      icon type
     * @param   aFocusIcon      focused icon
     * @param   aUnFocusIcon    unfocused icon
     */
    public YButton(int buttonType, Image aFocusIcon, Image aUnFocusIcon) {
        // Any type other than ICON_TYPE, including BG_TYPE, uses the images as the background
        // instead of the icon.
        setCellRenderer(false);
        getStyle().setBorder(null);
        // Listens to its own focus so the image swap always follows focus.
        addFocusListener(this);
        focusIcon = aFocusIcon;
        unFocusIcon = aUnFocusIcon;

        type = buttonType;
        if (type == YButtonType.ICON_TYPE) {
            // Starts in the unfocused look; focusGained switches it.
            setIcon(unFocusIcon);
        } else {
            getStyle().setBgImage(unFocusIcon);
        }
    }

    /**
     * set button focused
     * @param   c   component
     */
    public void focusGained(Component c) {
        if (type == YButtonType.ICON_TYPE) {
            setIcon(focusIcon);
        } else {
            getStyle().setBgImage(focusIcon);
        }
    }

    /**
     * set button unfocused
     * @param   c   component
     */
    public void focusLost(Component c) {
        if (type == YButtonType.ICON_TYPE) {
            setIcon(unFocusIcon);
        } else {
            getStyle().setBgImage(unFocusIcon);
        }
    }

    /**
     * set selectable
     * @param   selectable  boolean to indicate whether setting button selectable
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * You can override this method and return false to disable this component to behave as if it was a leaf component.
     * Returning true maintains the default behavior.
     * Returning false will ensure that the component will never trigger any
     * of the Display handleEvent, pressed, released etc. methods.
     *
     * @return   true if elements in the component respond to pointer/key events
     */
    protected boolean isSelectableInteraction() {
        // Stays true unless setSelectable(false) is called.
        return selectable;
    }
}
