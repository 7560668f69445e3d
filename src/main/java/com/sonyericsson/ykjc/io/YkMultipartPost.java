/*
 * Builds the multipart form headers for a binary file upload, adding a file-name field between the
 * inherited content-disposition pieces. getBinarySize predicts the byte count of the header from
 * getBinaryHeader, plus the body length and a trailing two-character line ending.
 */
package com.sonyericsson.ykjc.io;

import com.fw.j2me.io.CntHttpConnection;
import com.fw.j2me.io.HttpMultipartPost;

import javax.microedition.io.HttpConnection;

public class YkMultipartPost extends HttpMultipartPost
{
    public YkMultipartPost(HttpConnection conn)
    {
        super(conn);
    }
    
    public YkMultipartPost(CntHttpConnection conn)
    {
        super(conn);
    }
    
    /**
     * Closes the quoted form-field name and opens the quoted file name.
     */
    public static final String CONTENT_DISPOSITION_HEADER_BINARY_PART1 = "\"; filename=\"";
	
    /**
     * Sums each header piece in the same order getBinaryHeader appends them, then adds length and
     * the two-character line ending; for example a 5-byte file name adds 5.
     */
    protected long getBinarySize(String fileName, String type, long length)
    {
    	return MULTIPART_BOUNDRY.length() + CONTENT_DISPOSITION_HEADER_PART1.length() + "FileData".length() +
    		CONTENT_DISPOSITION_HEADER_BINARY_PART1.length() + fileName.getBytes().length + CONTENT_DISPOSITION_HEADER_BINARY_PART2.length() + 
    		type.getBytes().length + CONTENT_DISPOSITION_HEADER_BINARY_PART3.length() + length + "\r\n".length();
    }

    /**
     * The caller writes the file bytes after this header.
     */
    protected StringBuffer getBinaryHeader(String fileName,String type)
    {
		StringBuffer buf = new StringBuffer("");
		buf.append(MULTIPART_BOUNDRY).append(CONTENT_DISPOSITION_HEADER_PART1).append("Filedata").append(CONTENT_DISPOSITION_HEADER_BINARY_PART1).append(fileName)
	        	.append(CONTENT_DISPOSITION_HEADER_BINARY_PART2).append(type).append(CONTENT_DISPOSITION_HEADER_BINARY_PART3);
    	return buf;
    }
}
