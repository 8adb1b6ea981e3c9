package com.tordavia.android.activities.feeder.setting.esptouch;

import java.net.InetAddress;

/**
 * The outcome of an ESP-Touch pairing for one device.
 */
public interface IEsptouchResult {

    /** Whether a device reported that it joined the network. */
    boolean isSuc();

    /** The BSSID of the device that answered, null without an answer. */
    String getBssid();

    /** Whether the task was interrupted before it ended. */
    boolean isCancelled();

    /** The device's address on the network, null without an answer. */
    InetAddress getInetAddress();
}
