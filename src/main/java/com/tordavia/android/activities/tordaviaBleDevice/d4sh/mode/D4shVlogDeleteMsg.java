package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Posted on the EventBus after a highlight (vlog) video was deleted, so the screens showing the
 * highlight list reload it.
 */
public class D4shVlogDeleteMsg {
}
