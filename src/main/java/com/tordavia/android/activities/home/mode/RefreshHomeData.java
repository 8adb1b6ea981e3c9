/*
 * Wraps a list of HomeDeviceData; getDevices returns the list exactly as set, null included.
 */
package com.tordavia.android.activities.home.mode;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

import java.util.List;

public class RefreshHomeData {

    public List<HomeDeviceData> devices;

    public List<HomeDeviceData> getDevices() {
        return devices;
    }

    public void setDevices(List<HomeDeviceData> devices) {
        this.devices = devices;
    }
}
