/*
 * Declares one check of whether this object excludes another of the same type.
 */
package com.fw.j2me.util;

public interface ExcludeIntf {

    public boolean exclude(ExcludeIntf that);
}
