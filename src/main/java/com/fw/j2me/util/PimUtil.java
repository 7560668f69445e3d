/*
 * Wraps the JSR-75 PIM and FileConnection APIs in static helpers. The version checks throw
 * IOException unless the platform reports exactly "1.0", so callers can run them first and stop
 * early. Most file helpers open a FileConnection from a file URL and close it before they return.
 * copyFile and moveFile first choose a free target name through getToFileUrl, which probes names
 * with fileExists. The contact helpers read or replace the first value of a photo field and commit
 * only when the contact changed. getFileSize reports failure as Integer.MIN_VALUE, and
 * tryToGetAvailableFileUrl tests for that value.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

public class PimUtil {
	
	/**
	 * One logger shared by every helper for its debug and error messages.
	 */
	private static CntLog log = new CntLog("PimUtil");
	
	private PimUtil() {
	}

	

	/**
	 * Throws when the microedition.pim.version property is absent, meaning no PIM package, or is
	 * not exactly "1.0". The test is string equality, so a string such as "1.1" also fails.
	 */
	public static void verifyPimSupport() throws IOException 
	{
	    // This code first checks the supported version
	   
	    String version = System.getProperty("microedition.pim.version");
	    if (null != version) 
	    {
	        if (!version.equals("1.0")) 
	        {
	            throw new IOException("PIM: Package is not version 1.0");
	        } else {
	        	log.debug("PimUtil.verifyPIMSupport: version =" + version);
	        }
	    }
	    else
	    {
			throw new IOException("PIM optional package is not available.");
	    }
	}
	
	
	
	/**
	 * Same check as verifyPimSupport, applied to the FileConnection version property.
	 */
	public static void verifyFileConnectionSupport() throws IOException 
	{
	    // This code first checks the supported version
	   
	    String version = System.getProperty("microedition.io.file.FileConnection.version");
	    
	    if (null != version) 
	    {
	        if (!version.equals("1.0")) 
	        {
	            throw new IOException("FileConnection: Package is not version 1.0");
	        } else {
	        	log.debug("PimUtil.verifyFileConnectionSupport: version =" + version);
	        }
	    }
	    else
	    {
			throw new IOException("File connection optional package is not available");
	    }
	}
	
	
	
	/**
	 * Ignores null and logs any close failure instead of passing it on, so it can sit in a finally
	 * block.
	 */
	public static void closeContactList(ContactList ctList) {
		if (ctList == null) return;
		try {
			ctList.close();
		} catch(Exception ex) {
			log.error("Util.closeContactList", ex);
		}		
	}
	
	/**
	 * Returns the first root that FileSystemRegistry lists, or null when the device lists none.
	 * The enumeration order decides which root that is.
	 */
	public static String getRootDir() throws Exception {
		String drive = null;
		Enumeration drives = FileSystemRegistry.listRoots();
		if (drives.hasMoreElements()) {
			drive = (String)drives.nextElement();
		}
		return drive;
	}
	
	/**
	 * Opens the URL read-only just to ask whether it exists. getToFileUrl relies on the answer
	 * when it searches for a free name.
	 */
	public static boolean fileExists(String fileUrl) throws Exception {
		boolean f = false;
		FileConnection fc = (FileConnection)Connector.open(fileUrl, Connector.READ);
		f = fc.exists();
		fc.close();	
		return f;
	}
	
	/**
	 * The connection is closed even when mkdir throws, for example because the directory already
	 * exists.
	 */
	public static void createDir(String fileUrl) throws Exception {
		FileConnection fc = (FileConnection)Connector.open(fileUrl, Connector.READ_WRITE);
		try {
			fc.mkdir();
		} finally {
			fc.close();
		}
	}
	
	/**
	 * Replaces the file's contents with b, which must be non-null. An existing file is deleted and
	 * the URL reopened first, because create() fails on a path that already exists.
	 */
	public static void saveByteArrayToFile(String fileUrl, byte[] b) throws Exception {
		log.debug("PimUtil.saveByteArrayToFile: fileUrl=" + fileUrl);
		log.debug("PimUtil.saveByteArrayToFile: b.length=" + b.length);
		FileConnection fc = null;
		DataOutputStream dos = null;
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ_WRITE);
			if (fc.exists()) {
				fc.delete();
				// The old connection is closed before the URL is reopened. Connector.open without
				// a mode opens READ_WRITE, which create and the output stream both need.
				fc.close();
				fc = (FileConnection)Connector.open(fileUrl);
			}
			fc.create();
			dos = new DataOutputStream(fc.openDataOutputStream());				
			dos.write(b);
		} finally {
			// The stream is flushed and closed before the connection it came from.
			if (dos != null) {
				dos.flush();
				dos.close();
			}
			//close the connection
			if (fc != null) {
				fc.close();
			}		
		}

	}
	
	/**
	 * Deleting a file that does not exist does nothing and raises no error.
	 */
	public static void deleteFile(String fileUrl) throws Exception {
		FileConnection fc = null;
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ_WRITE);
			if (fc.exists()) {
				fc.delete();		
			}
		} finally {
			if (fc != null) {
				fc.close();
			}		
		}
	}
	
	/**
	 * Copies the source into a target name that does not clash, then deletes the source. The
	 * delete runs only after the copy and flush succeed, so a failed copy leaves the source in
	 * place.
	 */
	public static void moveFile(String fromFileUrl, String toFileUrl) throws Exception {
		
		// The target actually written may differ from toFileUrl, e.g. "a.jpg" becomes "a(1).jpg"
		// when "a.jpg" is taken. Unlike copyFile, this method does not return the chosen name.
		String toFile = getToFileUrl(toFileUrl);
		FileConnection fromFc = null;
		FileConnection toFc = null;

		InputStream is = null;
		OutputStream os = null;
		try {
			// Opened READ_WRITE because the source is deleted once the copy is done.
			fromFc = (FileConnection)Connector.open(fromFileUrl, Connector.READ_WRITE);
			is = fromFc.openInputStream();

			// WRITE access is enough for create and openOutputStream.
			toFc = (FileConnection)Connector.open(toFile, Connector.WRITE);
			toFc.create();
			os = toFc.openOutputStream();
			//copy the file
			int len = IoUtil.copy(is, os);
			log.debug("PimUtil.copyFile: len=" + len);
			os.flush();

			fromFc.delete();
			
		} finally {
			closeFile(fromFc, toFc, is, os);
		}
	
	}

	/**
	 * Closes the streams first, then the connections they came from.
	 */
	private static void closeFile(FileConnection fromFc, FileConnection toFc,
			InputStream is, OutputStream os) throws IOException {
		if (is != null) is.close();
		if (os != null) os.close();
		if (fromFc != null) fromFc.close();
		if (toFc != null) toFc.close();
	}
	
	
	/**
	 * Performs the same copy as moveFile but keeps the source, and returns the URL that was
	 * actually written.
	 */
	public static String copyFile(String fromFileUrl, String toFileUrl) throws Exception {
		
		String toFile = getToFileUrl(toFileUrl);
		FileConnection fromFc = null;
		FileConnection toFc = null;

		InputStream is = null;
		OutputStream os = null;
		try {
			fromFc = (FileConnection)Connector.open(fromFileUrl, Connector.READ);
			is = fromFc.openInputStream();

			toFc = (FileConnection)Connector.open(toFile, Connector.WRITE);
			toFc.create();
			os = toFc.openOutputStream();
			//copy the file
			int len = IoUtil.copy(is, os);
			log.debug("PimUtil.copyFile: len=" + len);
			os.flush();
			
			return toFile;
			
		} finally {
			closeFile(fromFc, toFc, is, os);
		}
	
	}

	private static String getToFileUrl(String toFileUrl) throws Exception {
		int len = toFileUrl.length();
		int idx = toFileUrl.lastIndexOf('.');
		if (idx < 0) idx = len;
		String tmp = toFileUrl.substring(0, idx);
		String ext = "";
		if (idx < len) {
			// The extension excludes the dot itself; the dot is added back when each candidate
			// name is built.
			ext = toFileUrl.substring(idx + 1, toFileUrl.length());
		}
		int i = 0;
		tmp = tmp + '.' + ext;
		while (fileExists(tmp)) {
			tmp = toFileUrl.substring(0, idx);	
			tmp = tmp + "("+ (++i) + ")" + '.' + ext;		
		}
		
		return tmp;
	}
	
	/**
	 * A missing file raises an Exception naming the URL. The stream and the connection are closed
	 * on every path.
	 */
	public static Image getImageFromFile(String fileUrl) throws Exception {
		FileConnection fc = null;
		InputStream is = null; 
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ);
			if (fc.exists()) {
				is = fc.openInputStream();
				return Image.createImage(is);
			} else {
				throw new Exception("file not exists:" + fileUrl);
			}
		} finally {
			if (is != null) is.close();
			if (fc != null) fc.close();
		}
	}
	
	
	/**
	 * A missing file raises an Exception naming the URL instead of returning a stream.
	 */
	public static InputStream getInputStreamFromFile(String fileUrl) throws Exception {
		FileConnection fc = null;
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ);
			if (fc.exists()) {
				return fc.openInputStream();
			} else {
				throw new Exception("file not exists:" + fileUrl);
			}
		} finally {
			if (fc != null) fc.close();
		}
	}
	
	public static DataOutputStream getDataOutputStreamFromFile(String fileUrl) throws Exception {
		FileConnection fc = null;
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ_WRITE);
			if (fc.exists()) {
				return fc.openDataOutputStream();
			} else {
				throw new Exception("file not exists:" + fileUrl);
			}
		} finally {
			if (fc != null) fc.close();
		}
	}
	
	/**
	 * Reads the whole file, passing fileSize() to IoUtil.readInputStream as the expected length.
	 */
	public static byte[] getImageByteArrayFromFile(String fileUrl) throws Exception {
		FileConnection fc = null;
		InputStream is = null; 
		try {
			fc = (FileConnection)Connector.open(fileUrl, Connector.READ);
			if (fc.exists()) {
				is = fc.openInputStream();
				return IoUtil.readInputStream(is, fc.fileSize());
			} else {
				throw new Exception("file not exists:" + fileUrl);
			}
		} finally {
			if (is != null) is.close();
			if (fc != null) fc.close();
		}
	}
	
	/**
	 * Uses only the first PHOTO value, and a contact with no photo or an empty one yields null.
	 * With base64Decode set, the stored bytes are treated as Base64 text and decoded before
	 * Image.createImage.
	 */
	public static Image getContactPhoto(Contact contact, boolean base64Decode) throws IOException {
		byte[] b = contact.countValues(Contact.PHOTO) > 0 ? contact.getBinary(Contact.PHOTO, 0) : null;
		if  (b != null && b.length > 0) {
			if (base64Decode) {
				b = Base64.decode(b);
			}
			return Image.createImage(b, 0, b.length);
		} else {
			return null;
		}
		
	}
	
	/**
	 * Returns the first PHOTO_URL value, or null when the contact has none.
	 */
	public static String getContactPhotoUrl(Contact contact) {
		String photoUrl = null;
		if (contact.countValues(Contact.PHOTO_URL) > 0) {
			photoUrl = contact.getString(Contact.PHOTO_URL, 0);
		} 

		return photoUrl;
		
	}
	
	/**
	 * Replaces the first value of photoField (e.g. Contact.PHOTO) with imgByteArray; a null array
	 * only removes the old value. The contact is committed only when the removal or addition
	 * marked it modified, so no photo plus a null array writes nothing. The closing log line runs
	 * even when no commit took place.
	 */
	public static void updateContactPhoto(int photoField, Contact contact, byte[] imgByteArray) 
	  throws PIMException 
	{
		log.debug("PimUtil.updateContactPhoto: imgByteArray=" + imgByteArray);
		if (contact.countValues(photoField) > 0) {
			contact.removeValue(photoField, 0);
		} 
		if (imgByteArray != null) {
			contact.addBinary(photoField, PIMItem.ATTR_NONE, 
				imgByteArray, 0, imgByteArray.length);
		}
		if (contact.isModified()) {
			contact.commit();
		}
		log.debug("PimUtil.updateContactPhoto: contact.commit()");
	}
	
	
	/**
	 * String counterpart of updateContactPhoto, for a URL field such as Contact.PHOTO_URL.
	 */
	public static void updateContactPhotoUrl(int photoField, Contact contact, 
		String fileUrl) throws Exception 
	{
		if (contact.countValues(photoField) > 0) {
			contact.removeValue(photoField, 0);
		} 
		if (fileUrl != null) {
			contact.addString(photoField, PIMItem.ATTR_NONE, 
				fileUrl);
		}
		if (contact.isModified()) {
			contact.commit();
		}
	}

	/**
	 * Returns the size in bytes, or Integer.MIN_VALUE when opening or querying fails with one of
	 * the four caught exceptions. MiscUtil.close releases the connection in either case.
	 */
	public static long getFileSize(String fileUrl) {
		FileConnection fc = null;
		long ret = Integer.MIN_VALUE;

		try {
			fc = (FileConnection) Connector.open(fileUrl, Connector.READ);
			ret = fc.fileSize();
		} catch (IllegalArgumentException iae) {
			log.debug("getFileSize() ", iae);
		} catch (ConnectionNotFoundException cnfe) {
			log.debug("getFileSize() ", cnfe);
		} catch (IOException ioe) {
			log.debug("getFileSize() ", ioe);
		} catch (SecurityException se) {
			log.debug("getFileSize() ", se);
		} finally {
			MiscUtil.close(fc);
		}

		return ret;
	}
	
	/**
	 * Prefers the decoded form of fileUrl when that path can be sized, meaning size >= 0.
	 * Otherwise the original string is returned unchanged.
	 */
	public static String tryToGetAvailableFileUrl(String fileUrl) {
		String ret = fileUrl;
		
		String tmp = MiscUtil.decodeUrl(fileUrl);
		
		long size = getFileSize(tmp);

		if (size >= 0) {
			ret = tmp;
		}	
		
		return ret;
	}
}
