package com.tordavia.android.activities.statistics.mode;

/**
 * Reply of the eat-day comparison request of the feed statistics screen. No screen reads its
 * fields yet.
 */
public class EatDayCompareResult {
}
