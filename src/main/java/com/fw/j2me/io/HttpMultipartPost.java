package com.fw.j2me.io;

import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/**
 * The class presents a connection and performs multipart post to a HTTP
 * servlet.
 */
public abstract class HttpMultipartPost {
	private static CntLog log = new CntLog("HttpMultipartPost");
	protected static final String L_BOUNDARY = "---------------------------4664151417711";
	/**
	 * Body delimiter; it must equal "--" followed by L_BOUNDARY, the value sent in the
	 * Content-Type header.
	 */
	protected static final String BOUNDARY = "-----------------------------4664151417711";
	public static final String MULTIPART_BOUNDRY = BOUNDARY + "\r\n";
	/**
	 * The closing delimiter adds "--" after the boundary.
	 */
	public static final String MULTIPART_BOUNDRY_END = BOUNDARY + "--\r\n";
	public static final String CONTENT_DISPOSITION_HEADER_PART1 = 
			"Content-Disposition: form-data; name=\"";
	public static final String CONTENT_DISPOSITION_HEADER_PART2 = "\"\r\n\r\n";
	public static final String CONTENT_DISPOSITION_HEADER_BINARY_PART1 = 
			"Content-Disposition: form-data; filename=\"";
	public static final String CONTENT_DISPOSITION_HEADER_BINARY_PART2 = 
			"\"\r\nContent-Type: ";
	public static final String CONTENT_DISPOSITION_HEADER_BINARY_PART3 = 
			"\r\n\r\n";
	public static final int BINARY_MULTIPART_CHUNK_SIZE = 2048;
	public static final int BUFFER_SIZE = 2048;
	protected ProgressListener listener = null;
	protected HttpConnection connection = null;
	protected CntHttpConnection cntConnection = null;
	/**
	 * Holds three arrays per form field, filled by preparePostData(): the part header, the value
	 * bytes and a trailing "\r\n".
	 */
	protected byte[][] data;

	/**
	 * Keys are FileConnection objects opened in prepareBinaryData() and values are their MIME
	 * types. Files are written in this table's enumeration order.
	 */
	protected Hashtable multipartBinaryData = new Hashtable();
	protected long multipartBinarySize = 0;
	protected long bytesSent = 0;
	protected int responseCode = 0;
	protected long responseLength = 0;
	protected String responseMessage = "";
	protected boolean doCancel = false;

	/**
	 * Constructor.
	 * 
	 * @param connection
	 *            The HTTP connection to post through.
	 */
	public HttpMultipartPost(HttpConnection connection) {
		this.connection = connection;
	}

	public HttpMultipartPost(CntHttpConnection connection) {
		this.cntConnection = connection;
	}

	/**
	 * Set a progress listener object. Typically use the canvas object, which
	 * offers a interface for observing a progressing event.
	 * 
	 * @param listener
	 *            A object from a class implenting a ProgressListener.
	 */
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * cancel the uploading process.
	 */
	public void cancel() {
		doCancel = true;
	}

