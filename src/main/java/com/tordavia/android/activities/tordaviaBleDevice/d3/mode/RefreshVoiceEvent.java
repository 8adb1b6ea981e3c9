package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

/**
 * Posted on the EventBus after a feeder's voice list changed (added, renamed, removed), so the
 * speech settings screen reloads it.
 */
public class RefreshVoiceEvent {
}
