/*
 * Stores response strings as files in the app's HTTP cache directory, named by the MD5 of a key.
 * getUrlCache returns a file's content only while it is fresh for the current network type, and
 * getCacheDecodeString offers a separate key-simplifying helper.
 */
package com.tordavia.android.api.http;

import android.util.Log;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.Md5;

import java.io.File;

public class ConfigCache {

    public static final  String TAG = ConfigCache.class.getName();

	/**
	 * Seven days in milliseconds (604,800,000), still within int range before widening to long.
	 */
	public static final long CONFIG_CACHE_MOBILE_TIMEOUT = 1000 * 60 * 60 * 24 * 7;
	/**
	 * Two hours in milliseconds (7,200,000).
	 */
	public static final long CONFIG_CACHE_WIFI_TIMEOUT = 1000 * 60 * 60 * 2;

	public static String getUrlCache(String keyString) {
		String keyCacheString = keyString;
		String content = null;
		if (keyCacheString == null) return content;
		File cacheFile = new File(FileUtils.getAppCacheHttpDataDirPath(), Md5.encode(keyCacheString));
		if (cacheFile.exists() && cacheFile.isFile()) {
			long expiredTime = System.currentTimeMillis() - cacheFile.lastModified();
			Log.d(TAG, cacheFile.getAbsolutePath() + " expiredTime:" + (expiredTime / 1000 / 60) + "min");
			// APN type: 0 = no network, 1 = mobile, 2 = wifi
			if (CommonUtils.getAPNType() != 0 && expiredTime < 0L) {
				return null;
			}
			if (CommonUtils.getAPNType() == 2
					&& expiredTime > CONFIG_CACHE_WIFI_TIMEOUT) {
				return null;
			}
			if (CommonUtils.getAPNType() == 1
					&& expiredTime > CONFIG_CACHE_MOBILE_TIMEOUT) {
				return null;
			}
			content = FileUtils.readFileToString(cacheFile);
		}
		return content;
	}

	public static void setUrlCache(String content, String keyString) {
		if (keyString == null) return;
		String keyCacheString = keyString;
		FileUtils.writeStringToFile(FileUtils.getAppCacheHttpDataDirPath() + Md5.encode(keyCacheString), content);
	}

	public static String getCacheDecodeString(String keyString) {
		String keyCacheString = null;
		if (keyString != null) {
			keyCacheString = keyString;
			String ep[] = new String[] {".",":","/",",","%","?","&","="};
			for (String string : ep) {
				keyCacheString = keyCacheString.replaceAll("[" + string + "]", "+");
			}
			keyCacheString = keyCacheString.replaceAll("[+]+", "+");
		}
		return keyCacheString;
	}

}
