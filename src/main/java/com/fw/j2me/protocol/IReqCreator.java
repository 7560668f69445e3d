package com.fw.j2me.protocol;

import com.fw.j2me.protocolimpl.CntReq;

/**
 * Creates a CntReq from a request type and its parameter.
 */
public interface IReqCreator {
	/**
	 * The result goes straight to Session.doJob(CntReq), which reads its type at once, so it must
	 * not be null.
	 */
	public CntReq createReq(int reqType, Object param);

}
