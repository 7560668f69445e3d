package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Utility class making HTTP requests.
 */
public class Http {
    private static CntLog log = new CntLog("Http"); 
	
    /**
     * Keeps the last code even when it was not 200.
     */
    private int status;			// last status received from server
    private byte[] body;		// last entity received from server

    protected Hashtable  reqHdr;			// other stuff to include in request
    protected Serializable reqDat;		// what we want to send
    protected Deserializable repDat;		// or receive
    protected String expectedType;  // expected reply format
            
    /** set false to suppress exceptions for non-200 responses */
    private boolean throwIfNotOk;

    /** Performs a blocking GET and returns the body when no reply deserializer is set */
    public byte[] get(String url) throws Exception{
		// Reset so a non-200 reply, or one handled by repDat, returns null and not the previous
		// body.
		body = null;
		exec("GET", url);
		return body;
    }
    
    public void post(String url) throws Exception{
		exec("POST", url);
    }    

    /** "method" is GET or POST. */
    protected void exec(String method, String url) throws Exception {
		HttpConnection c = null;
		OutputStream os = null;
		InputStream  is = null;
		try {
            log.debug(method+" "+url);
			// A non-HTTP URL gives a connection that fails the cast. That surfaces below as
			// IllegalArgumentException.
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(method);
			// Headers and method must be set before any stream is opened, because opening a stream
			// starts the request.
			setRequestHeader(c);
			if (method.equals("GET")) {
			    c.setRequestProperty("Content-Length", "0");
			}
			os = c.openOutputStream();
			setRequestData(os);
			// Body is read only when getReply accepts the status.
			if (getReply(c.getResponseCode(), c)) {
			    is = c.openInputStream();
			    getReplyData(c.getType(), is);
			}
		} catch (ClassCastException ex) {
            log.info("Http.make: "+url+"is not an HTTP URL");
			throw new IllegalArgumentException("Not an HTTP URL");
		} finally {
		    // Closed input first, then output, then the connection; each runs even when an earlier
		    // step threw.
		    if (is != null) is.close();
		    if (os != null) os.close();
		    if (c != null) c.close();
		}
    }
    
    
    //-----------------------------------------------------------------------
    // Request setup
    //-----------------------------------------------------------------------

    /** Any extra request headers */
    public void setRequestHeader(Hashtable h) {
		reqHdr = h;
    }

    /**
     * Header keys and values must both be Strings, or the casts throw.
     */
    public void setRequestHeader(HttpConnection c) throws IOException {
		if (reqHdr != null) {
		    for (Enumeration iter = reqHdr.keys(); iter.hasMoreElements(); ) {
		        String k = (String) iter.nextElement();
		        String v = (String) reqHdr.get(k);
		        c.setRequestProperty(k, v);
		    }
		}
    }

    /** An object capable of serializing your request data */
    public void setRequestData(Serializable reqDat) { 
		this.reqDat = reqDat; 
    }

    public void setRequestData(OutputStream os) throws Exception {
        log.info("Http.setRequestData:[reqDat="+reqDat+"]");
        if (reqDat!=null) reqDat.serialize(os);
    }

    /** If set true, non-200 responses will result in exceptions */
    public boolean getThrowIfNotOk() {
		return throwIfNotOk;
    }

    public void setThrowIfNotOk(boolean flag) {
		throwIfNotOk = flag;
    }

    //-----------------------------------------------------------------------
    // Interfaces for receiving data from the other end
    //-----------------------------------------------------------------------

    /** Receives the HTTP status code and returns true if it's OK. The
        default behavior is to return true if the code is 200; otherwise
        an IOException is thrown when throwIfNotOk is set, else false
        is returned. User code may override.
        @throws IOException */    
    public boolean getReply(int code, HttpConnection c) throws Exception {
		status = code;
		// Only exactly 200 counts as OK; e.g. 204 or 304 give false or an IOException.
		boolean res = (code == 200);
		if (throwIfNotOk && !res) throw new IOException("HTTP response code: " + code);
		return res;
    }

    /** An object to deserialize the reply content. If this is not set,
        the getReplyData method will build a byte[] instead. */
    public void setReplyData(Deserializable repDat) {
		this.repDat = repDat; 
    }

    /** 
     * Stores the expected reply format in lower case.
     */
    public void setExpectedType(String ty) {
        // ty must not be null.
        expectedType   = ty.toLowerCase();
    }

    /**
     * Reads the reply through the reply deserializer, or into the body
     * buffer when none is set.
     */
    public void getReplyData(String type, InputStream is) throws Exception {
		if (repDat != null) {
		    repDat.deserialize(is);
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    try {
		    	// Buffers the whole reply in memory.
		    	IoUtil.copy(is, bos);
		    	body = bos.toByteArray();
		    } finally {
				bos.close();
		    }
		}
    }

    //-----------------------------------------------------------------------
    // Access to results once something is received
    //----------------------------------------------------------------------- 
    
    public int getStatus() { return status; }
    public byte[] getBody() { return body; }
}
