/*
 * Groups one HomeDeviceData with a type string and a list of further HomeDeviceData entries. All
 * three fields are public and null until set.
 */
package com.tordavia.android.activities.home.adapter.model;

import java.util.List;

public class NewHomeCardData {


    public HomeDeviceData homeDeviceData;
    public String type;

    /**
     * setVirtualList keeps the caller's list object itself, so later changes to that list show up
     * here.
     */
    public List<HomeDeviceData> virtualList;

    public HomeDeviceData getHomeDeviceData() {
        return homeDeviceData;
    }

    public void setHomeDeviceData(HomeDeviceData homeDeviceData) {
        this.homeDeviceData = homeDeviceData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomeDeviceData> getVirtualList() {
        return virtualList;
    }

    public void setVirtualList(List<HomeDeviceData> virtualList) {
        this.virtualList = virtualList;
    }
}
