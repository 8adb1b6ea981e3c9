package com.tordavia.android.activities.device.mode;

/**
 * A pet to add to a feeder's feeding plan, as sent to the server (as JSON) with the user and the
 * device.
 */
public class EditDeviceFeedParam {
    public int type;
    public String userId;
    public String petId;
    public long deviceId;

    public EditDeviceFeedParam(int type, String userId, String petId, long deviceId) {
        this.type = type;
        this.userId = userId;
        this.petId = petId;
        this.deviceId = deviceId;
    }
}
