package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.util.Enumeration;
import java.util.Vector;

public class MutexSyncQueue extends
		SyncQueue {
	private CntLog log = new CntLog("MutexSyncQueue");
	
	public synchronized void put(ExcludeIntf obj) {
		/* Remove the first queued element that obj excludes; obj is then not queued */
		Vector queue = getQueue()[0];
		// Only level 0 is scanned. Returning right after the removal means the enumeration is not
		// read again after the Vector changes.
		for (Enumeration its = queue.elements(); its.hasMoreElements();) {
			ExcludeIntf e = (ExcludeIntf) its.nextElement();
			if (obj.exclude(e)) {
				log.debug("removeElement: " + e);
				queue.removeElement(e);
				return;
			}
		}
		super.put(obj);
	}
}
