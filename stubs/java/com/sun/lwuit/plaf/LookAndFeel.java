/*
 * Stand-in for LWUIT's com.sun.lwuit.plaf.LookAndFeel (LWUIT is served by no registry).
 */
package com.sun.lwuit.plaf;

/**
 * Settings that the forms read: whether the left and right soft buttons swap places.
 */
public abstract class LookAndFeel {
    private boolean reverseSoftButtons;

    public void setReverseSoftButtons(boolean reverse) {
        reverseSoftButtons = reverse;
    }

    public boolean isReverseSoftButtons() {
        return reverseSoftButtons;
    }
}
