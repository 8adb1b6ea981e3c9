package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View>
        implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    public boolean isBack;
    public BaseActivity activity;
    public boolean isExit;
    public int deviceState;
    public final Handler mMainHandler;
    public TordaviaBLEManager tordaviaBLEManager;
    public BluetoothDevice mDevice;
    public int currentType;
    public boolean isConnected = false;


    // Connection state changes are handled on the main thread.
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, final TordaviaBLEConsts.ConnectState connectState) {
        // Posting runs the switch on the thread of mMainHandler, so isConnected, isExit and the
        // view calls all change there, in the order the events arrive.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (connectState) {
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        isConnected = true;
                        // With currentType 2 a new connection starts the fast progress timer; any
                        // other type resumes message polling instead.
                        if(currentType == 2){
                            runFastProgressTimerTask();
                            TordaviaLog.d("BLE_STATE_SERVICE_DISCOVERED_SUCCESS runFastProgress");
                        }else{
                            TordaviaLog.d("异常断开后重连");
                            LogcatStorageHelper.addLog(" BLE_STATE_SERVICE_DISCOVERED_SUCCESS reconnection");
                            pollingPostMessage();
                        }
                        break;
                    case BLE_STATE_CONNECTING:

                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        isConnected = false;
                        // Polling stops on every disconnect and is restarted only on the reconnect
                        // path below.
                        stopPolling();
                        TordaviaLog.d("蓝牙断开 mDevice:" + mDevice + " isExit:" + isExit);
                        // Reconnect while a manager and device exist and isExit is false;
                        // otherwise the fail screen opens only when deviceState is below 7 and
                        // isBack is false.
                        if (tordaviaBLEManager != null && mDevice != null && !isExit) {
                            TordaviaLog.d("BLE_STATE_DISCONNECTED:重新连接");
                            connectBle(mDevice);
                            pollingPostMessage();
                        } else if (deviceState < 7 && !isBack) {
                            TordaviaLog.d("BLE_STATE_DISCONNECTED:exit");
                            // With isExit set, later disconnects skip the reconnect path.
                            isExit = true;
                            // Without a view, isExit stays set but nothing is shown or reported.
                            if (mRootView != null) {
                                mRootView.goToFailActivity(2);
                                reportMsg();
                            }
                        }
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        // A failed connect ends the flow only for currentType 2; other types just
                        // log it.
                        if (currentType == 2) {
                            if (mRootView != null) {
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
                                isExit = true;
                                mRootView.goToFailActivity(2);
                                reportMsg();
                            }
                        }

                        break;
                }
            }
        });
    }
    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorCode) {
        // Errors are only logged here; state changes come through onStateChanged.
        TordaviaLog.e(TAG, "ble onError ：" + errorCode);
        LogcatStorageHelper.addLog("ble onError ：" + errorCode);
    }
}
