package com.tordavia.android.utils;

import android.content.Context;

import java.util.Date;

/**
 * When to ask the user to rate the app. The home screen's dialog turns the request off
 * ("com.tordavia.android.SHARED_APP_MARK_SCORE" false) and stores the day it did
 * ("com.tordavia.android.USER_LAST_USED_DAY", yyyyMMdd); the request comes back
 * REASK_AFTER_DAYS days later.
 */
public class AppMarkScoreUtils {
	private static final String SHARED_APP_MARK_SCORE = "com.tordavia.android.SHARED_APP_MARK_SCORE";
	private static final String USER_LAST_USED_DAY = "com.tordavia.android.USER_LAST_USED_DAY";
	private static final int REASK_AFTER_DAYS = 30;

	/** Whether to show the rating request: only to users with at least one device. */
	public static boolean checkIfShowMarkScoreDialog(Context context, int deviceCount) {
		if (deviceCount <= 0) {
			return false;
		}
		if (CommonUtils.getSysBoolMap(context, SHARED_APP_MARK_SCORE, true)) {
			return true;
		}
		Date lastDay = DateUtil.str2Date(CommonUtils.getSysMap(context, USER_LAST_USED_DAY), "yyyyMMdd");
		if (lastDay == null || DateUtil.daysOfTwoDate(lastDay, new Date()) >= REASK_AFTER_DAYS) {
			CommonUtils.addSysBoolMap(context, SHARED_APP_MARK_SCORE, true);
			return true;
		}
		return false;
	}
}
