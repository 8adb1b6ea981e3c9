/*
 * Declares an empty final class in this package; it holds no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

public final class D4shVlogActivity$$ExternalSyntheticApiModelOutline0 {
}
