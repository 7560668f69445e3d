/*
 * Contract for objects that write their own state to a stream.
 */
package com.fw.j2me.util;

import java.io.OutputStream;

public interface Serializable {
	public void serialize(OutputStream output) 
	  throws Exception;
	
}
