/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.tordavia.android.activities.cozy;

public final class CozyBindWifiSetActivity$$ExternalSyntheticApiModelOutline0 {
}
