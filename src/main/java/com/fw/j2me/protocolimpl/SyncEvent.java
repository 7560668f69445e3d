package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.CntEvent;

/**
 * attr:
 * 0 - req_id
 *
 */
public class SyncEvent extends CntEvent {

	public static SyncEvent genReqIdEvent(int reqId) {
		SyncEvent e = new SyncEvent();
		// The request id is held as an Integer.
		e.setAttr(ATTR_REQ_ID, new Integer(reqId));
		return e;
	}
}
