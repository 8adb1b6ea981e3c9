package com.tordavia.android.activities.home.event;

/**
 * Posted when a pet's daily data changed (weight, toilet); the daily data cards reload.
 */
public class RefreshPetDailyData {
}
