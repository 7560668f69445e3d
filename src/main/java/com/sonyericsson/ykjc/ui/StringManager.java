package com.sonyericsson.ykjc.ui;

import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.log.CntLog;
import com.sun.lwuit.util.Resources;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Wraps the "ykstring" localization bundle of a resource file; the table starts with the "zh"
 * locale.
 */
public class StringManager {
	private static CntLog log = new CntLog("StringManager");
	private static final String LOCALIZATION = "ykstring";
	private Hashtable stringTable;
	private Resources resource;

	public StringManager(String file) {
		try {
			// On IOException the error is only logged, and both resource and stringTable stay
			// null.
			resource = Resources.open(file);
			stringTable = resource.getL10N(LOCALIZATION, "zh");
		} catch (IOException e) {
			log.error("YkStrMgr constructor: " + e);
		}
	}

	public void resetLocal(String local) {
		stringTable = resource.getL10N(LOCALIZATION, local);
	}

	public String getString(int strId) {
		// Numeric ids are looked up by their decimal text, so 12 reads key "12".
		return getString(strId + "");
	}

	public String getString(String strId) {
		return (String) stringTable.get(strId);
	}

	/**
	 * Lookup by category id and string id is not supported; always returns
	 * null.
	 * 
	 * @param categoryId
	 * @param strId
	 * @return
	 */
	public String getString(int categoryId, int strId) {
		return null;
	}

	/**
	 * Format the string with the objects. For example, a string in the string
	 * file is like "There are %1 and %2". Call this method with the string id
	 * and a object array which includes two string "a" and "b", and then you
	 * will get a proper string "There are a and b"
	 * 
	 * @param strId
	 * @param args
	 * @return
	 */
	public String getString(String strId, Object[] args) {
		String ret = getString(strId);
		if (null != ret) {
			// Placeholders count from 1: args[0] replaces "%1" and args[1] replaces "%2". When the
			// id has no string, null is returned and args are not read.
			for (int i = 0; i < args.length; i++) {
				ret = MiscUtil.replaceString(ret, "%" + (i + 1), args[i]
						.toString());
			}
		}
		return ret;
	}

	/** For ui sdk's uimanager */
	public Hashtable getStringTable() {
		return stringTable;
	}
}
