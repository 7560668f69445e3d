/*
 * Static helpers that wrap platform services for a MIDlet: push-registry alarms, and platform
 * requests that open a browser or place a call. It also covers HTTP downloads decoded into images,
 * sending and receiving SMS and MMS through the wireless messaging API, and filling a
 * Deserializable from a file or URL. The methods that open a Connector connection close it in a
 * finally block, so the connection does not outlive the call.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Date;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.PushRegistry;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;
import javax.wireless.messaging.TextMessage;

public class MeUtil {
    private static CntLog log = new CntLog("MeUtil");
    
    private MeUtil() {
        
    }

    /**
     * @param midlet The midlet that want to register an alarm
     * @param delay Delay in seconds from now
     * @throws ClassNotFoundException
     * @throws ConnectionNotFoundException
     */
    public static long registerAlarm(MIDlet midlet, int delay) throws ClassNotFoundException, ConnectionNotFoundException {
        // The delay is converted to milliseconds and added to the current time, so a delay of 30
        // schedules the alarm 30000 ms from now.
        return MeUtil.registerAlarm(midlet, System.currentTimeMillis() + delay * 1000);        
    }

    /**
     * @param midlet The midlet that want to register an alarm
     * @param time A value specified by System.currentTimeMillis()
     * @throws ClassNotFoundException
     * @throws ConnectionNotFoundException
     */
    public static long registerAlarm(MIDlet midlet, long time) throws ClassNotFoundException, ConnectionNotFoundException {
        log.debug("MidletUtil.registerAlarm: time = " + new Date(time));
        // The alarm is registered under the MIDlet's class name, and PushRegistry returns the time
        // of any alarm it replaces, or 0 if none was set.
        return PushRegistry.registerAlarm(midlet.getClass().getName(), time);
    }

    public static long cancelRegisterAlarm(MIDlet midlet) throws ClassNotFoundException, ConnectionNotFoundException {
        log.debug("MidletUtil.cancelRegisterAlarm: Entering...");
        // Registering time 0 removes the pending alarm for this MIDlet.
        return PushRegistry.registerAlarm(midlet.getClass().getName(), 0);
    }

    /**
     * Cancel what got out side of currently running midlet (e.g. tapping
     * home or green phone key and get claimed by midlet again)
     * 
     * @throws ConnectionNotFoundException
     */
    public static boolean cancelRequest(MIDlet midlet) throws ConnectionNotFoundException {
        // Cancel a request from outside the current MIDlet without terminating
        // it.
        return midlet.platformRequest("");
    }

    /**
     * @param url Open an url using built-in browser
     * @throws ConnectionNotFoundException
     * @throws Exception
     */
    public static boolean openBrowser(MIDlet midlet, String url)
            throws ConnectionNotFoundException, Exception {
        log.debug("MidletUtil.openBrowser: url=" + url);
        // A url without a scheme gets the http prefix; a url with any other scheme, such as https,
        // is rejected rather than passed on.
        if (!url.startsWith("http://")) {
            if (url.indexOf("://") >= 0) {
                throw new Exception("Invalid url: " + url);
            } else {
                url = "http://" + url;
            }
        }
        return midlet.platformRequest(url);
    }

    /**
     * @param msisdn Call to specified phone number
     * @throws ConnectionNotFoundException
     * @throws Exception
     */
    public static boolean voiceCall(MIDlet midlet, String msisdn) throws ConnectionNotFoundException, Exception {
        log.debug("MidletUtil.voiceCall: msisdn=" + msisdn);
        // A leading plus is skipped only for the digit check; the trimmed number is dialled with
        // the plus kept.
        String str = msisdn.trim();
        String subStr = null;
        if (str.startsWith("+")) {
            subStr = str.substring(1);
        } else {
            subStr = str;
        }
        if (!StringUtil.isDigit(subStr)) {
            throw new Exception("Invalid msisdn: " + msisdn);
        }
        return midlet.platformRequest("tel:" + str);
    }

	public static byte[] getImageByteArrayFromUrl(String imageUrl) throws IOException {
		HttpConnection hc = (HttpConnection) Connector.open(imageUrl);
		InputStream is = null;
		try {
			is = hc.openInputStream();
			log.debug("IoUtil.getImageFromUrl: length=" + hc.getLength());
			// The length reported by the connection is passed to IoUtil.readInputStream as the
			// expected size.
			return IoUtil.readInputStream(is, hc.getLength());
		} finally {
			MiscUtil.close(is);
			// The stream is closed before the connection that produced it.
			hc.close();
		}
	}

    public static Image getImageFromUrl(String imageUrl) throws Exception {
    	byte[] b = getImageByteArrayFromUrl(imageUrl);
		// The bytes must be in an image format the device can decode, or createImage throws.
		return Image.createImage(b, 0, b.length);
    }

	public static Image getImage(byte[] buf) {
		// Null or empty input returns null instead of calling createImage.
		if (null != buf && 0 != buf.length) {
			log.debug("MeUtil.getImage:[buf.length=" + buf.length + "]");
	    	return Image.createImage(buf, 0, buf.length);
		} else {
			return null;
		}
	}

    public static void sendTextSms(String msisdn, String msg) throws IOException, InterruptedIOException {
		String addr = msisdn;
		// A bare number gets the sms scheme prefix; an address that already carries it is used as
		// is.
		if (!msisdn.startsWith("sms://")) {
			addr = "sms://" + msisdn;
		}
		log.info("=> IoUtil.sendTextSms(" + addr + ", " + msg + ")");
		MessageConnection con = null;

		try {
			con = (MessageConnection) Connector.open(addr);

	        // Create a new text message
	        TextMessage tm =
	            (TextMessage)con.newMessage(MessageConnection.TEXT_MESSAGE);

	        // Fill in the text for the message
	        tm.setPayloadText(msg);

	        // Send the message
	        con.send(tm);
    	} finally {
			if (null != con) {
				con.close();
			}
		}
    }

    public static Message receiveTextMessage(String addr) throws IOException, InterruptedIOException {
		MessageConnection con = null;

		try {
			con = (MessageConnection) Connector.open(addr);
			// receive blocks until a message arrives, and the connection is closed once it
			// returns, so each call opens a new one.
			return con.receive();
    	} finally {
			if (null != con) {
				con.close();
			}
    	}
    }

	public static void sendMms(String msisdn, String subject, String msg, byte[] bImg) throws IOException {
		String addr = msisdn;
		// Same prefixing as sendTextSms, but with the mms scheme.
		if (!msisdn.startsWith("mms://")) {
			addr = "mms://" + msisdn;
		}
		log.debug("IoUtil.sendMms: addr=" + addr);
		MessageConnection c =
			(MessageConnection) Connector.open(addr);

			try {
				//Set up the content for the MPart.
				MessagePart txt = new MessagePart(
						msg.getBytes("UTF-8"),
						"text/plain", "<c01>", "msg.txt", "UTF-8");
				// The image part is always labelled as PNG, so bImg must hold PNG data and must
				// not be null.
				MessagePart png = new MessagePart(
						bImg,
						0, bImg.length, "image/png", "<c02>", "location", null);
				MultipartMessage mms =
					(MultipartMessage) c.
					newMessage(MessageConnection.MULTIPART_MESSAGE);
				mms.setSubject(subject);
				mms.addMessagePart(txt);
				mms.addMessagePart(png);
				c.send(mms);
			} finally {
				c.close();
			}
	}

    public static void loadFromFile(Deserializable data, String fileUrl) throws Exception {
        FileConnection fc = (FileConnection) Connector.open(fileUrl);
        // The connection is closed here because the try block that would otherwise close it starts
        // only after this check.
        if (!fc.exists()) {
        	fc.close();
        	throw new RuntimeException(fileUrl + " not found");
        }
        InputStream is = null;
        try {
            is = fc.openInputStream();
            // The Deserializable reads straight from the file stream; any exception it throws
            // propagates after the stream and the connection are closed.
            data.deserialize(is);
        } finally {
            if (null != is) {
                is.close();
            }
            fc.close();
        }        
    }

    public static void loadFromUrl(Deserializable data, String url) throws Exception {
        final String MIME_BINSTREAM = "application/octet-stream";
        // data is set as the Http helper's reply target, together with the throw-if-not-OK flag
        // and the binary octet-stream type, before get is called with the url.
        Http http = new Http();
        http.setReplyData(data);
        http.setThrowIfNotOk(true);
        http.setExpectedType(MIME_BINSTREAM);
        http.get(url);
    }

}
