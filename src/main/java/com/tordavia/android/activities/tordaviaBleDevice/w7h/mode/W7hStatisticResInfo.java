package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * One drinking of a pet at a W7h (w7h/getPetDrinkGraph, w7h/getEventMediaInfo): the pet, when it
 * drank (seconds) and for how long (seconds).
 */
public class W7hStatisticResInfo implements Serializable {
    public String petId;
    public String petName;
    public long timestamp;
    public int duration;

    public String getPetName() {
        return petName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
