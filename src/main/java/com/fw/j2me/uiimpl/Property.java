package com.fw.j2me.uiimpl;

import com.fw.j2me.util.log.CntLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class Property {

	private static CntLog log = new CntLog("Property");
	
	private Hashtable propertiesHt = new Hashtable();

	public Property(String configFile) {
		loadPropertiesText(configFile);
	}

	/**
	 * read Integer from the loaded config properties
	 * 
	 * @param pName
	 *            parameter name
	 * @param defVal
	 *            default value
	 * @return value for key pName
	 */
	public int getIntProperty(String pName, int defVal) {
		try {
			// A missing key gives null, and like a malformed number, that makes parseInt throw, so
			// defVal is returned.
			return Integer.parseInt(getAppProperty(pName));
		} catch (Exception ex) {
			// Nothing
		}
		return defVal;
	}

	/**
	 * read Long from the loaded config properties
	 * 
	 * @param pName
	 *            parameter name
	 * @param defVal
	 *            default value
	 * @return value for key pName
	 */
	public long getLongProperty(String pName, long defVal) {
		try {
			return Long.parseLong(getAppProperty(pName));
		} catch (Exception ex) {
			// Nothing
		}
		return defVal;
	}

	/**
	 * read boolean from the loaded config properties
	 * 
	 * @param propertyName
	 *            parameter name
	 * @param defVal
	 *            default value
	 * @return value for key propertyName
	 */
	public boolean getBoolProperty(String propertyName, boolean defVal) {
		String strProperty;
		try {
			strProperty = getAppProperty(propertyName);
			// Only the exact string "T" is true; any other value, including "true", is false.
			if (strProperty == null)
				return defVal;
			else if (strProperty.equals("T"))
				return true;
			else
				return false;
		} catch (Exception ex) {
			// Nothing to do
		}
		return defVal;
	}

	/**
	 * read String from the loaded config properties
	 * 
	 * @param key
	 *            parameter name
	 */
	public String getAppProperty(String key) {
		return (String) propertiesHt.get(key);
	}

	/**
	 * Load properties
	 * 
	 * @param configFile
	 *            resource path of the properties file in text format
	 * 
	 * 
	 */
	private void loadPropertiesText(String configFile) {
		
		StringBuffer sb = new StringBuffer();
		try{
	        // Read as UTF-8. If the resource cannot be read, the error is logged and whatever was
	        // read so far is parsed.
	        InputStream is = getClass().getResourceAsStream(configFile);
	        InputStreamReader isr = new InputStreamReader(is,"utf-8");
	        for(;;){
	            int c = isr.read();
	            if ( c==-1 )
	                break;
	            sb.append((char)c);
	        }
	        isr.close();
		}catch(Exception e){
			log.error(e);
		}
		// A last line without its own newline gets one, so "a=1\nb=2" yields a and b.
		String properties = sb.toString() + "\n";

		int begIndex, endIndex;
		// get the first key
		begIndex = 0;
		// Each line is taken up to and including its "\n".
		endIndex = properties.indexOf("\n") + 1;

		String param, value;

		int sepIndex = 0;
		while (endIndex > begIndex) {
			String paramValue = properties.substring(begIndex, endIndex);
			// Comments must start at column 0 with // or #.
			boolean isComment = (paramValue.startsWith("//") || paramValue
					.startsWith("#"));
			sepIndex = paramValue.indexOf("=");
			// Split at the first "=", so a value may itself contain "=". A line starting with "="
			// is skipped. Trimming also drops a trailing "\r". A repeated key keeps its last
			// value.
			if (!isComment && sepIndex > 0) {
				param = paramValue.substring(0, sepIndex).trim();
				value = paramValue.substring(sepIndex + 1).trim();
				propertiesHt.put(param, value);
			}
			begIndex = endIndex;
			// get next value
			endIndex = properties.indexOf("\n", begIndex + 1) + 1;
		}
		log.debug("propertiesHt ====> "+propertiesHt.size());
	}

}
