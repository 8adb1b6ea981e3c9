/*
 * One named category of addable devices, the element type that getTypeList parses; getDevices
 * returns the AddDevice list as stored, possibly null.
 */
package com.tordavia.android.activities.home.mode;

import java.util.List;

public class TordaviaDeviceRecord {

    public String category;

    public List<AddDevice> devices;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<AddDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<AddDevice> devices) {
        this.devices = devices;
    }
}
