package com.tordavia.android.activities.home.event;

/**
 * Posted when a pet was created, changed or deleted; type 1: deleted.
 */
public class PetUpdateEvent {

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
