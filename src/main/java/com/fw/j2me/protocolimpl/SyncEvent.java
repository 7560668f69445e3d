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
		// Attribute 0 holds the request id as an Integer, as the class comment lists.
		e.setAttr(0, new Integer(reqId));
		return e;
	}
}
