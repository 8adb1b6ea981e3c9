package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus to have the P3 screens check their Bluetooth connection state again.
 */
public class CheckP3ConnectStateEvent {
}
