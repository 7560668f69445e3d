/*
 * Stand-in for LWUIT's com.sun.lwuit.events.ActionEvent (LWUIT is served by no registry).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Command;

/**
 * An action: the source is the Command, Button or TextArea that caused it.
 */
public class ActionEvent {
    private Object source;
    private int keyEvent;

    public ActionEvent(Object source) {
        this(source, -1);
    }

    public ActionEvent(Object source, int keyEvent) {
        this.source = source;
        this.keyEvent = keyEvent;
    }

    public Object getSource() {
        return source;
    }

    /**
     * @return the command, or null when the event does not come from a command
     */
    public Command getCommand() {
        return (source instanceof Command) ? (Command) source : null;
    }

    public int getKeyEvent() {
        return keyEvent;
    }
}
