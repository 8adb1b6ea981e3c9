package com.tordavia.android.activities.statistics.mode;

/**
 * Posted after a walk changed; the walk statistics presenter reloads today's summary.
 */
public class RefreshWalkData {
}
