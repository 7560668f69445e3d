/*
 * Base for the request classes; it reads the server URL and product id from the URL and PID device
 * properties. Subclasses append the API name directly after the URL.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Device;

/**
 * 优酷相关的Req的基类.
 * 
 * 
 */
public abstract class YkReq extends CntReq {
	public YkReq(int cmdId) {
		super(cmdId);
	}

	/**
	 * 获得Jad中配置的Pid
	 */

	protected String getPidFromJad() {
		return Device.getProperty("PID");
	}

	/**
	 * 获得Jad中配置的服务器url
	 */
	protected String getUrlFromJad() {
		return Device.getProperty("URL");
	}
}
