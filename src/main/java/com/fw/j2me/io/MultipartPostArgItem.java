package com.fw.j2me.io;

/**
 * a multipart post id item, define the form item.
 */
public class MultipartPostArgItem {
    /**
     * name goes into the form-data Content-Disposition header as given. data is encoded with
     * encoding, or with the default encoding when that is empty.
     */
    private String name;
    private String data;
    private String encoding;
    /**
     * @param name
     * @param data
     */
    public MultipartPostArgItem(String name, String data) {
        // Leaves encoding null.
        this.name = name;
        this.data = data;
    }
    
    public MultipartPostArgItem(String name, String data, String encoding) {
        this.name = name;
        this.data = data;
        this.encoding = encoding;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @return the data
     */
    public String getData() {
        return data;
    }
    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }
}
