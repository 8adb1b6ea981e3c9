/*
 * Carries the content of a notification message as public fields with getters. Each reader picks
 * the fields that fit the message type, and nothing here checks which fields a type fills.
 */
package com.tordavia.android.activities.chat.mode;

import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;

/**
 * Content of a notification message (push or message list): the device, service, family, pet,
 * user, post or page it is about; which fields are set depends on the message type.
 */
public class MessageContent {

    /**
     * The numeric fields are primitives, so one that is never set reads as 0; for example,
     * getDeviceId() returns 0L for content that carries no device.
     */
    public long deviceId;
    public int deviceType;
    public String deviceName;
    public int serviceId;
    public int serviceType;
    public String eventId;
    public String faultMsg;
    /**
     * userId and petId are strings, while groupId and shareId are longs, so each kind of id has to
     * be compared in its own type.
     */
    public String userId;
    public String userNick;
    public long groupId;
    public long shareId;
    public String petId;
    /**
     * The object fields stay null when the content doesn't carry them.
     */
    public PostItem post;
    public Topic topic;
    public String url;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFaultMsg() {
        return faultMsg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getShareId() {
        return shareId;
    }

    public String getPetId() {
        return petId;
    }

    public PostItem getPost() {
        return post;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getUrl() {
        return url;
    }
}
