/*
 * Makes LWUIT use FwGameCanvasImplementation, and through it FwCanvas, as its implementation.
 */
package com.fw.j2me.ui.lwuit;

import com.sun.lwuit.impl.ImplementationFactory;
import com.sun.lwuit.impl.LWUITImplementation;

public class FwImplementationFactory extends ImplementationFactory {

    public LWUITImplementation createImplementation(){
        return new FwGameCanvasImplementation();
    }
}
