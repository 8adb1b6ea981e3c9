package com.tordavia.android.activities.statistics.mode;

/**
 * Posted after weight records changed; the weight statistics presenter reloads the current pet.
 */
public class RefreshWeightRecord {
}
