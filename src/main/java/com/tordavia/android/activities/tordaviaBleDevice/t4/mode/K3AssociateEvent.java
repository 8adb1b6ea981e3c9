package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * Posted on EventBus when a K3 is linked to or unlinked from a T4, so open screens reload.
 */
public class K3AssociateEvent {
}
