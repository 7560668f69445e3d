/*
 * Stand-in for LWUIT's com.sun.lwuit.events.ActionListener (LWUIT is served by no registry).
 */
package com.sun.lwuit.events;

/**
 * Receives commands, button clicks and finished text edits.
 */
public interface ActionListener {
    void actionPerformed(ActionEvent evt);
}
