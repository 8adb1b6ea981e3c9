package com.tordavia.android.activities.tordaviaBleDevice.utils;

public class ActivityUtils {
	interface GetDetailResultListener {
	}
}
