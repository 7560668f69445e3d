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
    
    public static final String CONTENT_DISPOSITION_HEADER_BINARY_PART1 = "\"; filename=\"";
	
    protected long getBinarySize(String fileName, String type, long length)
    {
    	return "-----------------------------4664151417711\r\n".length() + "Content-Disposition: form-data; name=\"".length() + "FileData".length() +
    		CONTENT_DISPOSITION_HEADER_BINARY_PART1.length() + fileName.getBytes().length + "\"\r\nContent-Type: ".length() + 
    		type.getBytes().length + "\r\n\r\n".length() + length + "\r\n".length();
    }

    protected StringBuffer getBinaryHeader(String fileName,String type)
    {
		StringBuffer buf = new StringBuffer("");
		buf.append("-----------------------------4664151417711\r\n").append("Content-Disposition: form-data; name=\"Filedata").append(CONTENT_DISPOSITION_HEADER_BINARY_PART1).append(fileName)
	        	.append("\"\r\nContent-Type: ").append(type).append("\r\n\r\n");
    	return buf;
    }
}
