/*
 * Tracks one remote Bluetooth connection status for a CTW3 device, starting at prepare, set
 * through setRemoteBleStatus and read through the getter or isRemoteBleConnected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils;

/**
 * CTW3 蓝牙状态工具类
 */
public class CTW3BleStateUtils {

    public RemoteBleStatus remoteBleStatus = RemoteBleStatus.prepare;

    /**
     * 设置远程蓝牙连接状态
     */
    public void setRemoteBleStatus(RemoteBleStatus remoteBleStatus) {
        this.remoteBleStatus = remoteBleStatus;
    }

    public RemoteBleStatus getRemoteBleStatus() {
        return remoteBleStatus;
    }

    public boolean isRemoteBleConnected() {
        // Only connect_success counts as connected; ble_connect_success and every other state
        // return false.
        return remoteBleStatus == RemoteBleStatus.connect_success;
    }

    /**
     * CTW3 远程蓝牙连接状态
     */
    public enum RemoteBleStatus {
        prepare,    // 准备
        connecting, // 正在连接
        connect_success,    // 连接成功
        connect_timeout,    // 连接超时
        connect_no_device,  // 未找到设备
        connect_offline,    // 设备离线
        ble_connect_success,    // 蓝牙连接成功
    }
}
