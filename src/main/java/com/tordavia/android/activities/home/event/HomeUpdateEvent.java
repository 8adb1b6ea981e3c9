package com.tordavia.android.activities.home.event;

/**
 * Posted when the home data of devices changed (e.g. a feeding plan); screens re-read their
 * stored record.
 */
public class HomeUpdateEvent {
}
