/*
 * Stand-in for LWUIT's com.sun.lwuit.impl.ImplementationFactory (LWUIT is served by no registry).
 */
package com.sun.lwuit.impl;

import com.sun.lwuit.impl.midp.GameCanvasImplementation;

/**
 * Makes the implementation Display.init uses; a program may install its own factory first.
 */
public class ImplementationFactory {
    private static ImplementationFactory instance = new ImplementationFactory();

    protected ImplementationFactory() {
    }

    public static ImplementationFactory getInstance() {
        return instance;
    }

    public static void setInstance(ImplementationFactory factory) {
        instance = factory;
    }

    public LWUITImplementation createImplementation() {
        return new GameCanvasImplementation();
    }
}
