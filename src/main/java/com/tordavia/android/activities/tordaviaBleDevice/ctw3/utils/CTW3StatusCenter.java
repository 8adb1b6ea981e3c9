/*
 * Combines the local Bluetooth connection state (status1) and the remote connection state
 * (status2) into one code, 0 to 3, and pushes it to a listener. Each setter stores its value and
 * then calls handleStatus. handleStatus recomputes the code from both fields and reports it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils;

import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

public class CTW3StatusCenter {

    public StatusListener statusListener;
    //0 失败  1 连接中  2 蓝牙连接  3 远程连接
    public int connectState = -1;

    public TordaviaBLEConsts.ConnectState status1 ;
    public CTW3BleStateUtils.RemoteBleStatus status2 ;

    public CTW3StatusCenter(TordaviaBLEConsts.ConnectState status1, CTW3BleStateUtils.RemoteBleStatus status2, StatusListener statusListener) {
        this.status1 = status1;
        this.status2 = status2;
        this.statusListener = statusListener;
    }

    public void setStatus1(TordaviaBLEConsts.ConnectState status1) {
        this.status1 = status1;
        // The listener is notified before the change is logged.
        handleStatus();
        TordaviaLog.d("CTW3StatusCenter","setStatus1:"+status1.name());
        LogcatStorageHelper.addLog("CTW3StatusCenter,setStatus1:"+status1.name());
    }

    public void setStatus2(CTW3BleStateUtils.RemoteBleStatus status2) {
        this.status2 = status2;
        handleStatus();
        TordaviaLog.d("CTW3StatusCenter","setStatus2:"+status2.name());
        LogcatStorageHelper.addLog("CTW3StatusCenter,setStatus2:"+status2.name());
    }

    /**
     * This is true only for connect_offline, whatever status1 holds.
     */
    public boolean isOfflineFlag() {
        return status2 == CTW3BleStateUtils.RemoteBleStatus.connect_offline;
    }

    public int getConnectState() {
        return connectState;
    }

    public final void handleStatus() {
        // Without a listener the code is not recomputed, so connectState keeps its old value.
        if (statusListener == null) {
            return;
        }

        //   status1     status2
        //   FAILED      timeout
        //   DISCONNECT  no_device
        //   FAILED      offline
        boolean flag1;
        flag1 = status1 == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED || TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED == status1;

        boolean flag2;
        flag2 = status2 == CTW3BleStateUtils.RemoteBleStatus.prepare || status2 == CTW3BleStateUtils.RemoteBleStatus.connect_timeout || status2 == CTW3BleStateUtils.RemoteBleStatus.connect_no_device || status2 == CTW3BleStateUtils.RemoteBleStatus.connect_offline;

        boolean flag3 = status1 == TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN || status1 == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING;

        boolean flag4;
        flag4 = status2 == CTW3BleStateUtils.RemoteBleStatus.connecting;

        boolean flag5;
        flag5 = status1 == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED;

        boolean flag6;
        flag6 = status2 == CTW3BleStateUtils.RemoteBleStatus.connect_success;


        // A local Bluetooth connection takes precedence: CONNECTED together with connect_offline
        // still yields 2.
        if (flag5) {//蓝牙连接成功
            connectState = 2;
            statusListener.onStatusRefresh(connectState);
        } else if (flag6) {//远程连接成功
            connectState = 3;
            statusListener.onStatusRefresh(connectState);
        } else if (flag1 && flag2) { //错误
            connectState = 0;
            statusListener.onStatusRefresh(connectState);
        } else {
            //正在连接
            connectState = 1;
            statusListener.onStatusRefresh(connectState);
        }

    }

    /**
     * Called on every handleStatus run, even when the code has not changed.
     */
    public interface StatusListener{
        void onStatusRefresh(int connectStatus);
    }
}
