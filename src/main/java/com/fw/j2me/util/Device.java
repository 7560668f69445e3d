/*
 * Static access to the application's MIDlet and its application properties. setMidlet has to be
 * called before the property lookups can find anything.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import javax.microedition.midlet.MIDlet;

public class Device {
    private static CntLog log = new CntLog("Device");

    private static MIDlet midlet;

    private Device() {
    }
    
    public static String getProperty(String key){
        return midlet.getAppProperty(key);
    }
    
    public static MIDlet getMidlet() {
        return midlet;
    }
    
    public static void setMidlet(MIDlet theMidlet) {
        midlet = theMidlet;
    }
    

	/**
	 * Throws if the property is missing or not a decimal int, or if no midlet has been set.
	 */
	public static int getPropertyInt(String key)
    throws Exception
	{
		String value = getProperty(key);
		return Integer.parseInt(value);
	}
    
    /**
     * A missing property, a non-numeric value and an unset midlet all end here: the failure is
     * logged and defaultValue is returned.
     */
    public static int getPropertyInt(String key, int defaultValue) {
        try {
            return getPropertyInt(key);
        } catch (Exception e) {
            log.error("getPropertyInt:" + e);
            return defaultValue;
        }
    }
}
