/*
 * Static string storage over one shared default MMKV instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    /**
     * Obtained when the class loads, so MMKV must already be initialised before any method here is
     * first called.
     */
    public static MMKV mmkv = MMKV.defaultMMKV();

    public static void saveString(String key, String value) {
        mmkv.encode(key, value);
    }

    public static String getString(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    public static void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    public static boolean contains(String key) {
        return mmkv.containsKey(key);
    }
}
