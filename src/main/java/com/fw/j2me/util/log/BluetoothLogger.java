/*
 * Sends log lines over a Bluetooth serial port link to the remote device whose friendly name
 * equals the pairing id. The constructor starts an inquiry and blocks on this object's monitor
 * until a discovery callback notifies it. deviceDiscovered matches the name, inquiryCompleted
 * searches that device's services, and servicesDiscovered records the btspp URL. log queues lines
 * once that URL is set, run drains the queue into a lazily opened stream, and release sets
 * stopSending to end run and the idle thread.
 */
package com.fw.j2me.util.log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;

public class BluetoothLogger extends Logger implements DiscoveryListener {
	/**
	 * Shared by callers of log, which append, and the sender thread, which takes lines off only
	 * after writing them.
	 */
	private Vector messageQueue = new Vector();
	private boolean stopSending = false;
	private LocalDevice localDevice;
	private String remoteServiceUrl;
	private boolean consoleFound = false;
	private RemoteDevice remoteDevice;
	private Thread idleThread;//trigger logger to flush its buffer

	protected static final String BLUETOOTH_ID = "0x1101";
	protected static final String BT_PROTOCOL = "btspp";
	/**
	 * Opened on the first write and reset to null after a write error, so the next attempt opens a
	 * new connection.
	 */
	OutputStream out = null;


	private String pairingId = "";
	
	public BluetoothLogger(String pairingId,int level) {
		super(level);
		this.pairingId = pairingId;
		try {
			localDevice = LocalDevice.getLocalDevice();
			// Results arrive later through the DiscoveryListener methods below; start runs the
			// sender loop before any link exists.
			localDevice.getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this);
			start();
		} catch (BluetoothStateException e) {
			throw new Error("Bluetooth logger: failed to initialize");
		}
		
		// wait until device and service discovery has finished
		synchronized (this) {
			try {
				// Returns at the first notify from a callback, with remoteServiceUrl set, or still
				// null if no matching device or service was found, in which case log discards
				// every line.
				this.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		System.out.println("BluetoothLogger end of constructor");
		idleThread = new Thread() {
			public void run() {
				// Logs an idle marker every two minutes; the wait is on this thread's own monitor,
				// so only the timeout ends it, and after release the loop exits at its next
				// wake-up.
				while (!stopSending) {
					synchronized(this) {//make sure last log is output
						BluetoothLogger.this.preLog(" Logger IDLE");
						try {
							this.wait(120000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					
					}
				}
			}
		};
		idleThread.start();

	}
	
	public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
		if(consoleFound){
			return;
		}
			String deviceName = null;
			try {
				// With false, the stack contacts the remote device only if it does not already
				// know its friendly name.
				deviceName = remoteDevice.getFriendlyName(false);
				System.out.println("deviceName = " + deviceName);
			} catch (IOException e) {
				synchronized(this){
					this.notify();
				}
			}
			
			if(deviceName != null && deviceName.equals(pairingId)){
				this.remoteDevice = remoteDevice;
				consoleFound = true;
		 		// Cancelling makes the stack call inquiryCompleted, which then starts the service
		 		// search on this device.
		 		localDevice.getDiscoveryAgent().cancelInquiry(this);
			}

	}

	public void servicesDiscovered(int transID, ServiceRecord[] serviceRecords) {
		boolean hasBtSPP = false;
		for (int j = 0; j < serviceRecords.length; j++) {
			// Asks for a URL without authentication or encryption, not requiring this side to be
			// master; the last btspp record seen is kept.
			String conURL = serviceRecords[j].getConnectionURL(0, false);
			if (conURL.startsWith(BT_PROTOCOL)) {
				hasBtSPP = true;
				remoteServiceUrl = conURL;
				synchronized(BluetoothLogger.this){
					BluetoothLogger.this.notify();
				}
			} 
		} 
		if (!hasBtSPP) {
			synchronized(BluetoothLogger.this){
				BluetoothLogger.this.notify();
			}
		}
	}

	public void serviceSearchCompleted(int transID, int respCode) {
		// Also ends the wait when the search found no record or failed.
		synchronized(BluetoothLogger.this){
			BluetoothLogger.this.notify();
		}
	}

	public void inquiryCompleted(int discType) {
		System.out.println("inquiry completed");
		if (remoteDevice != null) {
            UUID[] filter = new UUID[1];
            // 0x1101 is the Serial Port service class UUID, so only serial port services are
            // searched.
            filter[0] = new UUID(0x1101);
            try {
				localDevice.getDiscoveryAgent().searchServices(null, filter, remoteDevice, this);
			} catch (BluetoothStateException e) {
				synchronized(this){
					this.notify();
				}
			}
		} else {
			//if not find device notify;
			System.out.println("not find device");
			synchronized(BluetoothLogger.this){
				BluetoothLogger.this.notify();
			}
		}
	}
	
	public void run() {
		// here we send all messages to the server
		
			boolean messagesRemaining = false;
			while (!stopSending) {
				messagesRemaining = messageQueue.size() > 0;
				while (messagesRemaining) {
					String message = null;
					synchronized (messageQueue) {
						if (messageQueue.size() > 0) {
							// Peeks instead of removing, so a line leaves the queue only after
							// out.write succeeds.
							message = (String)messageQueue.firstElement();
						}
					}
					if (message != null) {
						if (remoteServiceUrl != null) {
				
							try {
								if (out ==null) {
									out = Connector.openOutputStream(remoteServiceUrl);
								}
								out.write(message.getBytes());
								messageQueue.removeElement(message);
							} catch (IOException e) {
								// message stays queued and is retried on a new stream after the
								// next one-second pause
								if (out != null) {
									try {
										out.close();
									} catch (Exception ee) {
										e.printStackTrace();
									}
									out = null;
								}
								messagesRemaining = false;
							}finally{
								if(out != null){
									try {
										out.flush();
									} catch (IOException ee) {
										ee.printStackTrace();
									}
								}
							}
						}
					} else {
						if (message != null) {
							messageQueue.removeElement(message);
						}
						messagesRemaining = false;
					}
				}
				try {
					// check every second
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	}
	
	void log(String s) {
		// Lines logged before discovery sets the URL, or after it fails to, are dropped.
		if (remoteServiceUrl != null) {
			messageQueue.addElement(s);
		}
		// Wakes any thread waiting on this logger, such as the constructor; the sender does not
		// wait here and finds the line on its next one-second poll.
		synchronized (this) {
			this.notifyAll();
		}
	}
	
	public void release(){
		if (out != null) {
			try {
				out.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Ends the sender and idle threads, and clears the shared instance so the next getLogger
		// builds a new logger.
		stopSending = true;
		logger = null;
	}
}
