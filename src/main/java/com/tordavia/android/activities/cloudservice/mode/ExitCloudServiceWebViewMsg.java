package com.tordavia.android.activities.cloudservice.mode;

/**
 * Posted on EventBus when the cloud service web page closes, so the device screen refreshes its state.
 */
public class ExitCloudServiceWebViewMsg {
}
