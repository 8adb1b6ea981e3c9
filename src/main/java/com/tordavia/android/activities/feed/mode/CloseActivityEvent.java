package com.tordavia.android.activities.feed.mode;

/**
 * Posted on the event bus to close the screens of a finished flow; each subscriber finishes
 * itself.
 */
public class CloseActivityEvent {
}
