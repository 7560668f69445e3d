/*
 * Declares one comparison that takes an object and an int and returns an int.
 */
package com.fw.j2me.util;

public interface Comparator {
	public int compareTo(Object obj1, int cnt);

}
