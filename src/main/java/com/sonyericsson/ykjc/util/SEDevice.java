package com.sonyericsson.ykjc.util;

import com.fw.j2me.util.Device;
import com.fw.j2me.util.log.CntLog;

/**
 * SonyEricsson specific device/system queries.
 */
public class SEDevice {

	private static CntLog log = new CntLog("SEDevice");

	/** Application revision. */
	public static final String APPLICATION_REVISION = SEDevice.getRevision();

	/**
	 * Private Constructor.
	 */
	private SEDevice() {
	}

	/**
	 * Get the application revision as specified in the MIDlet attribute MIDlet-Version.
	 * 
	 * @return the revision property.
	 */
	private static String getRevision() {
		String revision = Device.getProperty("MIDlet-Version");
		if (revision == null) {
			log.debug("No MIDlet-Version found, using default (1.0.0).");
			revision = "1.0.0";
		}
		return revision;
	}

	/**
	 * Get Model.
	 * 
	 * @return the mobile model as reported by this phone's default User-Agent. This method is safe to use on both Sony
	 *         Ericsson and other phones, but some of the Sony Ericsson specific methods may fail.
	 * 
	 */
	public static String getModel() {
		String model = getUserAgent();
		int firmwareIndex = model.indexOf("/");
		if (firmwareIndex > 0) {
			model = model.substring(0, firmwareIndex);
		}
		return model;
	}

	/**
	 * Get the short model of the phone. The string "SonyEricsson" will be removed from the model identification (if
	 * present).
	 * 
	 * @return the short model identification.
	 */
	public static String getModelShort() {
		String model = getModel();
		String vendor = "SonyEricsson";
		if (model.startsWith(vendor)) {
			model = model.substring(vendor.length());
		}
		return model;
	}

	/**
	 * Get the default User-Agent of the phone (from "microedition.platform").
	 * 
	 * @return the full User-Agent of the phone. For a SE J2ME device, this is "SonyEricsson" followed by the model
	 *         identification. If the property is missing, the default is "SonyEricssonJ2ME/1.0".
	 */
	private static String getUserAgent() {
		String userAgent = System.getProperty("microedition.platform");
		if (userAgent == null) {
			log.debug("No User-Agent found, using default (SonyEricssonJ2ME/1.0).");
			userAgent = "SonyEricssonJ2ME/1.0";
		}
		log.debug("UserAgent:" + userAgent);
		return userAgent;
	}

	/**
	 * Get the language of the phone in RFC 3066 format.
	 * 
	 * Example: "in-ID"
	 * 
	 * @return the language of the phone in RFC 3066 format.
	 */
	public static String getLanguage() {
		String language = System.getProperty("microedition.locale");
		if (language == null) {
			language = "en-US";
		}
		log.debug("Current language is: " + language);
		return language;
	}

	private static String videoFormat = null;

	private final static String FORMAT_H263 = "1";
	private final static String FORMAT_H264 = "2";
	private final static String FORMAT_MPEG4 = "3";

	/**
	 * @return video format.
	 */
	public static String getVideoFormat() {
		return videoFormat;
	}

	/**
	 * Init video format according to the property "ModelFormatMap".
	 */
	public static void initVideoFormat() {
		String strDefaultFormat = FORMAT_H263;

		String strModelFormatMap = Device.getProperty("ModelFormatMap");
		if (null == strModelFormatMap) {
			videoFormat = strDefaultFormat;
			log.debug("yy " + "videoFormat: " + videoFormat);
			return;
		}
		strModelFormatMap = strModelFormatMap.toLowerCase();

		String tmp = findFormat(strModelFormatMap, "default");
		if (null != tmp) {
			String innerFormat = mapFormat(tmp);
			if (null != innerFormat) {
				strDefaultFormat = innerFormat;
			}
		}

		String strModel = getModel();
		strModel = strModel.toLowerCase();
		if (null == strModel) {
			videoFormat = strDefaultFormat;
			log.debug("yy " + "videoFormat: " + videoFormat);
			return;
		}

		tmp = findFormat(strModelFormatMap, strModel);
		if (null != tmp) {
			String innerFormat = mapFormat(tmp);
			if (null != innerFormat) {
				videoFormat = innerFormat;
				log.debug("yy " + "videoFormat: " + videoFormat);
				return;
			}
		}

		videoFormat = strDefaultFormat;
		log.debug("yy " + "videoFormat: " + videoFormat);
	}

	/**
	 * Find the format name between "@" and ";" following the given model in the map.
	 */
	private static String findFormat(String formatMap, String model) {
		int index = formatMap.indexOf(model);
		String strFormat = null;
		if (-1 != index) {
			int idxHead = formatMap.indexOf("@", index);
			int idxEnd = formatMap.indexOf(";", index);
			if (-1 != idxHead && -1 != idxEnd && idxHead < idxEnd) {
				strFormat = formatMap.substring(idxHead + 1, idxEnd);
			}
		}
		return strFormat;
	}

	private static String mapFormat(String format) {
		String strInnerFormat = null;
		if (format.equals("h263")) {
			strInnerFormat = FORMAT_H263;
		} else if (format.equals("h264")) {
			strInnerFormat = FORMAT_H264;
		} else if (format.equals("mpeg4")) {
			strInnerFormat = FORMAT_MPEG4;
		}
		return strInnerFormat;
	}
}
