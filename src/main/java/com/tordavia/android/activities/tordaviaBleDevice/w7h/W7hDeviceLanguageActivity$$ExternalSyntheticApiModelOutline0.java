/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

public final class W7hDeviceLanguageActivity$$ExternalSyntheticApiModelOutline0 {}
