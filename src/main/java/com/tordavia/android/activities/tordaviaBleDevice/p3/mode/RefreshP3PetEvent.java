package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus when the pet bound to a P3 changed, so its screens reload the pet.
 */
public class RefreshP3PetEvent {
}
