package com.tordavia.android.activities.home.mode;

import java.util.List;

/**
 * Users the IoT (MQTT) chat channel accepts messages from.
 */
public class IoTChatUser {

    public List<Integer> userIds;

    public List<Integer> getUserIds() {
        return userIds;
    }
}
