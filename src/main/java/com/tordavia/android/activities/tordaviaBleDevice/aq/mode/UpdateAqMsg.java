package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import java.util.Map;

/**
 * Event asking the subscribed presenter to send an AQ settings update; params go to the update
 * request unchanged and hold the device "id".
 */
public class UpdateAqMsg {
    private final Map<String, String> params;

    public UpdateAqMsg(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
