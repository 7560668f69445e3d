package com.fw.j2me.util.log;

/**
 * This class implements a Logger that writes to STDERR.
 */
public class SimpleLogger extends Logger {

	SimpleLogger(int level) {
		super(level);
	}


	/**
	 * Strips the "\r\n" that preLog appended, since println adds its own line end.
	 */
	void log(String message) {
		System.err.println(message.substring(0,message.length()-2));
	}

	public void release() {

	}

}
