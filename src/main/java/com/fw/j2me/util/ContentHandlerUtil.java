/*
 * Base for a JSR 211 content-handler server that takes invocations from the registry and passes
 * their URLs to the subclass's handleRequest; it can also send a URL to another handler. init must
 * run first: it fetches the ContentHandlerServer for the given ID and registers this object as its
 * listener. Until that succeeds, getRequestUrl returns null and notifications are ignored. Each
 * request URL passes through PimUtil.tryToGetAvailableFileUrl before it is used.
 */
package com.fw.j2me.util;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.util.log.CntLog;

import java.io.IOException;

import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.ContentHandlerServer;
import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;
import javax.microedition.content.RequestListener;

public abstract class ContentHandlerUtil implements RequestListener {
	
	private static CntLog log=new CntLog("ContentHandlerUtil");
	private static final String ACTION_SEND = "send";
	
	protected String handlerID="";
	
	//ContentHandlerServer instance, set up in init()
    protected ContentHandlerServer server=null;
	
    //init for ContentHandlerServer
    protected void init(String contentHandlerID){
    	handlerID = contentHandlerID;
		// The server is fetched only once, and later calls only update handlerID. A failure is
		// logged and leaves server null.
		if(null==server){
			try{
				server = Registry.getServer(handlerID);
				server.setListener(this);
			}
			catch(Exception e){
				log.error("Get Server "+handlerID+" fail");
			}
		}
    }
    
    public String getRequestUrl(){
		if(null==server){
			return null;
		}
	    // Fetches the next pending request without blocking; this method never finishes the
	    // invocation.
	    Invocation invocation = server.getRequest(false);
	    if (invocation != null) {
	    	return getUrl(invocation);
	    }
	    return null;
    }
    
    private String getUrl(Invocation invocation){
    	String ret = invocation.getURL();
    	
    	log.debug("in getUrl() before tryToGetAvailableFileUrl() url = "+ret);
	    ret = PimUtil.tryToGetAvailableFileUrl(ret);
	    log.debug("in getUrl() after tryToGetAvailableFileUrl() url = "+ret);
	    
	    return ret;
    }
	    
    //when receive other request,will notify
    public void invocationRequestNotify(ContentHandlerServer handler) {
		if(null==server){
			return;
		}
	    Invocation invocation = server.getRequest(false);
	    // Drains every pending request in one notification, because getRequest(false) returns null
	    // rather than waiting once none remain.
	    while (invocation != null) {
	    	String url = getUrl(invocation);
	    	int status = Invocation.OK;
			try {
				String[] response = handleRequest(url);
				// Arguments are set as the response only when the invoker asked for one.
				if (invocation.getResponseRequired()) {
				    invocation.setArgs(response);
				}
			} catch (Exception e) {
				log.error("Could not handle requets ", e);
				status = Invocation.ERROR;
			}
	    	// Each request is finished, with ERROR when handleRequest threw, so none is left
	    	// pending.
	    	server.finish(invocation,status);
	    	invocation = server.getRequest(false);
	    }
    }
    
    protected abstract String[] handleRequest(String url);
    
	/**
	 * Builds a send-action invocation for the handler id and URL, then invokes it through the
	 * registry named by this MIDlet's class. Any failure is only logged at debug level, so the
	 * caller gets no signal.
	 */
	public static void doSend(String id, String url){
		Invocation invocation=new Invocation(url);
		invocation.setID(id);
		invocation.setAction(ACTION_SEND);
		try {
			Registry registry = Registry.getRegistry(CntMidlet.getInstance().getClass().getName());
			registry.invoke(invocation);
		}catch(IllegalArgumentException e){
			log.debug("in doShare() ", e);
		}
		catch (ContentHandlerException e) {
			log.debug("in doShare() ", e);
		}
		catch (SecurityException e) {
			log.debug("in doShare() ", e);
		}
		catch (IOException e) {
			log.debug("in doShare() ", e);
		}
			
	}

}
