package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

/**
 * Posted on EventBus when a K3 has been bound for the first time, so the K3 and T4 screens waiting
 * on the binding close or reload.
 */
public class K3BindResultEvent {
}
