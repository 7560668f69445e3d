package com.fw.j2me.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A universal wrapper for events, holding a type and a set of attributes.
 */
public class CntEvent {

    /**
     * Attribute holding a request ID.
     */
    public final static int ATTR_REQ_ID = 0;

    /**
     * Indicates an error or failure.
     */
    public final static int FLAG_EVENT_FAIL = 0x80000000;

    /**
     * Keys are the decimal text of the int id ("" + id), and toString parses them back with
     * Integer.parseInt.
     */
    private Hashtable attributes;
    protected int eventType;

    public CntEvent() {
        attributes = new Hashtable();
    }

    /**
     * Creates an empty event of specified type.
     */
    public CntEvent(int eventType) {
        this();
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Returns null for an id that was never set, because setAttr never stores null.
     */
    public Object getAttr(int id) {
        if (attributes.containsKey("" + id)) {
            return attributes.get("" + id);
        } else {
            return null;
        }
    }

    public String getAttrString(int id) {
        return (String) getAttr(id);
    }

    /**
     * The attribute must be present and be an Integer; a missing one throws NullPointerException,
     * a wrong type ClassCastException.
     */
    public int getAttrInt(int id) {
        return ((Integer) getAttr(id)).intValue();
    }

    public boolean getAttrBoolean(int id) {
        return ((Boolean) getAttr(id)).booleanValue();
    }

    /**
     * Stores the value for a named attribute. Primitive values must be wrapped
     * into the corresponding wrapper classes, i.e. Integer for int, Boolean for
     * boolean etc. Null values are ignored.
     */
    public void setAttr(int id, Object value) {
        if (value != null) {
            attributes.put("" + id, value);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        Enumeration enu = attributes.keys();
        while (enu.hasMoreElements()) {
            String key = (String) enu.nextElement();
            sb.append(getAttrIdString(Integer.parseInt(key))).append("=")
                    .append(attributes.get(key)).append("\n");
        }
        return sb.toString();
    }

    private static String getAttrIdString(int id) {
        // No id has a name, so 0 prints as "0=...".
        return Integer.toString(id);
    }
}
