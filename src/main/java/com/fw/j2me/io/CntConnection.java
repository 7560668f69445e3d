package com.fw.j2me.io;

/**
 * CNT unified network connection interface
 * All network connection implementation should implements this interface
 */
public interface CntConnection {

}
