/*
 * Loads LWUIT images by name from the /images.res bundle and caches only a fixed set of names;
 * other names are read from the bundle again on every call.
 */
package com.sonyericsson.ykjc.ui;

import com.fw.j2me.util.log.CntLog;
import com.sun.lwuit.Image;
import com.sun.lwuit.util.Resources;

import java.io.IOException;
import java.util.Hashtable;

public class ImageManager {
	private static CntLog log = new CntLog("ImageManager");
	private Resources imageResources;

	/**
	 * Names whose images are kept after the first load. They are matched case-insensitively, but
	 * the cache is keyed by the name exactly as requested, so differently cased requests get
	 * separate entries.
	 */
	private static String[] cacheImageKey = { "videoplay", "defaultClipImage",
			"icon1", "icon2", "icon3", "icon4", "redTriangle", "seperator" };
	private Hashtable staticImageCache = new Hashtable();

	public ImageManager(String imgRes) {
		try {
			imageResources = Resources.open("/images.res");
		} catch (IOException e) {
			log.error("ImageManager constructor:" + e);
		}
	}

	public Image getImage(String imageName) {
		Image retImg = (Image) staticImageCache.get(imageName);
		if (null == retImg) {
			// If the bundle failed to open in the constructor, imageResources stays null and every
			// uncached name yields null.
			if (null != imageResources) {
				retImg = imageResources.getImage(imageName);
				boolean needCache = false;
				for (int i = 0; i < cacheImageKey.length; i++) {
					if (cacheImageKey[i].equalsIgnoreCase(imageName)) {
						needCache = true;
						break;
					}
				}
				if (retImg != null && needCache)
					staticImageCache.put(imageName, retImg);
				return retImg;
			} else {
				return retImg;
			}
		} else {
			return retImg;
		}
	}
}
