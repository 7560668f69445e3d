/*
 * Static cache that maps image URLs to LWUIT images, bounded by the ImageCacheSize application
 * property, with a default of 20.
 */
package com.fw.j2me.util;

import com.sun.lwuit.Image;

public class ImageCache {
	
	private static final int DEFAULT_IMAGE_CACHE_SIZE = 20;
	private static LinkedHashtable cache = new LinkedHashtable();
	
	static{
		// Runs at class load; if Device has no midlet yet, the lookup fails and the default of 20
		// applies.
		int imgCacheSize = Device.getPropertyInt("ImageCacheSize", DEFAULT_IMAGE_CACHE_SIZE);
		setMaxSize(imgCacheSize);
	}
	
	private ImageCache(){
		
	}
	
	public static void cacheImage(String url, Image image){
		cache.put(url,image);
	}
	
	public static Image getImage(String url){
		return (Image)cache.get(url);
	}
	
	public static void setMaxSize(int sz){
		cache.setMaxSize(sz);
	}

}
