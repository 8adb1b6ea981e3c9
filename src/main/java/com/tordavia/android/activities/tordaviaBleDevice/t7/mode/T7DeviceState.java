package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceState;

/**
 * The state of a T7: that of the T6 (Wi-Fi, pim, work state...) and its sand tray: the tray's
 * serial, its state (1 expired, 2 not usable, 3 not installed) and whether it is a pH sand tray
 * (phSand 1; 2: pH detection used up).
 */
public class T7DeviceState extends T6DeviceState {
    public String sandTraySn;
    public int sandTrayState;
    public int phSand;

    public String getSandTraySn() {
        return sandTraySn;
    }

    public void setSandTraySn(String sandTraySn) {
        this.sandTraySn = sandTraySn;
    }

    public int getSandTrayState() {
        return sandTrayState;
    }

    public void setSandTrayState(int sandTrayState) {
        this.sandTrayState = sandTrayState;
    }

    public int getPhSand() {
        return phSand;
    }

    public void setPhSand(int phSand) {
        this.phSand = phSand;
    }
}
