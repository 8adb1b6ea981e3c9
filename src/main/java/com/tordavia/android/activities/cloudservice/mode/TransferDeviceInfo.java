/*
 * Serializable pair of a device name and a user name whose getters return "" instead of null,
 * though the public fields may still hold null.
 */
package com.tordavia.android.activities.cloudservice.mode;

import java.io.Serializable;

public class TransferDeviceInfo implements Serializable {

    public String deviceName;
    public String userName;

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
