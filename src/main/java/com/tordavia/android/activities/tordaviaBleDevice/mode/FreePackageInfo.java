/*
 * Declares an empty class with no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class FreePackageInfo {
}
