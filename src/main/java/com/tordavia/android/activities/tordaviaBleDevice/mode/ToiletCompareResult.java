package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * A litter box's toilet use of today compared with yesterday (counts, times and weights); the
 * same record as the statistics pages read.
 */
public class ToiletCompareResult extends com.tordavia.android.activities.statistics.mode.ToiletCompareResult {
}
