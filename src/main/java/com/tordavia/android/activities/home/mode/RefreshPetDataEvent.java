package com.tordavia.android.activities.home.mode;

/**
 * Posted when new pet data arrived (e.g. by a push); the pet's daily data reloads.
 */
public class RefreshPetDataEvent {
}
