/*
 * Static stream helpers. They read delimited text with escapes, copy or drain streams into arrays,
 * and write and read length-prefixed arrays over DataOutput and DataInput. They also convert
 * Serializable and Deserializable objects to and from byte arrays, load a Deserializable from an
 * HTTP URL, and open files. Each write method has a read counterpart, and both sides must use the
 * same small flag, because the small form stores the length in one byte and the large form in
 * four.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class IoUtil {

	private static CntLog log = new CntLog("IoUtil");

	private IoUtil() {
	}

	/**
	 * read stream from InputStreamReader until delim or -1 then create String.
	 * 
	 * @param rd
	 *            InputStreamReader to read from.
	 * @param delim
	 *            character that terminates the read.
	 * @param raw
	 *            true to take backslashes literally instead of as escapes
	 * @param ch
	 *            char that been read before function call, set -1 to disable it
	 */
	public static String readTill(InputStreamReader rd, char delim, boolean raw,
			int ch) throws IOException {
		StringBuffer res = new StringBuffer();

		// A caller that has already consumed the first character passes it in; -1 means a fresh
		// character is read.
		if (ch == -1) {
			ch = rd.read();
		}
		// Null comes back only when the stream is at its end before any character is seen; a
		// delimiter as the first character yields an empty string instead.
		if (ch == -1) {
			return null;
		}

		// The delimiter is consumed but not appended. Example: with raw false and delim ',', the
		// characters a \ t b , c return "a", a tab and "b", and leave c unread.
		while (ch != -1 && ch != delim) {
			if ('\\' == ch && !raw) { // handle escaped char
				ch = rd.read();
				// A backslash at the end of the stream is dropped.
				if (ch == -1) {
					break;
				}
				switch (ch) {
				case 'r':
					res.append('\r');
					break;
				case 'n':
					res.append('\n');
					break;
				case 't':
					res.append('\t');
					break;
				// Any other escaped character, including a backslash or the delimiter itself, is
				// kept as it is, so an escaped comma goes into the result without ending the read.
				default:
					res.append((char) ch);
					break; // e.g. \\
				}
			} else {
				res.append((char) ch);
			}
			ch = rd.read();
		} // end while
		return res.toString();
	} //end readTill

	/**
	 * Copies byte by byte until end of stream and returns the number of bytes written.
	 */
	public static int copy(InputStream is, OutputStream os) throws IOException, InterruptedException {
		final int INTRCHK_PARAM = 512;
	    int   res = 0;
		int   n = INTRCHK_PARAM;
	    // Thread.sleep(0) runs before the first read and again every 512 bytes, where an
	    // InterruptedException can surface. Example: a 1200-byte stream gets three calls, at the
	    // start and before bytes 512 and 1024.
	    Thread.sleep(0);
	    int   c = is.read();
	    while (c != -1) {
		    if (--n == 0) {
			    n = INTRCHK_PARAM;
			    Thread.sleep(0);
			}
			os.write(c);
			++res;
			c = is.read();
	    }
	    return res;
	} //end copy

	/**
	 * Reads at most totalLength bytes and returns fewer if the stream ends first.
	 */
	public static byte[] readInputStream(InputStream is, long totalLength)
			throws IOException {
		int ch = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (int i = 0; i < totalLength; i++) {
			ch = is.read();

			if (-1 == ch) {
				break;
			}
			baos.write(ch);
		}

		return baos.toByteArray();
	}

	/**
	 * Reads the whole stream into one array that grows in 512-byte steps, then trims it to the
	 * bytes actually read.
	 */
	public static byte[] readInputStream(InputStream is) throws Exception {

		DataInputStream dis = new DataInputStream(is);

		int length = 0;
		final int chunkSize = 512;
		int index = 0;
		int readLength = 0;
		byte[] data = new byte[chunkSize];

		// reads until end of stream
		do {
			// Guarantees room for a full chunk past index. Example: for a 700-byte stream the
			// array grows from 512 to 1024 after the first read of 512, and to 1212 after a read
			// of 188, and then the read returns -1.
			if (data.length < index + chunkSize) {
				byte[] newData = new byte[index + chunkSize];
				System.arraycopy(data, 0, newData, 0, data.length);
				data = newData;
			}

			// A read may return fewer than chunkSize bytes; reading continues until it returns -1.
			readLength = dis.read(data, index, chunkSize);
			if (readLength == -1) {
				break;
			}
			index += readLength;
		} while (readLength != chunkSize || readLength != -1);

		length = index;
		log.debug("IoUtil.readInputStream: length=" + length);

		// Trims the array to the exact count, so an empty stream gives a zero-length array and a
		// 512-byte stream gives exactly 512 bytes.
		if (data.length > length) {
			byte[] b = new byte[length];
			System.arraycopy(data, 0, b, 0, length);
			data = b;
		}

		return data;

	}

	/**
	 * Applies the same grow-and-trim method to characters from a reader.
	 */
	public static char[] readInputStream(InputStreamReader isr) throws Exception {

		int length = 0;
		final int chunkSize = 512;
		int index = 0;
		int readLength = 0;
		char[] data = new char[chunkSize];

		// reads until end of stream
		do {
			if (data.length < index + chunkSize) {
				char[] newData = new char[index + chunkSize];
				System.arraycopy(data, 0, newData, 0, data.length);
				data = newData;
			}

			readLength = isr.read(data, index, chunkSize);
			log.debug("Util.readInputStream: readLegnth=" + readLength);

			if (readLength == -1) {
				break;
			}
			index += readLength;

			log.debug("Util.readInputStream: index=" + index);
		} while (readLength != chunkSize || readLength != -1);

		length = index;
		if (data.length > length) {
			char[] b = new char[length];
			System.arraycopy(data, 0, b, 0, length);
			data = b;
		}

		return data;

	}

	/**
	 * The small variants pass true and use a one-byte length prefix; the others use a four-byte
	 * prefix.
	 */
	public static void writeSmallArray(String[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, true);
	}

	public static String[] readSmallArray(DataInput dis, String[] arr)
			throws IOException {
		return readArray(dis, arr, true);
	}

	public static void writeArray(String[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, false);
	}

	public static String[] readArray(DataInput dis, String[] arr)
			throws IOException {
		return readArray(dis, arr, false);
	}

	public static void writeSmallArray(boolean[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, true);
	}

	public static boolean[] readSmallArray(DataInput dis, boolean[] arr)
			throws IOException {
		return readArray(dis, arr, true);
	}

	public static void writeArray(boolean[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, false);
	}

	public static boolean[] readArray(DataInput dis, boolean[] arr)
			throws IOException {
		return readArray(dis, arr, false);
	}

	public static void writeSmallArray(byte[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, true);
	}

	public static byte[] readSmallArray(DataInput dis, byte[] arr)
			throws IOException {
		return readArray(dis, arr, true);
	}

	public static void writeArray(byte[] arr, DataOutput dos) throws IOException {
		writeArray(arr, dos, false);
	}

	public static byte[] readArray(DataInput dis, byte[] arr)
			throws IOException {
		return readArray(dis, arr, false);
	}

	public static void writeSmallArray(int[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, true);
	}

	public static int[] readSmallArray(DataInput dis, int[] arr)
			throws IOException {
		return readArray(dis, arr, true);
	}

	public static void writeArray(int[] arr, DataOutput dos) throws IOException {
		writeArray(arr, dos, false);
	}

	public static int[] readArray(DataInput dis, int[] arr)
			throws IOException {
		return readArray(dis, arr, false);
	}

	public static void writeSmallArray(long[] arr, DataOutput dos)
			throws IOException {
		writeArray(arr, dos, true);
	}

	public static long[] readSmallArray(DataInput dis, long[] arr)
			throws IOException {
		return readArray(dis, arr, true);
	}

	public static void writeArray(long[] arr, DataOutput dos) throws IOException {
		writeArray(arr, dos, false);
	}

	public static long[] readArray(DataInput dis, long[] arr)
			throws IOException {
		return readArray(dis, arr, false);
	}

	/**
	 * The small form writes n with writeByte, which keeps only its low eight bits, and readLen
	 * reads it back with signed readByte; only lengths from 0 to 127 come back unchanged.
	 */
	private static void writeLen(DataOutput dos, int n, boolean small)
			throws IOException {
		if (small) {
			dos.writeByte(n);
		} else {
			dos.writeInt(n);
		}
	}

	/**
	 * Readers treat a negative length as a null array.
	 */
	private static int readLen(DataInput dis, boolean small) throws IOException {
		int res;
		if (small) {
			res = dis.readByte();
		} else {
			res = dis.readInt();
		}
		return res;
	}

	/**
	 * A null array is written as length 0, so it reads back as an empty array, not as null.
	 */
	public static void writeArray(String[] arr, DataOutput dos, boolean small)
			throws IOException {
		if (arr != null) {
			writeLen(dos, arr.length, small);
			for (int i = 0; i < arr.length; i++) {
				dos.writeUTF(arr[i]);
			}
		} else {
			writeLen(dos, 0, small);
		}
	}

	/**
	 * Reuses arr and fills it in place when its length matches the stored count; otherwise it
	 * allocates a new array. A negative count returns null.
	 */
	public static String[] readArray(DataInput dis, String[] arr, boolean small)
			throws IOException {

		int n = readLen(dis, small);
		String[] res;

		if (n >= 0) {
			if (arr != null && arr.length == n) {
				res = arr;
			} else {
				res = new String[n];
			}
			for (int i = 0; i < n; i++) {
				res[i] = dis.readUTF();
			}
		} else {
			res = null;
		}

		return res;

	}

	public static void writeArray(boolean[] arr, DataOutput dos, boolean small)
			throws IOException {
		if (arr != null) {
			writeLen(dos, arr.length, small);
			for (int i = 0; i < arr.length; i++) {
				dos.writeBoolean(arr[i]);
			}
		} else {
			writeLen(dos, 0, small);
		}
	}

	public static boolean[] readArray(DataInput dis, boolean[] arr,
			boolean small) throws IOException {

		int n = readLen(dis, small);
		boolean[] res;

		if (n >= 0) {
			if (arr != null && arr.length == n) {
				res = arr;
			} else {
				res = new boolean[n];
			}
			for (int i = 0; i < n; i++) {
				res[i] = dis.readBoolean();
			}
		} else {
			res = null;
		}

		return res;

	}

	public static void writeArray(byte[] arr, DataOutput dos, boolean small)
			throws IOException {
		if (arr != null) {
			writeLen(dos, arr.length, small);
			for (int i = 0; i < arr.length; i++) {
				dos.writeByte(arr[i]);
			}
		} else {
			writeLen(dos, 0, small);
		}
	}

	public static byte[] readArray(DataInput dis, byte[] arr, boolean small)
			throws IOException {

		int n = readLen(dis, small);
		byte[] res;

		if (n >= 0) {
			if (arr != null && arr.length == n) {
				res = arr;
			} else {
				res = new byte[n];
			}
			for (int i = 0; i < n; i++) {
				res[i] = dis.readByte();
			}
		} else {
			res = null;
		}

		return res;

	}

	/**
	 * Each element takes four bytes. Example: {1, 2} takes 12 bytes in the large form and 9 in the
	 * small form.
	 */
	public static void writeArray(int[] arr, DataOutput dos, boolean small)
			throws IOException {
		if (arr != null) {
			writeLen(dos, arr.length, small);
			for (int i = 0; i < arr.length; i++) {
				dos.writeInt(arr[i]);
			}
		} else {
			writeLen(dos, 0, small);
		}
	}

	public static int[] readArray(DataInput dis, int[] arr, boolean small)
			throws IOException {

		int n = readLen(dis, small);
		int[] res;

		if (n >= 0) {
			if (arr != null && arr.length == n) {
				res = arr;
			} else {
				res = new int[n];
			}
			for (int i = 0; i < n; i++) {
				res[i] = dis.readInt();
			}
		} else {
			res = null;
		}

		return res;

	}

	/**
	 * Each element takes eight bytes through writeLong.
	 */
	public static void writeArray(long[] arr, DataOutput dos, boolean small)
			throws IOException {
		if (arr != null) {
			writeLen(dos, arr.length, small);
			for (int i = 0; i < arr.length; i++) {
				dos.writeLong(arr[i]);
			}
		} else {
			writeLen(dos, 0, small);
		}
	}

	public static long[] readArray(DataInput dis, long[] arr, boolean small)
			throws IOException {

		int n = readLen(dis, small);
		long[] res;

		if (n >= 0) {
			if (arr != null && arr.length == n) {
				res = arr;
			} else {
				res = new long[n];
			}
			for (int i = 0; i < n; i++) {
				res[i] = dis.readLong();
			}
		} else {
			res = null;
		}

		return res;

	}
	
	/**
	 * Serializes the object into an in-memory buffer and returns its bytes.
	 */
	public static byte[] toBytes(Serializable dat) throws Exception{
		ByteArrayOutputStream bos = null;
		byte [] res = null;
		try {
			bos = new ByteArrayOutputStream();
			dat.serialize(bos);
			res = bos.toByteArray();
		} finally {
		    if (bos != null) bos.close();
		}
		return res;
	}

	/**
	 * Feeds the buffer to the object's deserialize, which reads its state from it.
	 */
	public static void fromBytes(Deserializable dat, byte [] buf) throws Exception{
		ByteArrayInputStream bis = null;
		try {
			bis = new ByteArrayInputStream(buf);
			dat.deserialize(bis);			
		} finally {
		    if (bis != null) bis.close();
		}	
	}

	/**
	 * load object from url 
	 * @param data
	 * @param url
	 * @throws Exception
	 */
	public static void loadFromUrl(Deserializable data,String url) throws Exception{
		// Because a reply deserializer is set, Http streams the response straight into data rather
		// than buffering a body. Because throwIfNotOk is set, a status other than 200 raises an
		// IOException, and a non-HTTP URL raises an IllegalArgumentException.
		Http http = new Http();
		http.setReplyData(data);
		http.setThrowIfNotOk(true);
		http.get(url);	
	}
	
    public static InputStream getInputStreamFromFile(String fileUrl) throws Exception {
        
        FileConnection fc = null;
        
        try {
             // Opens the file in read-only mode and throws an Exception that names the URL when
             // the file does not exist.
             fc = (FileConnection)Connector.open(fileUrl,Connector.READ);

             if(!fc.exists()){
            	 throw new Exception("file not exists:"+fileUrl);
             }
             return fc.openInputStream();
        } finally {
        	if(null!=fc){
        		fc.close();
        	}
        }
        
    }
}
