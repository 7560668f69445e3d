/*
 * Contract for objects that fill their state by reading an InputStream.
 */
package com.fw.j2me.util;

import java.io.InputStream;

/**
 * Simple (de)serialization mechanism
 */
public interface Deserializable {

	void deserialize(InputStream is) throws Exception;
}
