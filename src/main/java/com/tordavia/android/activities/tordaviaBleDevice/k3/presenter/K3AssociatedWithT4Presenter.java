/*
 * Drives a screen that links one K3 device to a T4 device in the same family, or lets the user
 * skip linking. initParams loads the K3 record, the family and its T4 list, then preselects the
 * first T4 whose k3Id is 0, or the skip option if there is none. The selection methods reset every
 * T4's flag before marking one, then push the list and the button state to the view. onNext saves
 * the link on the server, deviceData refreshes the K3 record, and sendSettingInfo then writes the
 * K3 settings over BLE or, if the checks fail, goes straight to the T4 home screen. BLE scan
 * results, connection states and replies to commands 211 and 221 come back through the listener
 * methods and finish the flow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Presenter for this screen; it also registers itself as the BLE client listener for the K3's MAC,
 * so device callbacks arrive here.
 */
@ActivityScope
public class K3AssociatedWithT4Presenter extends BasePresenter<K3AssociatedWithT4Contract.Model, K3AssociatedWithT4Contract.View> implements TordaviaBleClient.BleClientListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Id of the K3 being linked; kept alongside k3Record, which initParams loads from it.
     */
    public long deviceId;
    public K3Record k3Record;
    public BaseActivity activity;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * T4 devices of the family. Each record's select flag holds the current choice, and the view
     * is handed this same list.
     */
    public List<T4Record> t4Records = new ArrayList<>();
    /**
     * Last T4 chosen through selectT4Record. clearAllSelected does not reset it, so it can still
     * point at an earlier choice.
     */
    public T4Record t4RecordSelected;
    /**
     * True when the user chose not to link now. In that case onNext only closes the screen and
     * onDestroy leaves the BLE connection open.
     */
    public boolean unSelectNow;
    /**
     * Set just before the settings payload is posted and cleared when its 221 reply is handled, so
     * unsolicited 221 replies are dropped.
     */
    public boolean sendBluetoothMsg;
    public boolean confirmBind;
    public FamilyInfor familyInfor;


    /**
     * First matching scan result. While it is non-null, later scan results are ignored.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Pending delayed connect started on BLE_STATE_CONNECTED; onDestroy disposes it.
     */
    public Disposable connectDisposable;

    @Inject
    public K3AssociatedWithT4Presenter(K3AssociatedWithT4Contract.Model model, K3AssociatedWithT4Contract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before the other methods, because it sets k3Record, activity and the BLE manager
     * that they dereference. The family is looked up through the device first and falls back to
     * the current family. If there is no K3 record, the screen is closed and the method returns
     * before the listener is added or the T4 list is loaded.
     */
    public void initParams(long deviceId){
        this.deviceId = deviceId;
        this.k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        // The view must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity)mRootView;
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(activity, deviceId, 15);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(activity);
        }
        if (k3Record == null){
            mRootView.killMyself();
            return ;
        }
        mRootView.setK3Record(k3Record);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Registers this presenter for the K3's MAC so that onStateChanged and receiveBleResult
        // are called for it.
        tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
        t4Records = T4Utils.getAllT4DeviceInFamily(activity, familyInfor);
        initSelect();
    }

    /**
     * Picks the first T4 not yet linked to a K3. For example, with k3Ids [5, 0, 0] the second
     * record is selected. An empty list, or one where every k3Id is non-zero, selects the skip
     * option instead.
     */
    public final void initSelect(){
        clearAllSelected();
        if (t4Records.size() > 0){
            for (T4Record t4Record : t4Records){
                if (t4Record.getK3Id() == 0){
                    updateSelectRecord(t4Record.getDeviceId());
                    // Returns early so that setUnselectNow below does not override the selection
                    // just made.
                    return ;
                }
            }
        }
        setUnselectNow();
    }

    /**
     * Passing 0 clears every choice without selecting skip, so getBtnState yields false. An id
     * that is not in the list has the same effect.
     */
    public void updateSelectRecord(long deviceId) {
        clearAllSelected();
        if (deviceId != 0) {
            selectT4Record(deviceId);
        }
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    /**
     * Same as the single-argument version, but also stores k3SelectName on the chosen T4.
     */
    public void updateSelectRecord(long deviceId, String k3SelectName) {
        clearAllSelected();
        if (deviceId != 0) {
            selectT4Record(deviceId, k3SelectName);
        }
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    /**
     * Clears the T4 flags first, so skip and a T4 are never both marked.
     */
    public void setUnselectNow() {
        clearAllSelected();
        unSelectNow = true;
        mRootView.setDevicesView(t4Records, unSelectNow);
        mRootView.checkBtnState(getBtnState());
    }

    /**
     * 清除所有选择状态
     */
    private void clearAllSelected() {
        // Only the flags are reset; t4RecordSelected keeps its value.
        unSelectNow = false;
        for (T4Record t4Record : t4Records) {
            t4Record.setSelectWithK3(false);
        }
    }

    /**
     * Marks only the first record with a matching id and stops there.
     */
    public final void selectT4Record(long deviceId) {
        for (T4Record t4Record : t4Records) {
            if (t4Record.getDeviceId() == deviceId) {
                t4RecordSelected = t4Record;
                t4Record.setSelectWithK3(true);
                break;
            }
        }
    }

    public final void selectT4Record(long deviceId, String k3SelectName) {
        for (T4Record t4Record : t4Records) {
            if (t4Record.getDeviceId() == deviceId) {
                t4RecordSelected = t4Record;
                t4Record.setK3SelectedName(k3SelectName);
                t4Record.setSelectWithK3(true);
                break;
            }
        }
    }

    /**
     * True when skip is chosen or at least one T4 is flagged, so a false result means nothing is
     * chosen at all.
     */
    public final boolean getBtnState() {
        boolean selected = false;
        for (T4Record t4Record : t4Records) {
            if (t4Record.isSelectWithK3()){
                selected = true;
                break;
            }
        }
        return unSelectNow || selected;
    }


    /**
     * With skip chosen, it only closes the screen. Otherwise it sends the K3 id as k3Id and the
     * selected T4 id as id to relateT4. On success both local records are updated and saved before
     * deviceData continues the chain; on failure the server message is logged and shown as a
     * toast.
     */
    public void onNext() {
        if (unSelectNow) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("k3Id", String.valueOf(k3Record.getDeviceId()));
            // Relies on t4RecordSelected being set. This holds whenever a T4 flag is set, because
            // only selectT4Record sets both.
            paramsMap.put("id", String.valueOf(t4RecordSelected.getDeviceId()));

            mModel.relateT4(paramsMap).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            // The cast keeps only the low 32 bits of the long K3 id.
                            t4RecordSelected.setK3Id((int) k3Record.getDeviceId());
                            t4RecordSelected.setShowBindK3Dialog(0);
                            t4RecordSelected.setK3Record(k3Record);
                            t4RecordSelected.save();
                            k3Record.setShowBindT4Dialog(0);
                            k3Record.save();

                            deviceData();

                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaLog.d(error.getMsg());
                            TordaviaToast.showToast(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Fetches the K3 detail from the server, merges it into the local record with setServerData
     * and saves it. It then calls sendSettingInfo, so the BLE payload is built from the refreshed
     * record.
     */
    public void deviceData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(k3Record.getDeviceId()));

        mModel.deviceDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
            @Override
            public void onSuccess(K3Record result) {
                k3Record.setServerData(result);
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
     * On API level S and above, the Bluetooth scan, connect and advertise permissions are required
     * as well. Both branches also need fine location permission, GPS on, Bluetooth on, and the
     * manager's state check for the K3's MAC to pass.
     */
    public void sendSettingInfo(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                    && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_SCAN")
                    && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_CONNECT")
                    && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")
                    && CommonUtils.checkGPSIsOpened(activity) && CommonUtils.checkBlueTooth(activity)
                    && tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
                showLoading();
                // Set before posting so that receiveBleResult accepts the 221 reply to this write.
                sendBluetoothMsg = true;
                tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16
                        , K3DataConvertor.setSettingInfo(k3Record));
            } else {
                // If any check fails, the BLE write is skipped: the connection for the MAC is
                // closed and the view moves to the selected T4's home. The link already saved on
                // the server stays in place.
                if (tordaviaBleDeviceManager != null && k3Record != null) {
                    tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                }
                if (mRootView != null && t4RecordSelected != null) {
                    mRootView.redictToT4HomeActivity(t4RecordSelected.getDeviceId());
                }
            }
        }else {
            if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                    && CommonUtils.checkGPSIsOpened(activity)
                    && CommonUtils.checkBlueTooth(activity)
                    && tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
                showLoading();
                sendBluetoothMsg = true;
                tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16,
                        K3DataConvertor.setSettingInfo(k3Record));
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
     * EventBus subscriber. Only the first DEVICE_DATA result is used, and only while the activity
     * is in the foreground and the address matches the K3's formatted MAC, ignoring case. When
     * that happens, scanning is stopped, the result is stored, and a connection is started with
     * this presenter as listener.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity)
                        && deviceScanResult == null
                        && scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(k3Record.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + scanResult.toString());
                    deviceScanResult = scanResult;
                    tordaviaBleDeviceManager.connectDevice(activity, 16, false, scanResult.getDevice(), this);
                }
                break;
            // Hides loading and shows the scan-timeout toast only if no matching device was found.
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_scan_timeout));
                }
                break;
        }
    }

    /**
     * Like the other empty listener overrides in this class, it takes no action on this screen.
     */
    @Override
    public void onOtaStateChanged(int otaState, int errorCode) {

    }


    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Waits 2000 ms, then on the main thread starts the device session with the
                // scanned device and the K3 record. The timer is bound to the view lifecycle and
                // kept so that onDestroy can cancel it. Nothing happens if no scan result was
                // stored.
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(),k3Record);
                                }
                            }
                        });
                break;
            case BLE_STATE_DISCONNECTED:
                // Disconnect and connect failure only hide loading; they do not retry.
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                break;
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        // Only commands 211 and 221 are handled. In each case the first data byte, read through
        // ByteUtil.toInt, is compared with 1.
        switch (msg.getCmd()) {
            case 211:
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    // A 211 reply of 1 calls sendSettingInfo, which runs all its checks again
                    // before posting.
                    sendSettingInfo();
                }
                break;
            case 221:
                if (!sendBluetoothMsg) return;
                // A reply of 1 closes the connection, posts a K3AssociateEvent for other
                // subscribers and moves to the selected T4's home. Any other value shows the
                // bind-failed toast.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    hideLoading();
                    if (mRootView != null) {
                        if (tordaviaBleDeviceManager != null && k3Record != null) {
                            tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                        }
                        EventBus.getDefault().post(new K3AssociateEvent());
                        if (t4RecordSelected != null) {
                            mRootView.redictToT4HomeActivity(t4RecordSelected.getDeviceId());
                        }
                    }
                } else {
                    hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                // Cleared in both outcomes, so a repeated 221 reply is ignored until the next
                // write.
                sendBluetoothMsg = false;
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int i) {

    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }


    /**
     * This helper and the two below do nothing when mRootView is null.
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
     * Cancels a pending delayed connect, then closes the BLE connection unless skip was chosen. It
     * closes by the K3's MAC when no scan result was stored, and otherwise by the MAC from the
     * scanned device's info.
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
