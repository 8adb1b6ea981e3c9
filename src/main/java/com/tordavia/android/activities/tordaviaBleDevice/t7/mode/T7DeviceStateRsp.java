package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;

/**
 * The state of a T7 or T7 lite as t7/devicestate and t7lite/devicestate return it: the T6 form
 * (pim, Wi-Fi...) and the sand tray fields of T7DeviceState.
 */
public class T7DeviceStateRsp extends T6DeviceStateRsp {
    public String sandTraySn;
    public int sandTrayState;
    public int phSand;

    public String getSandTraySn() {
        return sandTraySn;
    }

    public int getSandTrayState() {
        return sandTrayState;
    }

    public int getPhSand() {
        return phSand;
    }
}
