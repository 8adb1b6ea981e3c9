package com.tordavia.android.activities.cloudservice.mode;

/**
 * Posted on EventBus when a cloud service was closed (renewal cancelled); the service screens behind finish.
 */
public class CloseServiceEvent {
}
