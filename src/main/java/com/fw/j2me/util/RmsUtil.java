/*
 * Adds or replaces RecordStore records, either from raw bytes or from Serializable objects that
 * IoUtil.toBytes turns into bytes first. The overloads that take a store name open an existing
 * store, delegate to the RecordStore overloads, and close the store in finally. add returns the
 * new record's id from addRecord, and update overwrites record id in place.
 */
package com.fw.j2me.util;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RmsUtil {
	private RmsUtil() {
		
	}
	
	public static int add(RecordStore rs, Serializable dat) throws Exception {
		return add(rs, IoUtil.toBytes(dat));
	}
	
	public static int add(RecordStore rs, byte[] buf) throws RecordStoreException {
		return rs.addRecord(buf, 0, buf.length);
	}
	
	public static int add(String recordStoreName, Serializable dat) 
		throws Exception 
	{
		RecordStore rs = null;
		int res = 0;
		try {
			// With createIfNecessary set to false, the store must already exist; a missing name
			// makes openRecordStore throw RecordStoreNotFoundException.
			rs = RecordStore.openRecordStore(recordStoreName, false);
			res = add(rs, dat);
		} finally {
			close(rs);
		}
		return res;
	}
	
	public static void update(RecordStore rs, int id, Serializable dat) throws Exception {
		update(rs, id, IoUtil.toBytes(dat));
	}
	
	public static void update(RecordStore rs, int id, byte[] buf) throws RecordStoreException {
		rs.setRecord(id, buf, 0, buf.length);
	}
	
	public static void update(String recordStoreName, int id, Serializable dat) 
		throws Exception 
	{
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(recordStoreName, false);
			update(rs, id, dat);
		} finally {
			close(rs);
		}
	}
	
	

	/**
	 * Catches close failures and prints their stack traces, so it can run in finally without
	 * hiding the original exception.
	 */
	public static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
}
