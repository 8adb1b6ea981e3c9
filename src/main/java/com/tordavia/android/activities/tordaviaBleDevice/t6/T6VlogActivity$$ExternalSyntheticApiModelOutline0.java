/*
 * Declares an empty final class with no members in this package.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

public final /* synthetic */ class T6VlogActivity$$ExternalSyntheticApiModelOutline0 {
}
