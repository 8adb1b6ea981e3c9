/*
 * Holds one family, by group id and name, with its devices. Each device carries its id, type, name
 * and the users it is shared with, of whom only the name is kept. All fields are public with
 * getters and no setters, so a deserializer or caller writes the fields directly.
 */
package com.tordavia.android.activities.home.mode;

import java.util.List;

/**
 * The devices of one of my families (family/getOwnFamilyDevice), each with the users it is shared
 * with.
 */
public class MyDeviceData {

    public long groupId;
    public String groupName;
    public List<DeviceData> devices;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<DeviceData> getDevices() {
        return devices;
    }

    /**
     * Static nested, so instances exist without an enclosing MyDeviceData.
     */
    public static class DeviceData {

        public long deviceId;
        public int deviceType;
        public String deviceName;
        public List<ShareUser> shareUsers;

        public long getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public List<ShareUser> getShareUsers() {
            return shareUsers;
        }

        /**
         * Only the sharing user's name is kept; there is no user id to tell two users with the
         * same name apart.
         */
        public static class ShareUser {

            public String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
