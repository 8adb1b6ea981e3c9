package com.tordavia.android.activities.cozy.event;

/**
 * Posted when a Wi-Fi device's bind flow ends, so the screens of the flow close: result 1 for a
 * device bound, 0 for a flow given up or failed. petId is the pet the new device was bound to, if
 * any.
 */
public class BindResultEvent {

    public int result;
    public String petId;

    public BindResultEvent(int result) {
        this.result = result;
    }

    public BindResultEvent(int result, String petId) {
        this.result = result;
        this.petId = petId;
    }
}
