package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import java.util.Map;

/**
 * Event asking the subscribed presenter to send an AQR settings update; params go to the update
 * request unchanged and hold the device "id".
 */
public class UpdateAqrMsg {
    private final Map<String, String> params;

    public UpdateAqrMsg(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
