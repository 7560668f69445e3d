/*
 * Inner empty fields survive splitting while trailing separators are dropped, and a lone separator
 * gives null rather than an empty array.
 */
package com.fw.j2me.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Splitting at a separator, trailing separators dropped.
 */
public class StringUtilTest {

    @Test
    public void separatorsAloneGiveNothing() {
        assertArrayEquals(new String[] { "1", "", "", "b", "c" }, StringUtil.split("1;;;b;c;;;", ';'));
        assertNull(StringUtil.split(";", ';'));
    }
}
