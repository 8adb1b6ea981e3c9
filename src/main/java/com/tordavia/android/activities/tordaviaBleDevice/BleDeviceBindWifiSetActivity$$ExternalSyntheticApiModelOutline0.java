/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

public final class BleDeviceBindWifiSetActivity$$ExternalSyntheticApiModelOutline0 {
}
