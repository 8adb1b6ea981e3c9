/*
 * Edits the fixed-time schedule of one K3 device and writes it to the device over BLE. initParams
 * must run first. It loads the record, registers this presenter as a listener with the BLE manager
 * under the record's MAC and the value 16, and fills the weekday menu. saveTimer and deleteTimer
 * build a new list and call sendFixTimeSetting. That method stores the list on the record, then
 * either posts it straight away or starts a K3 scan, connects, and waits for a 211 reply to try
 * again. A 221 reply with a first byte of 1 closes the screen and posts a
 * RefreshK3TimingDeodorantEvent carrying the new list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3TimingDeodorantEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class K3EditTimerPresenter extends BasePresenter<K3EditTimerContract.Model, K3EditTimerContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * Record for the device being edited; its MAC identifies the device in every BLE manager call
     * here, and its settings list is replaced before each send.
     */
    public K3Record k3Record;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Scan hit accepted for connecting; null means no matching device has been accepted since the
     * last scan started, which SCAN_FINISH uses to decide on the timeout toast.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Pending 2-second delay started on connection, kept so onDestroy can dispose it before it
     * fires.
     */
    public Disposable connectDisposable;
    public BaseActivity activity;
    /**
     * Index passed to the last saveTimer call; -1 means the setting was appended.
     */
    public int position;
    /**
     * Weekday numbering used by the menu: key "1" is Sunday through key "7" Saturday.
     */
    public Map<String, String> date = new HashMap<>();
    /**
     * Copy of the caller's list; saveTimer and deleteTimer copy it again, so entries are never
     * added to or removed from it, though the edit path changes one of its elements in place.
     */
    public List<K3FixTimeSetting> dataList;
    /**
     * Pending list from the last saveTimer or deleteTimer; sendFixTimeSetting writes it into
     * k3Record, and a successful 221 reply posts it in the refresh event.
     */
    public List<K3FixTimeSetting> k3FixTimeSettings;
    /**
     * Set to "edit", "add" or "remove" by the last saveTimer or deleteTimer call.
     */
    public String action;

    @Inject
    public K3EditTimerPresenter(K3EditTimerContract.Model model, K3EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before any other call: it sets activity and tordaviaBleDeviceManager, which every
     * later method uses. If no K3Record exists for the id, the view is closed and those fields
     * stay null.
     */
    public void initParams(long id, List<K3FixTimeSetting> timeSettings) {
        this.deviceId = id;
        // Copying keeps later add and remove operations from changing the caller's list object.
        this.dataList = new ArrayList<>(timeSettings);
        this.k3Record = K3Utils.getK3RecordByDeviceId(id);
        if (this.k3Record == null) {
            mRootView.killMyself();
            return;
        }
        this.activity = (BaseActivity) mRootView;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Routes BLE callbacks for this MAC to this presenter; onDestroy removes the same
        // registration.
        tordaviaBleDeviceManager.addListener(this.k3Record.getMac(), 16, this);
        date.put("1", mApplication.getString(R.string.Sunday));
        date.put("2", mApplication.getString(R.string.Monday));
        date.put("3", mApplication.getString(R.string.Tuesday));
        date.put("4", mApplication.getString(R.string.Wednesday));
        date.put("5", mApplication.getString(R.string.Thursday));
        date.put("6", mApplication.getString(R.string.Friday));
        date.put("7", mApplication.getString(R.string.Saturday));
        mRootView.initMenu(date);
        mRootView.setupView(k3Record);

    }

    /**
     * A position of -1 appends setting; any other value must be a valid index and edits the entry
     * there. For example, with two saved entries, position 1 edits the second entry, while -1
     * produces a three-entry list.
     */
    public void saveTimer(K3FixTimeSetting setting, int position) {
        this.position = position;
        List<K3FixTimeSetting> list = new ArrayList<>(dataList);
        if (position != -1) {
            //编辑计划
            K3FixTimeSetting fixTimeSetting = list.get(position);
            fixTimeSetting.setRepeats(setting.getRepeats());
            fixTimeSetting.setTime(setting.getTime());
            fixTimeSetting.setType(1);
            action = "edit";
        } else {
            list.add(setting);
            action = "add";
        }
        k3FixTimeSettings = list;

        sendFixTimeSetting();
    }

    /**
     * Removes every entry that equals setting, so duplicates all go. If nothing matches, the
     * unchanged list is still sent.
     */
    public void deleteTimer(K3FixTimeSetting setting) {
        List<K3FixTimeSetting> list = new ArrayList<>(dataList);
        Iterator<K3FixTimeSetting> it = list.iterator();
        while (it.hasNext()) {
            K3FixTimeSetting fixTimeSetting = it.next();
            if (fixTimeSetting.equals(setting)) {
                it.remove();
            }
        }
        action = "remove";
        k3FixTimeSettings = list;

        sendFixTimeSetting();
    }

    /**
     * The record's list is replaced before any check, so k3Record holds the new list even when a
     * permission, GPS or Bluetooth check stops the send below.
     */
    public void sendFixTimeSetting() {
        k3Record.setK3FixTimeSettings(k3FixTimeSettings);
        // From Android 12 (API 31) on, the three Bluetooth runtime permissions are required along
        // with fine location; if any one is missing, only the location prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                if (!CommonUtils.checkGPSIsOpened(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                    return;
                }

                if (!CommonUtils.checkBlueTooth(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                    return;
                }

                // The loading indicator is hidden by SCAN_FINISH, by a disconnect or connect
                // failure, or by a 211 or 221 reply.
                showLoading();
                // When the device is not connected, a K3 scan of up to 30000 ms starts and nothing
                // is posted yet; the next send attempt comes when a 211 reply with a first byte of
                // 1 calls this method again.
                if (!tordaviaBleDeviceManager.checkDeviceState(this.k3Record.getMac(), 16)) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (CommonUtils.checkGPSIsOpened(mApplication)) {
                            if (CommonUtils.checkBlueTooth(activity)) {
                                // Cleared so the first matching result of this new scan is
                                // accepted and SCAN_FINISH can tell whether anything was found.
                                deviceScanResult = null;
                                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                            }
                        }
                    }
                } else {
                    // Connected case: the listener is registered again, and the settings encoded
                    // from k3Record by K3DataConvertor are posted directly.
                    tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                    tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.setSettingInfo(this.k3Record));
                }
            } else {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            }
        } else {
            // Below Android 12, only fine location is required; location, GPS and Bluetooth are
            // checked in that order, and each has its own toast.
            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                return;
            }
            if (!CommonUtils.checkGPSIsOpened(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                return;
            }

            if (!CommonUtils.checkBlueTooth(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                return;
            }

            showLoading();
            // Same connect-or-scan choice as the Android 12 branch above.
            if (!tordaviaBleDeviceManager.checkDeviceState(this.k3Record.getMac(), 16)) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (CommonUtils.checkGPSIsOpened(mApplication)) {
                        if (CommonUtils.checkBlueTooth(activity)) {
                            deviceScanResult = null;
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                        }
                    }
                }
            } else {
                tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.setSettingInfo(this.k3Record));
            }
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                // Only the first matching advertisement seen while the screen is in the foreground
                // starts a connection. deviceScanResult is cleared before each new scan starts.
                if (CommonUtil.isForeground(activity) && deviceScanResult == null) {
                    // The advertised address is compared, ignoring case, with the record's MAC
                    // after BleDeviceUtils.deviceMacFormat.
                    if (scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(this.k3Record.getMac()))) {
                        // Stops the scan once the device is found, so no further results are
                        // needed.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        // 扫描到设备，连接设备
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + scanResult.toString());
                        deviceScanResult = scanResult;
                        // State changes for this connection arrive in onStateChanged of this
                        // presenter.
                        tordaviaBleDeviceManager.connectDevice(activity, 16, false, scanResult.getDevice(), this);
                    }
                }
                break;
            case SCAN_FINISH:
                hideLoading();
                // The timeout toast appears only when no matching device was accepted during the
                // scan.
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_scan_timeout));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                // 正在连接
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                // 已连接
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                //连接后延迟2秒再开始连接设备
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), k3Record);
                                }

                            }
                        });

                break;
            // Disconnect and connect failure behave alike: hide the indicator and show the
            // connect-failed toast.
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorCode) {

    }

    /**
     * 接收蓝牙设备返回的数据
     *
     * @param result 蓝牙数据
     */
    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg result, DeviceInfos deviceInfos) {
        switch (result.getCmd()) {
            // A successful 211 calls sendFixTimeSetting again, which posts the settings if the
            // manager now reports the device connected.
            case 211:
                hideLoading();
                if (ByteUtil.toInt(result.getData()[0]) == 1) {
                    sendFixTimeSetting();

                } else {
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;

            case 221:
                // On success, the screen closes first, then the event carries k3FixTimeSettings,
                // the list from the last saveTimer or deleteTimer, to its subscribers.
                if (ByteUtil.toInt(result.getData()[0]) == 1) {
                    hideLoading();
                    if (mRootView != null) {
                        mRootView.killMyself();
                    }
                    EventBus.getDefault().post(new RefreshK3TimingDeodorantEvent(k3FixTimeSettings));
                } else {
                    hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onOtaStateChanged(int cmdType, int state) {

    }

    /**
     * These wrappers forward to the view only while mRootView is non-null.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (this.tordaviaBleDeviceManager != null && this.k3Record != null) {
            this.tordaviaBleDeviceManager.removeListener(this.k3Record.getMac(), 16, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
