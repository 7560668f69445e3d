package com.fw.j2me.io;

import com.fw.j2me.util.LinkedHashtable;
import com.fw.j2me.util.log.CntLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * CNT http connection implementation
 * base on Socket implementation, adding HTTP protocol support
 * you can add redirect and proxy implementation here..
 */
public class CntHttpConnection implements CntConnection {
    /**
     * The request line and headers go out on the first openOutputStream() call. The status and
     * headers are read on the first openInputStream() call, and later calls reuse both streams.
     */
    private static CntLog log = new CntLog("CntHttpConnection");
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String HTTP_PROTOCOL = "http://";
    public static final String VERSION = "1.1";
    private static final String STR_RETURN = "\r\n";
    /**
     * Number of consecutive chars matching "\r\n" that ends one line.
     */
    private static final int LINE_END_INDEX = 2;
    /**
     * A match run of "\r\n\r\n", the blank line that ends the headers.
     */
    private static final int HEADER_END_INDEX = 4;
    private static final String STR_CONTENT_LENGTH = "Content-Length";
    private SocketConnection socket;
    private String server = "";
    /**
     * Keeps its leading colon so it can be appended straight to server.
     */
    private String port = ":80";
    private String path = "";
    private String reqMethod = GET;
    private LinkedHashtable properties = new LinkedHashtable();
    
    private int respCode = 200;
    private String respMessage = "";
    private LinkedHashtable respHeader = new LinkedHashtable();
    
    private InputStream is; //response input stream.
    private OutputStream os; //request output stream.
    
    /**
     * construct by the url param.
     */
    CntHttpConnection(String url) throws IOException {
        if (!url.startsWith(HTTP_PROTOCOL)) {
            throw new IOException("Not http protocol");
        }
        
        url = url.substring(HTTP_PROTOCOL.length());
        int firstSlash = url.indexOf("/");
        if (firstSlash < 0) {
            server = url;
            path = "/";
        } else {
            server = url.substring(0, firstSlash);
            path = url.substring(firstSlash);
        }
        
        int portStart = server.indexOf(":");
		// Example: server "host:8080" becomes "host" with port ":8080". A colon at index 0 is not
		// split off.
		if (portStart > 0) { 
			port = server.substring(portStart);  
			server = server.substring(0, portStart); 
		} 
        
        // Host always carries the port, e.g. "host:80" by default.
        properties.put("Host", server + port);
        // One request per connection: the server closes it after the reply, so reading to the
        // end of the stream does not wait for a keep-alive timeout.
        properties.put("Connection", "close");
        log.debug("before Connector.open(socket://" + server + port + ", Connector.READ_WRITE, true)");
        // The socket opens here, so constructing the object already connects. The true flag asks
        // for timeout exceptions.
        socket = (SocketConnection) Connector.open("socket://" + server + port, Connector.READ_WRITE ,true);
        log.debug("after Connector.open");        
    }
    
    /**
     * writes the request line and headers on the first call,
     * later calls return the same stream instance.
     */
    public OutputStream openOutputStream() throws IOException {
        // Headers are written only on the first call, so properties or a method set afterwards are
        // not sent.
        if (null != os) return os;
        
        os = socket.openOutputStream();
        
        String headerStr = reqMethod  + " " + path + " HTTP/" + VERSION + STR_RETURN;
        String key = "";
        String value = "";
        Enumeration enu = properties.keys();
        while (enu.hasMoreElements()) {
            key = (String)enu.nextElement();
            headerStr += key + ": ";
            value = (String)properties.get(key);
            headerStr += value + STR_RETURN;            
        }
        
        // The empty line ends the header block, and the body follows on the same stream.
        headerStr += STR_RETURN;
        os.write(headerStr.getBytes());
        
        log.debug("Http Header = " + headerStr);
        return os;
    }

    /**
     * called multiple times always return the same stream instance.
     */
    public InputStream openInputStream() throws IOException {
        // Sends the request first if openOutputStream() has not been called yet.
        initRead();
        return is;
    }
    
    public void setRequestProperty(String name, String value) {
        properties.put(name, value);
    }
    
    public void setRequestMethod(String method) {
        // Any value other than "POST" selects GET.
        if (POST.equals(method)) {
            reqMethod = POST;
        } else {
            reqMethod = GET;
        }
    }
    
    public String getURL() {
        // The port is not part of the returned URL.
        return HTTP_PROTOCOL + server + path;
    }
    
    /**
     * read response and parse headers.
     * @return http response code.
     * @throws IOException when http response not available.
     */
    public int getResponseCode() throws IOException {
        // respCode holds 200 until the response is read. This call sends the request and parses
        // the status line first.
        openInputStream();
        return respCode;
    }
    
