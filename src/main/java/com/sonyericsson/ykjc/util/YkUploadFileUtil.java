package com.sonyericsson.ykjc.util;

import com.fw.j2me.io.CntConnector;
import com.fw.j2me.io.CntHttpConnection;
import com.fw.j2me.io.HttpMultipartPost;
import com.fw.j2me.io.ProgressListener;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.io.YkMultipartPost;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

/**
 * <P>
 * Upload video to server class.
 * </p>
 * <p>
 * The operation will place together multipart post and upload the it to server.
 * </p>
 * 
 */
public class YkUploadFileUtil {

	private static CntLog log = new CntLog("YkUploadFileUtil");

	/**
	 * Upload operation end succeed.
	 */
	public static final int SUCCESS = 0;

	/**
	 * Reading video content failed.
	 */
	public static final int ERROR_SRC_FAIL = 1;

	/**
	 * User cancelled upload operation.
	 */
	public static final int ERROR_CANCELLED = 2;

	/**
	 * Not receive response.
	 */
	public static final int ERROR_NO_RESPONSE = 3;

	/**
	 * Server returned a failure.
	 */
	public static final int ERROR_RESP_FAIL = 4;
	
	/**
	 * Server url empty.
	 */
	public static final int ERROR_NO_SERVER_URL = 5;

	private boolean cancelled = false;

	private HttpMultipartPost multiPart = null;

	/**
	 * <p>
	 * Uploads the given data to the server configured in the property "UploadUrl".
	 * </p>
	 * <p>
	 * The progress listener is notified from a thread outside the UI thread.
	 * </p>
	 * 
	 * @param args
	 *            : The text parameters to post
	 * @param binaryArgs
	 *            : The binary parameters (images and files) to post
	 * @param listener
	 *            : The listener that shall receive call backs with updates regards to the session progress
	 * @return SUCCESS if the transfer was successful, otherwise one of the ERROR_ codes.
	 */
	public int callMethod(Vector args, Hashtable binaryArgs, ProgressListener listener) {
		String serverUrl = Device.getProperty("UploadUrl");
		if (MiscUtil.isEmpty(serverUrl)) {
			return ERROR_NO_SERVER_URL;
		}
		CntHttpConnection connection = null;
		byte[] result = null;

		try {
			// Connect to the server.
			connection = (CntHttpConnection) CntConnector.open(serverUrl);

			// Create multipart post data object.
			multiPart = new YkMultipartPost(connection);

			// Prepare the post data.
			multiPart.preparePostData(args);

			// Prepare the binary data.
			if (!multiPart.prepareBinaryData(binaryArgs) || cancelled) {
				log.debug("callMethod(): Could not prepare binary multipart post.");
				return cancelled ? ERROR_CANCELLED : ERROR_SRC_FAIL;
			}

			// Set listener for progress.
			multiPart.setListener(listener);

			// Upload data.
			result = multiPart.send();

			// Check the response code.
			int returnedUploadCode = connection.getResponseCode();

			log.debug("returnedUploadPhotoCode = " + returnedUploadCode);
			if (returnedUploadCode != HttpConnection.HTTP_OK) {
				return ERROR_RESP_FAIL;
			}

			log.debug("Everything is now sent");

		} catch (IOException e) {
			log.debug("callMethod(): ", e);
		} finally {
			closeConnection(connection);
			connection = null;
		}

		if (result != null && result.length > 0) {
			long response = getResponse(result);
			if (response <= 0) {
				log.debug("Upload server response is fail. ");
				return ERROR_RESP_FAIL;
			} else {
				log.debug("Upload server response is comlete. ");
				return SUCCESS;
			}
		} else {
			if (cancelled) {
				log.debug("Upload video operation was cancelled.");
				return ERROR_CANCELLED;
			}
			log.debug("HTTP error, got no response");
			return ERROR_NO_RESPONSE;
		}
	}

	/**
	 * close http connection.
	 * 
	 * @param connection
	 *            : connection to server
	 */
	private void closeConnection(HttpConnection connection) {
		try {
			if (null != connection) {
				connection.close();
			}
		} catch (IOException e) {
			log.debug("YkUploadFileUtil.CallMethod(): Could not close connection. ", e);
		}
	}

	/**
	 * close http connection.
	 * 
	 * @param connection
	 *            : connection to server
	 */
	private void closeConnection(CntHttpConnection connection) {
		try {
			if (null != connection) {
				connection.close();
			}
		} catch (IOException e) {
			log.debug("YkUploadFileUtil.CallMethod(): Could not close connection. ", e);
		}
	}

	/**
	 * Get response and transfer from resp array to long
	 * 
	 * @param result
	 *            : response
	 * @return result of request
	 */
	private long getResponse(byte[] result) {
		long ret = Integer.MIN_VALUE;
		try {
			for (int i = 0; i < result.length; i++) {
				log.debug("" + Integer.toHexString(result[i]));
			}
			String retStr = new String(result, "UTF-8");
			log.debug("retStr = " + retStr);
			ret = Long.parseLong(retStr);
			log.debug("response = " + ret);
		} catch (UnsupportedEncodingException e) {
			log.debug("get result fail. ", e);
		} catch (NumberFormatException e) {
			log.debug("get result fail. ", e);
		}
		return ret;
	}

	/**
	 * <p>
	 * If the action was initiated in a thread it will not be shutdown immediately. Next time a progress call is made
	 * from the thread to obtain new data the thread will be shut down and the listener will receive a call back saying
	 * that the transfer was cancelled. The scenario for that call back is that all is well but we was asked to shut
	 * down.
	 * </p>
	 * <p>
	 * The client shall make sure to not attempt to upload the data upon cancelling the action.
	 * </p>
	 */
	public void cancel() {
		cancelled = true;
		if (null != multiPart) {
			multiPart.cancel();
		}
	}

}
