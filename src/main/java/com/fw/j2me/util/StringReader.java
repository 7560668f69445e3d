/*
 * Reads a whole stream through IoUtil and keeps it as UTF-8 text; getResponse returns null until
 * deserialize has run.
 */
package com.fw.j2me.util;

import java.io.InputStream;

/**
 * 读取字符串
 */
public class StringReader implements Deserializable {
    private String response;

    public void deserialize(InputStream is) throws Exception {
        response = new String(IoUtil.readInputStream(is), "UTF-8");
    }

    public String getResponse() {
        return response;
    }
}
