package com.tordavia.android.utils;

import android.util.Log;

/**
 * Logging front of the app: every call goes to android.util.Log while logging is enabled.
 * Calls without a tag log under {@link #TAG}.
 */
public class TordaviaLog {
	public static final String TAG = "Tordavia";
	private static boolean sLogEnabled = true;

	public static boolean isLogEnabled() {
		return sLogEnabled;
	}

	public static void setLogEnabled(boolean enabled) {
		sLogEnabled = enabled;
	}

	public static void d(Object msg) {
		d(TAG, msg);
	}

	public static void d(String tag, Object msg) {
		if (sLogEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	/** Logs under tag, with subTag leading the message. */
	public static void d(String tag, String subTag, Object msg) {
		d(tag, subTag + ": " + msg);
	}

	public static void i(Object msg) {
		i(TAG, msg);
	}

	public static void i(String tag, Object msg) {
		if (sLogEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void info(Object msg) {
		i(TAG, msg);
	}

	public static void warn(Object msg) {
		if (sLogEnabled) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void e(String tag, Object msg) {
		if (sLogEnabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
