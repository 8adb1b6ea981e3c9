/*
 * Carries one RemoteBleStatus value; build it with the status, or use the no-argument constructor
 * and setStatus, in which case status stays null until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;

public class CTW3BleStatusEvent {
    public CTW3BleStateUtils.RemoteBleStatus status;

    public CTW3BleStateUtils.RemoteBleStatus getStatus() {
        return status;
    }

    public void setStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        this.status = status;
    }

    public CTW3BleStatusEvent() {

    }

    public CTW3BleStatusEvent(CTW3BleStateUtils.RemoteBleStatus status) {
        this.status = status;
    }
}
