package com.tordavia.android.activities.cloudservice.mode;

/**
 * Posted on EventBus when a cloud service was moved to another device.
 */
public class TransServiceEvent {
}