	/**
	 * Prepare for binary data which would form binary multipart data sending to
	 * the servlet. The binary multipart data is read from files.
	 * 
	 * @param binaryData
	 *            A HashTable which contains a filepath as the key, and a mime
	 *            type as the value.
	 */
	public boolean prepareBinaryData(Hashtable binaryData) {
		// Returns before multipartBinarySize is reset, so any earlier size is kept.
		if (binaryData.size() == 0) {
			return false;
		}

		Enumeration keys = binaryData.keys();
		multipartBinarySize = 0;
		multipartBinaryData.clear();
		while (keys.hasMoreElements()) {
			String filePath = (String) keys.nextElement();
			String mime = (String) binaryData.get(filePath);

			FileConnection fc = null;
			try {
				fc = (FileConnection) Connector.open(filePath);
				long fileSize = fc.fileSize();

				// A fileSize() of -1 aborts the whole preparation. Files already added stay in
				// multipartBinaryData.
				if (fileSize != -1) {
					multipartBinaryData.put(fc, mime);
					multipartBinarySize += getBinarySize(fc.getName(), mime,
							fileSize);
				} else {
					fc.close();
					return false;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				MiscUtil.close(fc);
				return false;
			}

		}

		// The multipart end string is always at the end of every other multipart data
		// sending to the servlet, which means it is used to indicate the end of
		// several multipart data.
		multipartBinarySize += MULTIPART_BOUNDRY_END.length();
		return true;
	}

	/**
	 * return how many bytes a binary multipart data would be.
	 */
	protected long getBinarySize(String filename, String mime, long fileSize) {
		// This feeds Content-Length, so it must match byte for byte what getBinaryHeader(), the
		// file and "\r\n" write; filename and MIME type are counted in the bytes they are sent as.
		return MULTIPART_BOUNDRY.length()
				+ CONTENT_DISPOSITION_HEADER_BINARY_PART1.length()
				+ filename.getBytes().length
				+ CONTENT_DISPOSITION_HEADER_BINARY_PART2.length()
				+ mime.getBytes().length
				+ CONTENT_DISPOSITION_HEADER_BINARY_PART3.length() + fileSize
				+ "\r\n".length();
	}

	/**
	 * send the request to the destination (servlet, jsp, php etc)
	 * @return byte array of the response string.
	 */
	public byte[] send() {
		// Without form fields nothing is sent, even when binary data is prepared.
		if (null == data || 0 == data.length) {
			return null;
		}

		// first get the post data length
		long dataLength = 0;
		for (int i = 0; i < data.length; i++)
			dataLength += data[i].length;

		// Sent as Content-Length. multipartBinarySize counts the closing boundary when binary data
		// is prepared; without it the boundary that writeEnd writes is counted here.
		long contentLength = dataLength + (multipartBinarySize > 0 ? multipartBinarySize
				: MULTIPART_BOUNDRY_END.length());
		if (listener != null) {
			listener.progressStarted(contentLength);
		}

		OutputStream os = null;
		byte[] response = null;
		try {
			// send it
			String contentType = "multipart/form-data; boundary=" + L_BOUNDARY;
			// The HttpConnection is used when both connections are set; each constructor sets only
			// one.
			if (connection != null) {
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-Type", contentType);
				connection.setRequestProperty("Content-Length",
						String.valueOf(contentLength));
				if (multipartBinarySize > 0) {
					connection.setRequestProperty("MIME-version", "1.0");
				}

				connection.setRequestMethod(HttpConnection.POST);
				os = connection.openOutputStream();
			} else {
				// Properties and method must be set before openOutputStream(), which writes the
				// request headers on its first call.
				cntConnection.setRequestProperty("Connection", "close");
				cntConnection.setRequestProperty("Content-Type", contentType);
				cntConnection.setRequestProperty("Content-Length",
						String.valueOf(contentLength));
				if (multipartBinarySize > 0) {
					cntConnection.setRequestProperty("MIME-version", "1.0");
				}

				cntConnection.setRequestMethod(CntHttpConnection.POST);
				os = cntConnection.openOutputStream();
			}

			for (int i = 0; i < data.length; i++)
				os.write(data[i]);
			// progress() receives the bytes written by each step, not a running total.
			bytesSent = dataLength;
			if (listener != null) {
				listener.progress(dataLength);
			}

			if (multipartBinarySize > 0) {
				writeBinaryData(os);
			}
			writeEnd(os);

			// A cancelled upload skips reading the response. A response that could not be read
			// (an HTTP error code or a read failure) is reported as an error.
			if (!doCancel) {
				response = getResponse();
				if (null == response && !doCancel) {
					throw new IOException("No response");
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			if (listener != null) {
				listener.progressError();
			}

			return response;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// A cancel returns null without calling progressFinished().
		if (doCancel) {
			return null;
		}

		if (listener != null) {
			listener.progressFinished();
		}

		return response;
	}

	private void writeEnd(OutputStream os) throws IOException {
		log.debug("Writing multipart boundry end.");
		os.write(MULTIPART_BOUNDRY_END.getBytes());
		bytesSent += MULTIPART_BOUNDRY_END.getBytes().length;

	}

	/**
	 * get the response byte since the send() may return null because of cancel
	 * @return byte array of the response string.
	 */
	public byte[] getResponse() {
		byte[] ret = null;
		InputStream is = null;

		try {
			is = requestResponseStream();

			log.debug("HttpMultipartPost.send(): Server responded "
					+ "with response code: " + responseCode);

			// A responseLength of -1 (no usable Content-Length) or one beyond int range falls back
			// to reading until the stream ends.
			if (responseLength >= 0 && responseLength <= Integer.MAX_VALUE) {
				// read with the content-length
				ret = getBytes(is, (int) responseLength);

			} else {
				// keep reading as long as there is something to read
				ret = getBytes(is);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}

			} catch (IOException ex) {
				log.debug("HttpMultipartPost.send(): Could not close stream: "
						+ ex);
			}
		}

		return ret;
	}

	private InputStream requestResponseStream() throws IOException {
		if (connection != null) {

			responseCode = connection.getResponseCode();
			responseMessage = connection.getResponseMessage();
			responseLength = connection.getLength();

			if (responseCode != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP connection to URL: '"
						+ connection.getURL() + "' returned response: "
						+ responseCode + " " + responseMessage);
			}

			return connection.openInputStream();
		}
		responseCode = cntConnection.getResponseCode();
		responseMessage = cntConnection.getResponseMessage();
		responseLength = cntConnection.getLength();

		// Non-200 codes throw, and getResponse() catches the exception and returns null. This
		// connection first reads the error body to its end.
		if (responseCode != HttpConnection.HTTP_OK) {
			cntConnection.read();
			throw new IOException("HTTP connection to URL: '"
					+ cntConnection.getURL() + "' returned response: "
					+ responseCode + " " + responseMessage);
		}

		return cntConnection.openInputStream();
	}

	// Read so many bytes
	private byte[] getBytes(InputStream in, int length) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int offset = 0;
		// Stops early at stream end, so the array may be shorter than length. Returns null if
		// cancelled.
		while (offset < length && !doCancel) {
			int bytesRead = in.read(buffer, 0,
					Math.min(BUFFER_SIZE, length - offset));
			if (bytesRead == -1) {
				break;
			}
			bytes.write(buffer, 0, bytesRead);
			offset += bytesRead;
		}

		if (doCancel) {
			bytes.close();
			return null;
		}

		bytes.flush();
		byte[] ret = bytes.toByteArray();
		bytes.close();
		return ret;
	}

	// Read as many bytes as possible
	private byte[] getBytes(InputStream in) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		while (!doCancel) {
			int bytesRead = in.read(buffer);
			if (bytesRead == -1) {
				break;
			}

			bytes.write(buffer, 0, bytesRead);
		}

		bytes.flush();
		byte[] ret = bytes.toByteArray();
		bytes.close();
		// responseLength becomes the byte count actually read, even when cancelled.
		responseLength = ret.length;

		if (doCancel) {
			return null;
		}

		return ret;
	}

