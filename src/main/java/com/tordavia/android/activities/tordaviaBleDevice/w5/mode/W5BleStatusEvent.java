/*
 * Carries one remote Bluetooth connection state as an event object; the status is given at
 * construction or set later, and stays null if neither happens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;

/**
 * 描述: 蓝牙连接状态
 */
public class W5BleStatusEvent {
    public W5BleStateUtils.RemoteBleStatus status;

    public W5BleStatusEvent(W5BleStateUtils.RemoteBleStatus status) {
        this.status = status;
    }

    public W5BleStatusEvent() {
    }

    public W5BleStateUtils.RemoteBleStatus getStatus() {
        return status;
    }

    public void setStatus(W5BleStateUtils.RemoteBleStatus status) {
        this.status = status;
    }
}
