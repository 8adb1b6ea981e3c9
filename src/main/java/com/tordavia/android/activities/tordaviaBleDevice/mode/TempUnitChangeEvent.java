package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus after the temperature unit changed, so the pages showing temperatures reload.
 */
public class TempUnitChangeEvent {
}
