package com.tordavia.android.utils;

import android.app.Activity;

/**
 * Layout of foldable phones: how many panes wide the window is.
 */
public class FoldUtils {
	/** Window width from which it counts as unfolded (two panes), in dp. */
	private static final int UNFOLDED_WIDTH_DP = 600;

	/** 2 when the window is unfolded (wide), else 1. */
	public static int getFoldCount(Activity activity) {
		return activity.getResources().getConfiguration().screenWidthDp >= UNFOLDED_WIDTH_DP ? 2 : 1;
	}
}
