package com.tordavia.android.activities.cozy.event;

/**
 * Posted when a bed was removed (unlinked or its pet deleted), so its screens close.
 */
public class CozyUnlinkEvent {
}