	protected void writeBinaryData(OutputStream os) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		Enumeration e = multipartBinaryData.keys();
		while (e.hasMoreElements()) {
			FileConnection fc = (FileConnection) e.nextElement();

			InputStream is = fc.openInputStream();
			// The file and its stream are closed when the part is written, cancelled or fails.
			try {
				String mime = (String) multipartBinaryData.get(fc);
				StringBuffer headerBuffer = getBinaryHeader(fc.getName(), mime);

				log.debug("Writing content-disposition header for file: "
						+ fc.getName());
				os.write(headerBuffer.toString().getBytes());
				bytesSent += headerBuffer.toString().getBytes().length;

				if (listener != null) {
					// Reports the header's char count, which equals its byte count only for
					// single-byte text.
					listener.progress(headerBuffer.length());
				}
				// Must equal the size measured in prepareBinaryData(), or Content-Length no longer
				// matches the bytes sent.
				long bytesToWrite = fc.fileSize(); 

				// Copy the file in chunks
				while (bytesToWrite > 0 && !doCancel) {
					int bytesToRead = (int) Math.min(BINARY_MULTIPART_CHUNK_SIZE,
							bytesToWrite);

					// Read the allowed bytes from file
					int bytesRead = is.read(buffer, 0, bytesToRead);
					log.debug(bytesRead + " bytes read from file.");

					// A -1 before bytesToWrite reaches 0 means the file ended early. A read of 0 just
					// loops again.
					if (bytesRead < 0) {
						throw new IOException("HttpMultipartPost.writeBinaryData(): " + 
								"read requested("
								+ bytesToRead
								+ ")" 
								+ " != actually read("
								+ bytesRead 
								+ ")."
								);
					} else if (bytesRead > 0) {
						os.write(buffer, 0, bytesRead);
						bytesToWrite -= bytesRead;
						bytesSent += bytesRead;
						if (listener != null) {
							listener.progress(bytesRead);
						}
					}
				}
				// The part is left unfinished, and send() still writes the closing boundary
				// afterwards.
				if (doCancel) {
					log.debug("Upload cancelled!");
					return;
				}

				log.debug("Writing multipart package end.");
				// end of this file
				os.write("\r\n".getBytes());
				bytesSent += "\r\n".getBytes().length;
			} finally {
				is.close();
				fc.close();
			}
		}
	}

	/**
	 * Must stay in step with getBinarySize(), which predicts this header's length.
	 */
	protected StringBuffer getBinaryHeader(String filename, String mime) {
		StringBuffer headerBuffer = new StringBuffer("");
		headerBuffer.append(MULTIPART_BOUNDRY);
		headerBuffer.append(CONTENT_DISPOSITION_HEADER_BINARY_PART1);
		headerBuffer.append(filename);
		headerBuffer.append(CONTENT_DISPOSITION_HEADER_BINARY_PART2);
		headerBuffer.append(mime);
		headerBuffer.append(CONTENT_DISPOSITION_HEADER_BINARY_PART3);

		return headerBuffer;
	}

	public void preparePostData(Vector args) {
		// Null or empty args leave data as it was, so fields from a previous call would be sent.
		if (null == args || 0 == args.size()) {
			return;
		}
		
		// Example: two items give six arrays: header0, value0, crlf0, header1, value1, crlf1.
		data = new byte[3 * args.size()][];

		Enumeration enu = args.elements();

		int i = 0;
		while (enu.hasMoreElements()) {
			String multipartPostData;

			MultipartPostArgItem item = (MultipartPostArgItem) enu.nextElement();

			// The name goes between the quotes as given, without escaping.
			multipartPostData = MULTIPART_BOUNDRY
					+ CONTENT_DISPOSITION_HEADER_PART1 + item.getName()
					+ CONTENT_DISPOSITION_HEADER_PART2;

			data[3 * i] = multipartPostData.getBytes();

			multipartPostData = item.getData();
			// An empty encoding, or one the platform does not support, falls back to the default
			// encoding.
			if(MiscUtil.isEmpty(item.getEncoding())){
		        data[3 * i + 1] = multipartPostData.getBytes();
		    }else{
		        try {
		            data[3 * i + 1] = multipartPostData.getBytes(item.getEncoding());
		        } catch (UnsupportedEncodingException e) {
		        	log.debug("preparePostData()", e);
		            data[3 * i + 1] = multipartPostData.getBytes();
		        }
		    }

			multipartPostData = "\r\n";
			data[3 * i + 2] = multipartPostData.getBytes();

			i++;
		}
	}
	
}
