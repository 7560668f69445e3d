package com.fw.j2me.util.log;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * This class implements a Logger that writes to a file on the device.
 * If the file cannot be opened or written, logging switches to STDOUT.
 */


public class FileLogger extends Logger {

	// Singleton
	private static FileLogger instance = null;

	// The name of the log file
	private String fileName = "file:///c:/other/AppLog.txt";

	// Control whether the log is sent to STDOUT or a file on the device 
	private boolean toFile = true;

	// on/off switch
	private boolean output = true;

	// File objects for writing	
	private FileConnection fc = null;
	private OutputStream os = null;
	
	
	/**
	 * Each construction replaces the singleton, so println and createLogger share the latest
	 * instance.
	 */
	FileLogger(int level) {
		super(level);
		instance = this;
	}
	
	private static FileLogger getInstance() {
		if(instance == null) {
			// Logger's constructor does not store the level, so 10 has no effect.
			instance = new FileLogger(10);
		}
		return instance;
	}

	public static void println(String message) {
		// Through preLog, like every other message, so it ends with the line end writeToFile
		// strips.
		FileLogger.getInstance().preLog(message);
	}
	
	synchronized void log(String message) {
		
		FileLogger logger = FileLogger.getInstance();
		if(!logger.output) {
			return;
		}

		// The file is opened on the first message. If opening fails, toFile becomes false and
		// every later message goes to STDOUT.
		if(toFile && fc == null) {
			openFileForLogging();
		}

		if(toFile) {
			writeToFile(message);
			
		}
		else {
			System.out.println(message);
		}
	}

	private void writeToFile(String message) {
			try {
				os.write(message.getBytes());
				os.flush();
			}
			catch (IOException e) {
				System.err.println("Could not write message to file. Switching to STDOUT logging.\n" +
						e.toString());
				closeFile();
				toFile = false;
			}

			// Drops the last two characters, the line end added by preLog.
			System.out.println(message.substring(0,message.length()-2));
		}

	private void openFileForLogging() {
		try {
			fc = (FileConnection)Connector.open(fileName, Connector.READ_WRITE, true);

			if(fc.exists()) {
				// Truncated so each opening starts with an empty file.
				fc.truncate(0);
			}
			else {
				fc.create();
			}				

			os = fc.openOutputStream();
		}
		catch (IOException e) {
			System.err.println("Could not open log file. Switching to STDOUT logging.\n" +
					e.toString());
			closeFile();
			toFile = false;
		}
	}

	public void release() {
		closeFile();
	}	
	
	private void closeFile() {
		try {
			if(os != null) os.close();
			if(fc != null) fc.close();
		}
		catch (IOException ce) {
			System.err.println("in catch close fail.\n" +
					ce.toString());
		}

		// With fc null and toFile still true, the next log call reopens and truncates the file.
		os = null;
		fc = null;
	}
}
