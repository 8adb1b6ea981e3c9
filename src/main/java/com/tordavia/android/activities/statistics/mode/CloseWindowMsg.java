package com.tordavia.android.activities.statistics.mode;

/**
 * Posted when a walk chart page scrolls, so the walk statistics screen closes its open pop window.
 */
public class CloseWindowMsg {
}
