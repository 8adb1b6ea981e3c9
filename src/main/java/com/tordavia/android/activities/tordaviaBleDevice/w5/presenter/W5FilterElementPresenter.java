/*
 * Drives the W5 filter element screen: it loads the locally stored W5Record for a device, listens
 * for BLE results and local broadcasts, and sends the reset-filter-element data over BLE.
 * initParams must run first, because it sets deviceId, w5Record and the device manager, which
 * postBleMsg, the broadcast handler and onDestroy all read. The view is refreshed by three paths:
 * server details fetched after a connect-success or control-success broadcast, a BLE result with
 * command 210 carrying the filter percentage, and the control callbacks. Those callbacks either
 * mark the filter at 100 percent or reload the stored record after a failure.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterElementContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * One instance per activity scope. It acts both as a BLE client listener, receiving device
 * results, and as a W5ControlBleListener, receiving the outcome of control data sent through
 * W5BleUtils2.
 */
@ActivityScope
public class W5FilterElementPresenter extends BasePresenter<W5FilterElementContract.Model, W5FilterElementContract.View> implements TordaviaBleClient.BleClientListener, W5ControlBleListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    /**
     * Id of the device whose record is shown; also the key for reloading the record from local
     * storage and the id sent in the server detail request.
     */
    public long deviceId;
    //是否是手动滑动切换
    public boolean isManualSet;
    public Activity activity;

    /**
     * The record shared by every callback and updated in place before each redraw; only
     * onControlFailed replaces it with a fresh load from storage.
     */
    public W5Record w5Record;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public int startTime;
    public int endTime;
    public int resultParam;
    public boolean isChecked;
    public String key;

    /**
     * Null when the manager finds no device for the record's MAC, in which case no BLE listener is
     * added.
     */
    public BluetoothDevice bluetoothDevice;


    @Inject
    public W5FilterElementPresenter(W5FilterElementContract.Model model, W5FilterElementContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must be called before any other method. If no record exists for deviceId, the view is closed
     * and nothing else is set up, so no listener or broadcast receiver is registered.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // The same 14 is paired with the MAC in removeListener, checkDeviceState and
        // postCustomData, so a change here must be matched there.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }

        // Registered only after w5Record is loaded, since the receiver's refresh writes into that
        // record.
        registerBroadcastReceiver();

    }


    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process arrive. Connect
     * success and control success both trigger a full refresh, while connect failure or cancel is
     * received and ignored.
     */
    private void registerBroadcastReceiver() {

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                switch (intent.getAction()) {
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        // Passing true makes the server record merge through setServerData2 rather
                        // than setServerData.
                        getDeviceData(true);
                        break;
                    case "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL":
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * Requests device detail for deviceId on the io scheduler and handles the reply on the main
     * thread. The flag picks the merge: true uses setServerData2 and false uses setServerData. The
     * merged record is saved before the redraw, so a later reload from storage sees it.
     */
    private void getDeviceData(boolean isneedUpdateAllConfigure) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record w5Record) {

                        // The view may be gone when the reply arrives; in that case the local
                        // record is neither merged nor saved.
                        if (mRootView == null)
                            return;
                        if (isneedUpdateAllConfigure)
                            W5FilterElementPresenter.this.w5Record.setServerData2(w5Record);
                        else
                            W5FilterElementPresenter.this.w5Record.setServerData(w5Record);
                        W5FilterElementPresenter.this.w5Record.save();
                        mRootView.setupViews(W5FilterElementPresenter.this.w5Record);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaLog.d(infor.getMsg());
                        TordaviaToast.showToast(infor.getMsg());

                    }


                });
    }

    /**
     * Created in registerBroadcastReceiver and removed in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * If the device is not ready, postBleMsg checks the connection first and sends only once it
     * succeeds.
     */
    public void resetFilterElement() {
        postBleMsg(W5DataConvertor.getW5ResetFilterElement());
    }


    @Override
    public void onDestroy() {
        // Removes this presenter as a listener using the record's MAC and the same 14 as the
        // lookup in initParams.
        if (tordaviaBleDeviceManager != null)
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        // unregisterBroadcastReceiver reads mApplication, so it must run before that field is
        // cleared below.
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Override
    public void onConnectSuccess(DeviceInfos infos) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient bluetoothLeService, TordaviaBleMsg msg, DeviceInfos infos) {
        // Only command 210 is handled. infos is cast to W5Record, and its filter percentage is
        // copied into the local record before the redraw. The record is not saved here.
        switch ((int) msg.getCmd()) {
            case 210:
                this.w5Record.setFilterPercent(((W5Record) infos).getFilterPercent());
                if (mRootView != null) {
                    mRootView.setupViews(this.w5Record);
                }
                break;

        }

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onError(TordaviaBleClient bluetoothLeService, int msg) {

    }

    @Override
    public void onNetError(TordaviaBleClient bluetoothLeService, ErrorInfor infor) {

    }

    @Override
    public void onOtaStateChanged(int state, int otaProgress) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient bluetoothLeService, TordaviaBLEConsts.ConnectState connectState) {
    }

    /**
     * 发送蓝牙命令
     */
    private void postBleMsg(final TordaviaBleData tordaviaBleData) {
        // When the manager reports the device ready, the data is posted directly and no loading
        // indicator is shown. Otherwise W5BleUtils2 checks the BLE status first. Only
        // connect_success leads to showing loading and sending through controlDevice, which
        // reports back through this presenter's W5ControlBleListener methods.
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, tordaviaBleData);
        } else {
            W5BleUtils2.getInstance().checkBleStatus(this.w5Record, new W5BleViewListener() {
              @Override
              public void onApiFailed(String msg) {
                mRootView.showMessage(msg);
              }

              @Override
              public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                // Any other status ends here with nothing sent, and loading is never shown.
                if (status == W5BleStateUtils.RemoteBleStatus.connect_success) {
                  showLoading();
                  W5BleUtils2.getInstance()
                          .controlDevice(w5Record,tordaviaBleData,
                                  W5FilterElementPresenter.this);
                }
              }
            });
        }
    }

    /**
     * Shows the message only when it is non-empty and hides loading. It then drops in-memory
     * changes by reloading the record from storage, so the view matches what was last saved.
     */
    @Override
    public void onControlFailed(String msg) {
        if (mRootView != null && !TextUtils.isEmpty(msg)) {
            mRootView.showMessage(msg);
        }
        closeLoading();
        if (mRootView != null) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    @Override
    public void onControlSend() {
        // Sets the filter to 100 percent and saves it as soon as this callback fires, then redraws
        // the view.
        this.w5Record.setFilterPercent(100);
        this.w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }
}
