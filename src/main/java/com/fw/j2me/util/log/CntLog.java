/*
 * Formats messages with a level, a shortened class name and the client time, and hands them to the
 * shared Logger when their level is within Logger.level. The static log method works apart from
 * that path: it appends text to a single RMS record that holds the whole log, and removeLog
 * deletes that store.
 */
package com.fw.j2me.util.log;

import com.fw.j2me.util.MiscUtil;

import javax.microedition.rms.RecordStore;

/**
 * This class represents a replacement for Apache's log4j,
 * which is not available on J2ME
 */
public class CntLog {

	public final static int LOGGER_TYPE_SIMPLE=0;
	
	public final static int LOGGER_TYPE_BLUETOOTH=1;
	
	public final static int LOGGER_TYPE_FILE=2;
	
	public final static int LEVEL_OFF = 0;
	public final static int LEVEL_ERROR = 1;
	public final static int LEVEL_WARNING = 2;
	public final static int LEVEL_INFO = 3;
	public final static int LEVEL_DEBUG = 4;
	public final static int LEVEL_TRACE = 5;

	/**
	 * The last two dotted segments of the name given to the constructor.
	 */
	private String className;
	public static String logPath=null;
	public static String logNameInRMS="logger";

	/**
	 * @param className String
	 */
	public CntLog(String className) {		
		// Example: com.fw.j2me.util.log.CntLog ends with the second search at the dot before log,
		// keeping log.CntLog; a name with one dot or none is kept whole, because that search
		// returns -1.
		int idx = className.lastIndexOf('.');
		idx = className.lastIndexOf('.', idx-1);
		this.className = className.substring(idx+1);	
	}

	/**
	 * @param obj Object
	 */
	public void trace(Object obj) {
		output(LEVEL_TRACE, obj);
	}

	/**
	 * @param obj Object
	 * @param t Throwable
	 */
	public void trace(Object obj, Throwable t) {
		output(LEVEL_TRACE, obj, t);
	}

	/**
	 * @param obj Object
	 */
	public void debug(Object obj) {
		output(LEVEL_DEBUG, obj);
	}

	/**
	 * @param obj Object
	 * @param t Throwable
	 */
	public void debug(Object obj, Throwable t) {
		output(LEVEL_DEBUG, obj, t);
	}

	/**
	 * @param obj Object
	 */
	public void info(Object obj) {
		output(LEVEL_INFO, obj);
	}

	/**
	 * @param obj Object
	 * @param t Throwable
	 */
	public void info(Object obj, Throwable t) {
		output(LEVEL_INFO, obj, t);
	}
	
	/**
	 * @param obj Object
	 */
	public void warn(Object obj) {
		output(LEVEL_WARNING, obj);
	}

	/**
	 * @param obj Object
	 * @param t Throwable
	 */
	public void warn(Object obj, Throwable t) {
		output(LEVEL_WARNING, obj, t);
	}

	/**
	 * @param obj Object
	 */
	public void error(Object obj) {
		output(LEVEL_ERROR, obj);
	}

	/**
	 * @param obj Object
	 * @param t Throwable
	 */
	public void error(Object obj, Throwable t) {
		output(LEVEL_ERROR, obj, t);
	}
	
	/**
	 * @param level int
	 * @param obj Object
	 */
	private void output(int level, Object obj) {
		// Higher numbers are more detailed: with Logger.level at LEVEL_INFO, debug and trace
		// return here. While Logger.level is 0, its value until createLogger sets it, every call
		// returns before getLogger.
		if (level > Logger.level) return; 
		Logger.getLogger().preLog(getHeader(level) + obj.toString());
	}

	/**
	 * @param level int
	 * @param obj Object
	 * @param t Throwable
	 */
	private void output(int level, Object obj, Throwable t) {
		if (level > Logger.level) return;
		// The stack trace goes only to the console, not to the logger.
		Logger.getLogger().preLog(getHeader(level) + obj.toString() + " exception=" + t + " message=" + t.getMessage());
		t.printStackTrace();
	}

	/**
	 * @param level int
	 * @return String
	 */
	private String getHeader(int level) {
		String lvl = null; 
		switch(level) {
		case LEVEL_ERROR: lvl = "ERROR"; break;
		case LEVEL_WARNING: lvl = "WARN"; break;
		case LEVEL_INFO: lvl = "INFO"; break;
		case LEVEL_DEBUG: lvl = "DEBUG"; break;
		case LEVEL_TRACE: lvl = "TRACE"; break;
		}
		// Example: a warning from log.CntLog starts "[WARN log.CntLog ", then the client time,
		// then "] ".
		return new StringBuffer()
				.append("[")
				.append(lvl).append(" ").append(className).append(" ")
				.append(MiscUtil.getClientTime())
				.append("] ")
				.toString();
	}
	
	public static final synchronized void log(String txt) {
		// logPath is read only as this switch; its value is not used.
		if(logPath == null){
			return;
		}
		System.out.println("in logger");
		RecordStore store = null;
		byte[] data = txt.getBytes();
		try {
				store  = RecordStore.openRecordStore(logNameInRMS, true);
				byte[] prevData = new byte[0];
				System.out.println("record store opened: "+store);
	            if (store.getNumRecords()>0) {

	                try {
	                    // Every call rebuilds the store with one record, which a fresh store
	                    // numbers 1, so record 1 holds all earlier text.
	                    prevData = store.getRecord(1);
	                }
	 		  		catch (Exception e) {System.out.println("e - "+e);e.printStackTrace();}
	            }
	 		 
		 		try {
					System.out.println("Stored all");

					// The store must be closed first, as deleteRecordStore fails on a store this
					// MIDlet still has open.
					if (store != null)
						store.closeRecordStore();

		 		}
		 		catch (Exception e) {System.out.println("e - "+e);e.printStackTrace();}	
		 		
		 		//delete and recreate
		 		RecordStore.deleteRecordStore(logNameInRMS);
		 		
		 		// Example: 10 earlier bytes plus a 5-byte txt are written as one 15-byte record.
		 		store  = RecordStore.openRecordStore(logNameInRMS, true);
				byte [] newData = txt.getBytes();
				System.out.println("calculate size");
				int newSize = prevData.length+newData.length;
				data = new byte[newSize];
				System.out.println("new size allocated");
				System.arraycopy(prevData, 0, data, 0, prevData.length);

				System.arraycopy(newData, 0, data, prevData.length, newData.length);
	            store.addRecord(data, 0, data.length);
				System.out.println("data copied");

	    
		 		
			} catch (Exception e) {
				System.out.println("Exception in RMS "+e);
				e.printStackTrace();
				
				 }
			finally 
	        {

		 		try {
					System.out.println("Stored all");

					if (store != null)
						store.closeRecordStore();
	
		 		}
		 		catch (Exception e) {System.out.println("e - "+e);e.printStackTrace();}


	        }

	}

	
	public static void removeLog(){
		try {
			// When no store of that name exists this throws, and the exception is only printed.
			RecordStore.deleteRecordStore(logNameInRMS);
		} catch (Exception e) {
			System.out.println("e - "+e);e.printStackTrace();
		}
	}
}
