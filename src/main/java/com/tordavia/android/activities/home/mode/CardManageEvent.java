package com.tordavia.android.activities.home.mode;

/**
 * Posted when the chart layout of the home cards was saved; the data cards reload.
 */
public class CardManageEvent {
}
