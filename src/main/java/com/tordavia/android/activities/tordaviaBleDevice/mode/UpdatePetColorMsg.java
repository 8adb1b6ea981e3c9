package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus after the colour given to a pet changed, so the pages that draw it reload.
 */
public class UpdatePetColorMsg {
}
