/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

public final class D4shHomeActivity$$ExternalSyntheticApiModelOutline0 {
}
