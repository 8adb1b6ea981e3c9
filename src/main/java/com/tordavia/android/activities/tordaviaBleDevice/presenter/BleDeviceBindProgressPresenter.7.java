package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;
import android.os.Handler;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Drives the BLE bind and network-setup progress screen from scan and connection-state callbacks.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BaseActivity activity;
    public TordaviaBLEManager tordaviaBLEManager;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    public int currentType;
    public BluetoothDevice mDevice;

    public String mMac;
    public int deviceType;

    public CountDownTimer countDownTimer;
    public CountDownTimer fastCountDownTimer;

    public boolean isBindDevice = false;
    public boolean isConnected = false;
    public boolean isExit;
    public int deviceState;
    public boolean isBack;
    public final Handler mMainHandler;

    /**
     * Either timer may never have been created, so each is null-checked.
     */
    public void cancelAllCountDownTimer() {


        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        if (tordaviaBLEManager != null) {
            tordaviaBLEManager.setBleListener(null);
        }
        if (tordaviaBleDeviceManager != null) {

            tordaviaBleDeviceManager.removeListener(mMac, deviceType, this);
        }
        // Pending main-thread runnables are dropped so no posted callback touches the view after
        // destroy.
        mMainHandler.removeCallbacksAndMessages(null);
        cancelAllCountDownTimer();
        stopPolling();
        stopDeviceStatePolling();
        closeBlufiBLE();
    }


    public void closeBlufiBLE() {
        TordaviaLog.d("isBindDevice:" + isBindDevice + " closeBlufiBLE mMac:" + mMac);
        if (DeviceUtils.specialWifiBleDevice(deviceType) && tordaviaBleDeviceManager != null) {
            // Custom data 101 is posted before either close path.
            postCustomData(101);
            // This close call takes the MAC without colons.
            String macStr = mMac.replace(":", "");
            tordaviaBleDeviceManager.close(macStr, deviceType);
        } else {
            postCustomData(101);
            if (tordaviaBLEManager != null) {
                // Close the BLE manager off the calling thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is checked again because it may have been cleared by the time
                        // the thread runs.
                        if (tordaviaBLEManager != null) {
                            tordaviaBLEManager.close();
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onStateChanged(final TordaviaBLEConsts.ConnectState state) {
        // Callbacks are handed to the main handler so view calls and flag changes happen on the
        // main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        isConnected = true;
                        // With currentType 2 a connect drives the fast progress timer; any other
                        // type treats the connect as a reconnect after an abnormal drop and
                        // resumes polling.
                        if (currentType == 2) {
                            runFastProgressTimerTask();
                            TordaviaLog.d("BLE_STATE_SERVICE_DISCOVERED_SUCCESS runFastProgress");
                        } else {
                            TordaviaLog.d("异常断开后重连");
                            LogcatStorageHelper.addLog(" BLE_STATE_SERVICE_DISCOVERED_SUCCESS reconnection");
                            pollingPostMessage();
                        }

                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        isConnected = false;
                        // Polling stops on every disconnect; the reconnect branch restarts it.
                        stopPolling();
                        TordaviaLog.d(TAG, "蓝牙断开 mDevice:" + mDevice + " isExit:" + isExit);

                        // Reconnect only when a manager and a found device exist and no exit is
                        // under way; otherwise the disconnect may end the flow.
                        if (tordaviaBLEManager == null || mDevice == null || isExit) {

                            // Only while deviceState is below 7 does a disconnect count as a
                            // failure; isExit is set so later callbacks take this branch again.
                            if (deviceState < 7) {
                                TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED:exit");
                                isExit = true;
                                if (mRootView != null) {

                                    // If the user has already backed out, the fail screen and
                                    // report are skipped.
                                    if (!isBack) {
                                        mRootView.goToFailActivity(2);
                                        reportMsg();
                                    }
                                }
                            }

                        } else {
                            TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED:重新连接");
                            connectBle(mDevice);
                            pollingPostMessage();
                        }
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        // A failed connect ends the flow only for currentType 2 with a view
                        // attached; other types ignore it here.
                        if (currentType == 2 && mRootView != null) {
                            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
                            isExit = true;
                            mRootView.goToFailActivity(2);
                            reportMsg();

                        }
                        break;
                    default:
                        break;
                }
            }


        });
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final DeviceInfo deviceInfo) {
        TordaviaLog.d("onLeScan", "scan device:" + deviceInfo.toString());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isBindDevice) {
                    // mDevice being null means only the first matching advertisement is taken;
                    // scanning stops before it is stored.
                    if (mDevice == null && deviceInfo != null) {
                        if (deviceInfo.getType() == deviceType) {

                            TordaviaLog.d(TAG, "绑定 scan  device:" + deviceInfo.toString());
                            LogcatStorageHelper.addLog("绑定 scan  device:" + deviceInfo.toString());
                            tordaviaBLEManager.stopScan();
                            mDevice = device;
                            runFastProgressTimerTask();
                        }
                    }
                } else {
                    if (mDevice == null && deviceInfo != null) {
                        // When not binding, the MAC must match as well as the type.
                        if (deviceInfo.getType() == deviceType && mMac.equals(deviceInfo.getAddress())) {
                            TordaviaLog.d(TAG, "配网 scan  device:" + deviceInfo.toString());
                            LogcatStorageHelper.addLog("配网 scan  device:" + deviceInfo.toString());
                            tordaviaBLEManager.stopScan();
                            mDevice = device;
                            runFastProgressTimerTask();
                        }
                    }
                }
            }
        });
    }

}
