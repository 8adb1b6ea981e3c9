package com.tordavia.android.activities.statistics.mode;

/**
 * Posted to have the walk statistics screen reload all its data.
 */
public class RefreshAllWalkData {
}
