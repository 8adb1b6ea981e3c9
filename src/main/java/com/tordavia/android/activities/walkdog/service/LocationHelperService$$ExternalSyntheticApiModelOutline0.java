package com.tordavia.android.activities.walkdog.service;

/**
 * Empty final class; it declares no members and cannot be extended.
 */
public final /* synthetic */ class LocationHelperService$$ExternalSyntheticApiModelOutline0  {
}
