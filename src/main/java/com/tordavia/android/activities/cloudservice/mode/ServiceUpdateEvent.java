package com.tordavia.android.activities.cloudservice.mode;

/**
 * Posted on EventBus when a cloud service changed (transferred, bound, settings, deleted); the service list reloads.
 */
public class ServiceUpdateEvent {
}