    /**
     * read response and returns http response message.
     * @return http response message.
     * @throws IOException when http response is not available.
     */
    public String getResponseMessage() throws IOException {
        openInputStream();
        return respMessage;
    }
    
    /**
     * get http response content length.
     */
    public long getLength() throws IOException {
        openInputStream();
        
        // Stays -1 when there is no Content-Length header or its value does not parse as a long.
        long length = -1;
        try {
	        String lenStr = (String) respHeader.get(STR_CONTENT_LENGTH);
	        if (null != lenStr) {
	            length = Long.parseLong(lenStr);
	        }
        } catch (NumberFormatException e) {
        	log.debug("getLength() ", e);
        }
        
        return length;
    }
    
    /**
     * init the read process.
     */
    private void initRead() throws IOException {
        if (null != is) return;
        
        log.debug("before flush outputStream()");        
        openOutputStream().flush();
        
        log.debug("before read inputStream()");
        is = socket.openInputStream();
        
        // Consumes the status line and headers, leaving is at the first body byte.
        readRespHeader();
    }

    /**
     * read response status line and header properties.
     * @throws IOException if response status line is invalid or
     * io error occurred.
     */
    private void readRespHeader() throws IOException {
        log.debug("reading status");
        StringBuffer sb = new StringBuffer();
        int end = 0;
        int curChar = 0;
        
        //readResponse status
        for(end = 0, curChar = is.read(); 
            !isEndChar(curChar); 
            curChar = is.read()) {
            // end counts a run of chars matching "\r\n" cyclically: '\r' gives 1, then '\n' gives
            // 2. Any other char resets it to 0.
            if (STR_RETURN.charAt(end % STR_RETURN.length()) == curChar) {
                end++;
            } else {
                end = 0;
            }
            
            if (LINE_END_INDEX == end) {
                // At end 2 the '\r' has been appended but the '\n' has not.
                sb.deleteCharAt(sb.length() - 1); //delete the last "\r"
                break;
            }
            
            sb.append((char)curChar);
        }
        
        String statusLine = sb.toString();
        log.debug("Server response status : " + statusLine);
        // Example: "HTTP/1.1 200 OK" gives code 200 and message "OK". A status line with fewer
        // than two spaces throws.
        int s1 = statusLine.indexOf(" ");
        int s2 = statusLine.indexOf(" ", s1+1);
        if (-1 == s1 || -1 == s2) 
            throw new IOException("Invalid status.");
        respCode = Integer.parseInt(statusLine.substring(s1 + 1, s2));
        respMessage = statusLine.substring(s2+1);
        
        //read response status line properties
        log.debug("reading response header properties");
        sb = new StringBuffer();
        for(end = 0, curChar = is.read(); 
            !isEndChar(curChar); 
            curChar = is.read()) {
            if (STR_RETURN.charAt(end % STR_RETURN.length()) == curChar) {
                end++;
            } else {
                end = 0; 
            }
            // end is not reset here, so a "\r\n" that follows at once carries the run on to 4.
            if (LINE_END_INDEX == end) {
                sb.deleteCharAt(sb.length() - 1);
                String headerLine = sb.toString();
                
                int divider = headerLine.indexOf(":");
                // Lines with no colon, or starting with one, are dropped, and a repeated key keeps
                // its last value. Only the value is trimmed.
                if (divider > 0) {
                    String key = headerLine.substring(0, divider);
                    String value = headerLine.substring(divider+1);
                    respHeader.put(key, value.trim());
                }
                
                sb = new StringBuffer();
            } else if (HEADER_END_INDEX == end) {
                break;
            } else {
                sb.append((char)curChar);
            }
        }
    }
    
    private boolean isEndChar(int i) {
        // Stream end stops parsing without an error. A stream that ends before the status line
        // then fails with "Invalid status."
        if (-1 == i) return true;
        
        return false;
    }
    
    /**
     * Reads to stream end and maps each byte to the char of the same value, so multi-byte text is
     * not decoded.
     */
    public String read() throws IOException {
    	openInputStream();
    	
    	StringBuffer buffer = new StringBuffer();
    	int current = 0;
    	while((current = is.read()) != -1){
    		buffer.append((char)current);
    	}
    	
    	return buffer.toString();
    }

    public void close() throws IOException {
        // Fields are set to null, so a second close() does nothing.
        if (is != null) {
            is.close();
            is = null;
        }
        
        if (os != null) {
            os.close();
            os = null;
        }
        
        if (socket != null) {
        	socket.close();
            socket = null;
        }
    }
}
