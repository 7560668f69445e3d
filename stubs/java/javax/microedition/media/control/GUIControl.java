/*
 * Stand-in for MMAPI's (JSR-135) GUIControl, which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * A control that shows something on the screen.
 */
public interface GUIControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    Object initDisplayMode(int mode, Object arg);
}
