package com.tordavia.android.utils;

/**
 * Settings of the live video engine.
 */
public class AgoraConstants {
	/** Longest local recording of a live stream, in milliseconds (10 minutes). */
	public static final int maxRecordDuration = 10 * 60 * 1000;
}
