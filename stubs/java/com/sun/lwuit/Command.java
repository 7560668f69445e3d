/*
 * Stand-in for LWUIT's com.sun.lwuit.Command (LWUIT is served by no registry).
 */
package com.sun.lwuit;

/**
 * A named action shown on a soft button or in the menu.
 */
public class Command {
    private String name;
    private int id;

    public Command(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String toString() {
        return name;
    }
}
