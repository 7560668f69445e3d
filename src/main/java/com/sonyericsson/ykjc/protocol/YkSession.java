/*
 * Session subclass whose genReqCreator override stores a new ReqCreator in the inherited
 * reqCreator field.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.Session;

/**
 * 自定义Session类.
 * 
 * 
 */
public class YkSession extends Session {
	/**
	 * 覆盖Session中的genReqCreator方法,产生客户化的ReqCreator实例.
	 */
	protected void genReqCreator() {
		reqCreator = new ReqCreator();
	}
}
