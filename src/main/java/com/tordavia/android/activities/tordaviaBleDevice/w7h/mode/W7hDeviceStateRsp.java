package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import com.tordavia.android.model.WifiBean;

/**
 * Online state and Wi-Fi of a W7h (w7h/getDeviceState), asked for while it is being bound.
 */
public class W7hDeviceStateRsp {

    public int pim;     //在线状态 0 离线 1 在线
    public WifiBean wifi;

    public int getPim() {
        return pim;
    }

    public WifiBean getWifi() {
        return wifi;
    }
}
