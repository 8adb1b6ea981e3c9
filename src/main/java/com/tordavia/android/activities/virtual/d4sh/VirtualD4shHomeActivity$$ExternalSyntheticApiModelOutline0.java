/*
 * Declares an empty, final class with no fields or methods.
 */
package com.tordavia.android.activities.virtual.d4sh;

public final class VirtualD4shHomeActivity$$ExternalSyntheticApiModelOutline0 {}
