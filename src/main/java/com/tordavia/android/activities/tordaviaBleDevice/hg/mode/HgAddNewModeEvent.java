package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

/**
 * Posted on EventBus when a drying mode was added, so the mode list reloads.
 */
public class HgAddNewModeEvent {
}
