/*
 * Drives a screen that binds a K3 device to one T4 device in the same family, or leaves it
 * unbound. initParams loads the K3 record, the family and its T4 list, registers this presenter as
 * a BLE listener, and preselects a T4. The selection methods keep either one selected T4 or the
 * unSelectNow flag, and refresh the list and button after each change. When a T4 is chosen, onNext
 * calls relateT4 on the server, then deviceDetail, then sendSettingInfo. sendSettingInfo posts the
 * K3 settings over BLE, and a reply to command 221 ends the flow on the T4 home screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class K3BindT4Presenter extends BasePresenter<K3BindT4Contract.Model, K3BindT4Contract.View> implements TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity activity;
    public FamilyInfor familyInfor;
    public long deviceId;
    public K3Record k3Record;
    /**
     * Last T4 chosen by selectT4Record. clearAllSelected does not reset it, so it can still point
     * to an earlier choice while unSelectNow is true.
     */
    public T4Record t4RecordSelected;
    /**
     * True when the user chose not to bind now. getBtnState then enables the button even though no
     * T4 is selected.
     */
    public boolean unSelectNow;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * First scan result whose address matches the K3 MAC. Once it is set, later matches are
     * ignored. It supplies the device for the delayed startConnectDevice call and the MAC that
     * onDestroy closes.
     */
    public DeviceScanResult deviceScanResult;
    public Disposable connectDisposable;
    public boolean confirmBind;
    public List<T4Record> t4Records;
    /**
     * Set just before the settings are posted. The command 221 handler ignores replies while it is
     * false and clears it after handling one, so each send gets one reply handled.
     */
    public boolean sendBluetoothMsg;

    @Inject
    public K3BindT4Presenter(K3BindT4Contract.View rootView, K3BindT4Contract.Model model, RxErrorHandler mHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mHandler;
        this.mApplication = mApplication;
    }

    /**
     * Must run before the other methods, which read k3Record, t4Records and activity. When the
     * family lookup by device returns null, the current family is used. With no K3 record the view
     * closes itself and nothing else is set up.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(mApplication, deviceId, 16);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(mApplication);
        }
        if (k3Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setK3Record(k3Record);
        // Assumes the view is a BaseFragment; any other view type fails this cast.
        activity = ((BaseFragment) mRootView).getActivity();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
        t4Records = T4Utils.getAllT4DeviceInFamily(mApplication, familyInfor);
        initSelect();

        // The key joins "16", the device id and a suffix, so device 42 gives
        // "1642DEVICE_BIND_COMPLETE".
        DataHelper.setBooleanSF(mApplication, "16" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
    }

    /**
     * Selects the first T4 whose K3 id is 0 and returns. With no such T4, or an empty list, it
     * falls back to the unbound state. For example, K3 ids [5, 0, 0] select the second record.
     */
    private void initSelect() {
        clearAllSelected();
        if (t4Records.size() > 0) {
            for (T4Record t4Record : t4Records) {
                if (t4Record.getK3Id() == 0) {
                    updateSelectRecord(t4Record.getDeviceId());
                    return;
                }
            }
            setUnselectNow();
        } else {
            setUnselectNow();
        }
    }

    /**
     * If no T4 has this id, nothing ends up selected and unSelectNow has been cleared, so
     * getBtnState disables the button.
     */
    public void updateSelectRecord(long deviceId) {
        clearAllSelected();
        selectT4Record(deviceId);
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    /**
     * Same as the other overload, but also stores the given name on the chosen T4.
     */
    public void updateSelectRecord(long deviceId, String k3SelectedName) {
        clearAllSelected();
        selectT4Record(deviceId, k3SelectedName);
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    public void setUnselectNow() {
        clearAllSelected();
        unSelectNow = true;
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    /**
     * The unbound path saves 0 to the K3 dialog flag and moves to the next fragment. The bind path
     * needs t4RecordSelected to be non-null.
     */
    public void onNext() {
        if (unSelectNow) {
            k3Record.setShowBindT4Dialog(0);
            k3Record.save();
            if (mRootView != null) {
                mRootView.replaceFragment();
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("k3Id", String.valueOf(k3Record.getDeviceId()));
            map.put("id", String.valueOf(t4RecordSelected.getDeviceId()));
            // Sends the K3 id as "k3Id" and the T4 id as "id". The request is tied to the view's
            // lifecycle.
            mModel.relateT4(map).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String data) {
                            // Updates the selected T4 in memory; only the K3 record is saved here.
                            // The long device id is narrowed to int.
                            t4RecordSelected.setK3Id((int) k3Record.getDeviceId());
                            t4RecordSelected.setK3Record(k3Record);
                            t4RecordSelected.setShowBindK3Dialog(0);
                            k3Record.setShowBindT4Dialog(0);
                            k3Record.save();
                            // 重新拉取设备信息
                            deviceData();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaLog.d(error.getMsg());
                            TordaviaToast.showToast(error.getMsg());
                        }
                    });
        }
        // Runs on both paths right away, without waiting for the server reply.
        DataHelper.setBooleanSF(mApplication, "16" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
    }

    /**
     * Both SDK branches do the same thing. From Android 12 (API S) they also need the Bluetooth
     * scan, connect and advertise permissions. Registering the listener again before posting makes
     * sure the command 221 reply reaches this presenter.
     */
    public void sendSettingInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (CommonUtils.checkPermission(activity,"android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(activity,"android.permission.BLUETOOTH_SCAN") && CommonUtils.checkPermission(activity,"android.permission.BLUETOOTH_CONNECT") &&
                    CommonUtils.checkPermission(activity,"android.permission.BLUETOOTH_ADVERTISE") &&
                    CommonUtils.checkGPSIsOpened(activity) && CommonUtils.checkBlueTooth(activity)
                    && tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
                showLoading();
                sendBluetoothMsg = true;
                tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.setSettingInfo(k3Record));
            }else {
                if (tordaviaBleDeviceManager != null && k3Record != null) {
                    tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                }
                if (mRootView != null && t4RecordSelected != null) {
                    mRootView.redictToT4HomeActivity(t4RecordSelected.getDeviceId());
                }
            }
        }else {
            if (CommonUtils.checkPermission(activity,"android.permission.ACCESS_FINE_LOCATION")
                    && CommonUtils.checkGPSIsOpened(activity) && CommonUtils.checkBlueTooth(activity)
                    && tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
                showLoading();
                sendBluetoothMsg = true;
                tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.setSettingInfo(k3Record));
            } else {
                if (tordaviaBleDeviceManager != null && k3Record != null) {
                    tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                }
                if (mRootView != null && t4RecordSelected != null) {
                    mRootView.redictToT4HomeActivity(t4RecordSelected.getDeviceId());
                }
            }
        }

    }

    /**
     * Fetches the K3 details after binding and merges them into the local record, so the settings
     * sent next reflect the server state. Unlike relateT4, this request is not tied to the view's
     * lifecycle.
     */
    public void deviceData(){
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",String.valueOf(k3Record.getDeviceId()));
        mModel.deviceDetail(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
            @Override
            public void onSuccess(K3Record data) {
                k3Record.setServerData(data);
                k3Record.save();
                sendSettingInfo();
            }

            @Override
            public void _onError(ErrorInfor error) {
                TordaviaLog.d(error.getMsg());
                TordaviaToast.showToast(error.getMsg());
            }
        });
    }

    /**
     * Returns true when unSelectNow is set or any T4 is marked selected. For example, with
     * unSelectNow false and no marks it returns false.
     */
    private boolean getBtnState(){
        boolean btnState = true;

        boolean hasSelected = false;
        for (int i = 0; i < t4Records.size(); i++) {
            T4Record t4Record = t4Records.get(i);
            if (t4Record.isSelectWithK3()){
                hasSelected = true;
                break;
            }
        }
        if (!unSelectNow && !hasSelected){
            btnState = false;
        }

        return btnState;
    }

    /**
     * Clears unSelectNow and every T4's selection mark. It leaves t4RecordSelected untouched.
     */
    private void clearAllSelected() {
        unSelectNow = false;
        for (T4Record t4Record : t4Records) {
            t4Record.setSelectWithK3(false);
        }
    }

    /**
     * Only the first T4 with a matching id is marked.
     */
    private void selectT4Record(long deviceId) {
        for (T4Record t4Record : t4Records) {
            if (t4Record.getDeviceId() == deviceId) {
                t4Record.setSelectWithK3(true);
                t4RecordSelected = t4Record;
                break;
            }
        }
    }

    private void selectT4Record(long deviceId, String k3SelectedName) {
        for (T4Record t4Record : t4Records) {
            if (t4Record.getDeviceId() == deviceId) {
                t4RecordSelected = t4Record;
                t4Record.setK3SelectedName(k3SelectedName);
                t4Record.setSelectWithK3(true);
                break;
            }
        }
    }

    /**
     * Receives scan events from EventBus. SCAN_FINISH hides the loading view and shows a timeout
     * toast if no matching device was found. DEVICE_DATA is handled only while the activity is in
     * the foreground.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(activity.getString(R.string.BLEUI_scan_timeout));
                }
                break;
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity)) {
                    // Compares addresses ignoring case, against the K3 MAC after BleDeviceUtils
                    // formatting.
                    if (deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(k3Record.getMac()))) {
                        // Stops the scan before connecting, so later scan results do not pile up.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 16, false, result.getDevice(), this);
                    }
                }

                break;
        }
    }


    /**
     * Once connected, waits 2000 ms and then calls startConnectDevice with the stored scan result.
     * The timer is kept in connectDisposable so onDestroy can cancel it. A failed connect or a
     * disconnect only hides the loading view and logs.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long time) throws Exception {
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), k3Record);
                                }
                            }
                        });
                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                break;
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int code) {
    }

    /**
     * For command 211, a first data byte of 1 starts sendSettingInfo. For command 221, which is
     * handled only while sendBluetoothMsg is set, a first byte of 1 closes the link and opens the
     * T4 home screen; any other value shows a bind-failed toast.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {

        switch (msg.getCmd()) {
            case 211:
                // Reads getData()[0], so the message must carry at least one data byte.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    sendSettingInfo();
                }
                break;
            case 221:
                if (!sendBluetoothMsg) {
                    return;
                }
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    hideLoading();
                    if (tordaviaBleDeviceManager != null && k3Record != null) {
                        tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                    }
                    if (mRootView != null && t4RecordSelected != null) {
                        mRootView.redictToT4HomeActivity(t4RecordSelected.getDeviceId());
                    }

                } else {
                    hideLoading();
                    TordaviaToast.showToast(activity.getString(R.string.Bind_failed));

                }
                sendBluetoothMsg = false;
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onOtaStateChanged(int otaState, int deviceType) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * These helpers check for a null view before forwarding.
     */
    public void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    public void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }


    public void showMessage(String message) {
        if (mRootView != null) {
            mRootView.showMessage(message);
        }
    }

    /**
     * Cancels the pending connect timer. The connection is closed unless the user chose not to
     * bind. The scan result's MAC is used when one was found, otherwise the K3 MAC.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (tordaviaBleDeviceManager != null && !unSelectNow) {
            if (deviceScanResult == null) {
                tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
            } else {
                tordaviaBleDeviceManager.close(deviceScanResult.getDeviceInfo().getMac(), 16);
            }
        }
    }
}
