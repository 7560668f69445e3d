/*
 * Stand-in for Nokia UI's DeviceControl, which MicroEmulator lacks and no registry serves: it has no lights to switch, so setLights does nothing.
 */
package com.nokia.mid.ui;

/**
 * Device lights.
 */
public class DeviceControl {
    private DeviceControl() {
    }

    /**
     * Sets the light (0 = display) to the level 0-100.
     */
    public static void setLights(int num, int level) {
    }
}
