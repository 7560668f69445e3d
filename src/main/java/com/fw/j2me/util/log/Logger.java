/*
 * Holds one shared logger, built on first getLogger call from the LoggerType property, and ends
 * each message with \r\n before passing it to the subclass's log. CntLog filters on the static
 * level.
 */
package com.fw.j2me.util.log;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.MiscUtil;

import javax.microedition.midlet.MIDlet;

/***
 * Abstract superclass for Logger implementations. The Logger implementation is selected
 * by the LoggerType property; the log level is read from the LogLevel property.
 */
public abstract class Logger extends Thread {
	protected static Logger logger;
	
	//log level used by CntLog
	public static int level;
	
	public static Logger getLogger() {
		if (logger == null) {
			createLogger(CntMidlet.getInstance());
		}
		return logger;
	}
	
	public static void createLogger(MIDlet midlet) {
		//get current log level.
		level = Device.getPropertyInt("LogLevel", CntLog.LEVEL_DEBUG);
		// Any type other than the three constants gets a FileLogger.
		int loggerType = Device.getPropertyInt("LoggerType", CntLog.LOGGER_TYPE_SIMPLE);
		if (logger == null) {
			String pairingId = Device.getProperty("BtPairingId");
			if (loggerType == CntLog.LOGGER_TYPE_BLUETOOTH) {
				if (MiscUtil.isEmpty(pairingId)) {
					logger = new SimpleLogger(level);
				} else {
					try {
						System.out.println("pairingId = " + pairingId);
						logger = new BluetoothLogger(pairingId,level);
					} catch (Throwable t) {
						t.printStackTrace();
						logger = new SimpleLogger(level);
					}
				}
			}else if(loggerType == CntLog.LOGGER_TYPE_SIMPLE){
				logger = new SimpleLogger(level);
			}else if(CntLog.LOGGER_TYPE_FILE == loggerType){
				logger = new FileLogger(level);
			}else{
				logger = new FileLogger(level);
			}
		}
	}
	
	/**
	 * level is not stored per instance; filtering uses the static field.
	 */
	Logger(int level) {

	}
	

	public void preLog(String message) {
		StringBuffer logMessage = new StringBuffer();
		// Console-printing subclasses strip these two characters again.
		logMessage.append(message).append("\r\n");
		log(logMessage.toString());	
	}

	abstract void log(String message);

	public abstract void release();
}
