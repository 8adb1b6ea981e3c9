/*
 * Converts between density-independent pixels and screen pixels by the display density, rounding
 * to the nearest whole pixel.
 */
package com.tordavia.android.utils;

import android.content.Context;

public class ConvertDipPx {

	public static int dip2px(Context context, float dip) {
		// The added 0.5 makes the int cast round rather than truncate: 3 dip at density 1.5 gives
		// 4.5, then 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
