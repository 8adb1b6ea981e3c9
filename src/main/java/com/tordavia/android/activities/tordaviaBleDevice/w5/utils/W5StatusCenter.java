/*
 * Combines the phone's local BLE connection state with the remote device's status and reduces the
 * pair to one integer code for a listener. Each setter stores its value, recomputes the code
 * through handleStatus, then logs the new value. The two status fields are public, so writing them
 * directly skips the recompute.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.utils;

import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

public class W5StatusCenter {

    public TordaviaBLEConsts.ConnectState status1;    //手机端蓝牙状态
    public W5BleStateUtils.RemoteBleStatus status2;     //远端状态
    public StatusListener statusListener;

    public W5StatusCenter(TordaviaBLEConsts.ConnectState connectState, W5BleStateUtils.RemoteBleStatus remoteStatus, StatusListener statusListener) {
        this.status1 = connectState;
        this.status2 = remoteStatus;
        this.statusListener = statusListener;
    }

    public void setStatus1(TordaviaBLEConsts.ConnectState connectState){
        this.status1 = connectState;
        handleStatus();
        TordaviaLog.d("W5StatusCenter", "setStatus1:" + connectState.name());
        LogcatStorageHelper.addLog("W5StatusCenter,setStatus1:" + connectState.name());
    }

    public void setStatus2(W5BleStateUtils.RemoteBleStatus status){
        this.status2 = status;
        handleStatus();
        TordaviaLog.d("W5StatusCenter", "setStatus2:" + status.name());
        LogcatStorageHelper.addLog("W5StatusCenter,setStatus2:" + status.name());
    }

    /**
     * True only for connect_offline; other remote failures such as connect_timeout or
     * connect_no_device return false.
     */
    public boolean isOfflineFlag(){
        return status2 == W5BleStateUtils.RemoteBleStatus.connect_offline;
    }

    /*
    设备状态页面:
    0    失败
    1    断开连接、等待、连接中、指令等待响应
    2    本地蓝牙已连接
    3    远端指令响应成功、就绪
     */
    public final void handleStatus(){
        // With no listener set, nothing is computed or reported, so setters still store and log
        // their values.
        if(statusListener == null){
            return;
        }
        boolean isLocalDisconnected = TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED == status1
                || TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED == status1;
        boolean isRemoteNotConnected = W5BleStateUtils.RemoteBleStatus.prepare == status2
                || W5BleStateUtils.RemoteBleStatus.connect_timeout == status2
                || W5BleStateUtils.RemoteBleStatus.connect_no_device == status2
                || W5BleStateUtils.RemoteBleStatus.connect_offline == status2;
        boolean isConnecting = TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN == status1
                || TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING == status1
                || W5BleStateUtils.RemoteBleStatus.connecting == status2;
        boolean isLocalConnected = TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED == status1;
        boolean isRemoteConnected = W5BleStateUtils.RemoteBleStatus.connect_success == status2;
        // Local connection takes precedence: BLE_STATE_CONNECTED with connect_success reports 2,
        // not 3, so 3 appears only while the phone is not locally connected.
        if(isLocalConnected){
            statusListener.onStatusRefresh(2);
        }else {
            if (isRemoteConnected) {
                statusListener.onStatusRefresh(3);
            } else if (isLocalDisconnected && isRemoteNotConnected) {
                statusListener.onStatusRefresh(0);
            } else {
                // Any remaining combination, including scanning or connecting locally, reports 1.
                statusListener.onStatusRefresh(1);
            }
        }
    }

    public interface StatusListener{
        void onStatusRefresh(int status);
    }

}
