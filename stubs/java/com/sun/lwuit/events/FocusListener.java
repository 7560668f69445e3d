/*
 * Stand-in for LWUIT's com.sun.lwuit.events.FocusListener (LWUIT is served by no registry).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Component;

/**
 * Told when a component gains or loses the focus.
 */
public interface FocusListener {
    void focusGained(Component cmp);

    void focusLost(Component cmp);
}
