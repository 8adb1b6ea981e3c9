package com.tordavia.android.utils;

import android.content.Context;

import com.tordavia.oversea.R;

import java.util.ArrayList;

/**
 * Choices of the reminder form. repeatList[i] (shown) and repeatStrs[i] (sent, "<n>D") repeat the
 * reminder every i days; advanceList[i] (shown) and advances[i] (sent) remind i days ahead.
 * initDateType fills the shown texts in the screen's language.
 */
public class ConvertTimeTypeUtil {
	private static final int MAX_REPEAT_DAYS = 60;
	private static final int MAX_ADVANCE_DAYS = 7;

	public static final String[] repeatStrs = new String[MAX_REPEAT_DAYS + 1];
	public static final int[] advances = new int[MAX_ADVANCE_DAYS + 1];
	public static final ArrayList<String> repeatList = new ArrayList<>();
	public static final ArrayList<String> advanceList = new ArrayList<>();

	static {
		for (int i = 0; i <= MAX_REPEAT_DAYS; i++) {
			repeatStrs[i] = i + "D";
		}
		for (int i = 0; i <= MAX_ADVANCE_DAYS; i++) {
			advances[i] = i;
		}
	}

	public static void initDateType(Context context) {
		repeatList.clear();
		for (int i = 0; i <= MAX_REPEAT_DAYS; i++) {
			repeatList.add(i + context.getString(i == 1 ? R.string.Unit_day : R.string.Unit_days));
		}
		advanceList.clear();
		advanceList.add(context.getString(R.string.Not_advance));
		for (int i = 1; i <= MAX_ADVANCE_DAYS; i++) {
			advanceList.add(context.getString(R.string.Advance_someday_format, i));
		}
	}
}
