package com.fw.j2me.io;

import java.io.IOException;

/**
 * CNT unified Network connection connector
 * this connector only create the CntHttpConnection object only
 * you can change the connection protocol at here.
 */
public class CntConnector {

	private CntConnector() {
	}

	/**
	 * create the http connection here, which opens its socket.
	 * @param url the http url.
	 * @return the CntHttpConnection obejct.
	 */
	public static CntConnection open(String url) throws IOException {
	    if (url.startsWith(CntHttpConnection.HTTP_PROTOCOL)) {
	        return new CntHttpConnection(url);
	    }
	    
		throw new IOException("Invalid protocol, open connection fail.");
	}
}
