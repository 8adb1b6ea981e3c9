package com.tordavia.android.utils;

import java.util.Date;

/**
 * Activity data of the Fit tracker.
 */
public class DeviceActivityDataUtils {

	/**
	 * Time of the latest activity data of the Fit device deviceId: its pet's last sync time
	 * (milliseconds) as ISO 8601 text, or "" when it never synced.
	 */
	public static String getFitActivityTimeStamp(String deviceId, long lastSyncTime) {
		return lastSyncTime <= 0 ? "" : DateUtil.formatISO8601DateWithMills(new Date(lastSyncTime));
	}
}
