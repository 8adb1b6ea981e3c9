/*
 * Presents one light's home screen: it loads the stored AqRecord for a device ID, fetches its
 * details and related products from the server, scans for and connects to the device over BLE, and
 * turns user changes into BLE packets. When the device acknowledges a packet, the reply handler
 * saves the record, redraws the view and syncs the change to the server, posting update events.
 * The fields aqRecord, key, value, isUp and isChangeSpotLight carry the context of a request
 * across to that later reply. initParams must run first, because it sets aqRecord and the device
 * manager that almost every other method dereferences.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.UpdateAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.Aq1sDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity-scoped presenter that registers itself with the device manager as the BLE listener, so
 * connection states, errors and device replies all arrive in the callbacks below.
 */
@ActivityScope
public class Aq1sHomePresenter extends BasePresenter<Aq1sHomeContract.Model, Aq1sHomeContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Used to look up the local record and sent as "id" in most server requests.
     */
    public long deviceId;
    /**
     * Reassigned by updateDeviceSettings, by a successful updateLocation and by onConnectSuccess,
     * so read the field each time instead of keeping an earlier reference.
     */
    public AqRecord aqRecord;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public Activity activity;
    /**
     * Set only by the CONNECTING state and cleared by the connected, disconnected and failed
     * states; onResume reads it to show the connecting state instead of starting a new scan.
     */
    public boolean isConnecting = false;
    /**
     * Set by connectDevice. While it is null, sends, closes and listener removal address the
     * device by MAC and the number 10; once it is set, they use the scanned device object instead.
     */
    public DeviceScanResult deviceScanResult;
    public String tag;
    /**
     * Last integer value requested. The 220 reply handler reads it to choose between update and
     * updateAll, and update writes it into the "kv" JSON.
     */
    public int value;
    /**
     * Holds the delayed first-scan timer so onDestroy can cancel it.
     */
    public Disposable disposable;
    /**
     * Setting key of the last change. It equals progressKey for slider changes, which tells the
     * 220 reply handler to take the slider path.
     */
    public String key;
    public String progressKey = "progress";
    /**
     * Set in getRiseTime after the config packet is posted, and cleared by the first successful
     * 222 reply, which then sends the pending chasing-light mode packet.
     */
    public boolean isChangeSpotLight = false;
    /**
     * Stops the first onResume from scanning, since initParams already schedules a scan.
     */
    public boolean isFirstInto = true;
    /**
     * Slider flag from the caller. When true, a successful 220 reply for a slider change redraws
     * the view and syncs the whole record to the server; otherwise only the title is refreshed.
     */
    public boolean isUp;
    /**
     * Records whether the last startScan found the device already connected rather than starting a
     * scan.
     */
    public boolean isCheckConnected;

    @Inject
    public Aq1sHomePresenter(Aq1sHomeContract.Model model, Aq1sHomeContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Entry point. If no stored record exists for the ID, the screen is closed and the method
     * returns before the device manager is assigned. Otherwise it fetches details, schedules a
     * scan 300 ms later on the main thread, and loads related products.
     */
    public void initParams(long deviceId, String tag, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag=tag;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        // getDeviceDetail uses only the model and the record, so it can run before the device
        // manager field is set.
        getDeviceDetail();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();

        // The timer is bound to the view's lifecycle, so the delayed startScan is dropped if the
        // activity is destroyed before 300 ms pass.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScan();
                    }
                });
        getRelatedProductsInfor();
    }

    /**
     * Sends the user ID and a device type string: type code 2 sends "AQ1S", and any other code, 3
     * included, sends "AQ-2". On success the result goes to the view; on error the server message
     * is shown.
     */
    public void getRelatedProductsInfor(){
        Map<String, String> map = new HashMap<>();

        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));

        if(aqRecord.getTypeCode()==2){
            map.put("deviceType","AQ1S");
        }else {
            map.put("deviceType","AQ-2");
        }

        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(data);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Re-registers this listener when the manager reports the MAC as active. After the first
     * visit, it rescans whenever the two-argument state check is false and no connection is in
     * progress. On the first resume after initParams, isFirstInto is true, so it is only cleared
     * and the timer does the scan.
     */
    public void onResume() {
        TordaviaLog.d("aq1s:onsume" + tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac(), 10));
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {    //判断是否正在活动过程中
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
        if (isConnecting) {
            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            if (!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac(), 10) && !isFirstInto) {
                startScan();
            }else {
                // Also reached when the device is already active, so isFirstInto is cleared on any
                // resume that does not scan.
                isFirstInto=false;
            }

        }
    }

    /**
     * If the device is not yet connected, a scan needs the location permission and GPS on. From
     * Android 12 (API S) it also needs BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE,
     * and after that Bluetooth must be on. If any check fails, nothing happens and no prompt is
     * shown here. If the device is already connected, this presenter is only added as its
     * listener.
     */
    public void startScan() {
        //判断是否已经连接上设备
        if (!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            isCheckConnected = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                        && CommonUtils.checkGPSIsOpened(mApplication)) {
                    if (checkBlueTooth()) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        // Scan window of 10 * 1000 = 10,000 ms, limited to the AQ device type.
                        // This method only starts the scan; connecting happens when connectDevice
                        // is called with a result.
                        DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
                    }
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkGPSIsOpened(mApplication)) {
                    if (checkBlueTooth()) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
                    }
                }
            }

        } else {
            isCheckConnected = true;
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
    }

    /**
     * Stores the scan result so later packets address the device object. It reports CONNECTING to
     * itself first, which sets isConnecting and updates the view before the connect call. Type
     * codes 2 and 3 make the same call; any other code gets the connecting state but no connect
     * call.
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        this.deviceScanResult = deviceScanResult;
        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            if (aqRecord.getTypeCode() == 2) {
                tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
            } else if (aqRecord.getTypeCode() == 3) {
                tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null aqRecord means initParams got past its early return and assigned the manager.
        // When the manager does not report the device as active, the connection is closed and a
        // device-list refresh is posted with 101 for type 2 or 102 for type 3.
        if (aqRecord != null && !tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
            if(aqRecord.getTypeCode()==2){
                EventBus.getDefault().post(new RefreshDeviceListMsg(101, aqRecord.getDeviceId()));
            }else if(aqRecord.getTypeCode()==3){
                EventBus.getDefault().post(new RefreshDeviceListMsg(102, aqRecord.getDeviceId()));
            }
        }
        if (tordaviaBleDeviceManager != null) {
            // Listener removal must use the same addressing as registration: by MAC and 10 when no
            // scan result was used, otherwise by the scanned device.
            if (deviceScanResult == null) {
                tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();    //移除倒计时
        }
        // Tells any running device scan to stop, then drops the handler and application
        // references.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Updates isConnecting and cleanup for each state, then always forwards the state to the view,
     * so the view sees even states not named in the switch.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                isConnecting = true;
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnecting = false;
                // Two seconds after connecting, the connect handshake with the record is started
                // on the main looper, but only for connections made from a scan result; a
                // connection reached by MAC skips this step.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                }, 2000);
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // On disconnect or failure, the connection is closed with the same addressing rule
                // and the view is redrawn from the stored record.
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            default:
                break;
        }

        if (mRootView != null) {
            mRootView.refreshBluetoothState(state);
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int code, int progress) {

    }

    /**
     * Any BLE error hides the loading indicator, closes the connection and shows the disconnected
     * state, without going through onStateChanged.
     */
    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        closeBleDevice();
        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
    }

    /**
     * Dispatches device replies by command code, and the first data byte equal to 1 counts as
     * success. A successful 220 saves the record first, so the local copy reflects what the device
     * accepted before the server is told.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfors) {
        hideLoading();
        switch (tordaviaBleMsg.getCmd()) {
            case 220:
                if (1 == ByteUtil.toInt(tordaviaBleMsg.getData()[0])) {
                    aqRecord.save();
                    // Slider path: only when isUp is true and the view is attached does it redraw
                    // and sync the full record. Otherwise only the title is refreshed and nothing
                    // goes to the server.
                    if (progressKey.equals(key)) {
                        if (isUp) {
                            if (mRootView != null) {
                                mRootView.setupViews(aqRecord);
                                updateAll();
                                return;
                            }
                        }
                        mRootView.refreshTitleState(aqRecord);

                    } else {
                        if (mRootView != null) {
                            mRootView.setupViews(aqRecord);
                        }
                        // Example: turning the chasing light off in white mode calls
                        // updateDeviceSettings("whiteMode.chasingLight", 0), which sets
                        // chasingLight to 0 and light to 100. The test then passes, and only
                        // {"whiteMode.chasingLight": 0} is sent. Turning the chasing light on
                        // (value 1) fails the test, so the full record is sent instead.
                        if (value == 0 && aqRecord.getMode() == 1 && aqRecord.getSettings().getWhiteMode().getChasingLight() == 0 && aqRecord.getSettings().getWhiteMode().getLight() > 0) {
                            update();
                        } else {
                            updateAll();
                        }
                    }
                } else {
                    hideLoading();
                }
                break;
            case 222:
                if (1 == ByteUtil.toInt(tordaviaBleMsg.getData()[0])) {
                    // isChangeSpotLight is set only after getRiseTime posts the config packet, so
                    // only the first 222 success after that goes on to send the mode packet.
                    if (isChangeSpotLight) {
                        isChangeSpotLight = false;
                        // When switching off while white mode still has the chasing light on and a
                        // nonzero light, all three modes' light levels are reset to 100. The white
                        // colour temperature is recomputed by AqUtils from 50/50 inputs within the
                        // configured max and min.
                        if (value == 0 && aqRecord.getMode() == 1 && aqRecord.getSettings().getWhiteMode().getChasingLight() == 1 && aqRecord.getSettings().getWhiteMode().getLight() > 0) {
                            aqRecord.getSettings().getWhiteMode().setLight(100);
                            aqRecord.getSettings().getColorfulMode().setLight(100);
                            aqRecord.getSettings().getStreamerMode().setLight(100);
                            aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50, aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                        }
                        aqRecord.getSettings().getWhiteMode().setChasingLight(value);
                        // Setting key here makes the 220 reply to this packet take the non-slider
                        // path, which ends in update or updateAll.
                        key = "whiteMode.chasingLight";
                        if (deviceScanResult != null) {
                            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), Aq1sDataConvertor.modifyMode(aqRecord));
                        } else {
                            tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, Aq1sDataConvertor.modifyMode(aqRecord));
                        }

                    }
                }
                break;
        }
    }

    /**
     * Serialises the whole record through AqUpdateParam into the "kv" JSON, with the record's own
     * device ID. Only a response body equal to "success" posts the state-update event; the loading
     * indicator is hidden on either outcome.
     */
    private void updateAll() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(aqRecord.getDeviceId()));
        AqUpdateParam param = new AqUpdateParam(aqRecord);
        String kv = new Gson().toJson(param);
        map.put("kv", kv);
        if (mModel != null) {
            mModel.aqUpdate(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(final String s) {
                            hideLoading();
                            if ("success".equals(s)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(10, aqRecord.getDeviceId()));
                            }

                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Null-guarded because replies can arrive after the view is detached.
     */
    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    /**
     * The cast assumes the manager passes an AqRecord, and it replaces the current record. Server
     * config processing is addressed by MAC, device ID and 10 when there is no scan result,
     * otherwise by the scan result itself.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfors) {
        TordaviaLog.d("aq1s:HomePresenter", "连接完成");
        aqRecord = (AqRecord) deviceInfors;
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqRecord.getMac(), aqRecord.getDeviceId(), 10, this);
        } else {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
        }

        if (mRootView != null) {
            mRootView.updateConnectSuccessPrompt(aqRecord);
        }
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Sends a single key in place of the whole record. For example, key "power" and value 0 give
     * kv {"power": 0} with the ID taken from deviceId.
     */
    private void update() {
        HashMap map = new HashMap<String, String>();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + key + "\": " + value + "}");

        if (mModel != null) {
            mModel.aqUpdate(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(final String s) {
                            hideLoading();
                            if ("success".equals(s)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(10, deviceId));
                            }

                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Only the name is copied from the server copy into the local record, which is then saved and
     * redrawn; every other local field is kept as it is.
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.aqDeviceData(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AqRecord data) {
                        if (aqRecord != null) {
                            aqRecord.setName(data.getName());
                            aqRecord.save();
                            if (mRootView != null) {
                                mRootView.setupViews(aqRecord);
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Needs a live connection; otherwise it shows a toast and redraws from the unchanged record.
     * When the record has no rise time, it runs location, then updateLocation, then getRiseTime,
     * then the config packet; the 222 reply then sends the mode packet. When a rise time is
     * already present, it goes straight to updateDeviceSettings.
     */
    public void changeSpotLightMode(int value) {
        this.value = value;
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
            if (aqRecord.checkRiseTimeIsEmpty()) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // With the permission granted but GPS off, the view shows the GPS dialog and
                    // redraws from the record, and no request is made.
                    if (!CommonUtils.checkGPSIsOpened(mApplication)) {
                        mRootView.showGpsPermissionDialog();
                        mRootView.setupViews(aqRecord);
                    } else {
                        showLoading();
                        LocationUtil locationUtil = new LocationUtil();
                        locationUtil.startGetLocation(activity, new LocationUtil.ILocationListener() {
                            @Override
                            public void onReceiveLocation(Location location) {
                                if (location != null) {
                                    // A null location ends the chain with only the loading
                                    // indicator hidden.
                                    updateLocation(location.getLongitude(), location.getLatitude());
                                } else {
                                    hideLoading();
                                }
                            }

                            @Override
                            public void onReceiveLocationFail() {
                                // When location lookup fails, it goes straight to getRiseTime
                                // without uploading any coordinates.
                                getRiseTime();
                            }
                        });
                    }
                } else {
                    // Without the location permission, the permission dialog is launched with this
                    // screen's tag, and the toggle is not sent.
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION));
                }
            } else {
                showLoading();
                updateDeviceSettings("whiteMode.chasingLight", value);
            }
        } else {
            TordaviaToast.showToast(activity.getResources().getString(R.string.Ble_connect_tip));
            mRootView.setupViews(aqRecord);
        }
    }

    public void updateLocation(double longitude, double latitude) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("latitude", String.valueOf(latitude));
        // Whole-hour offset, truncated toward zero. For example, +5:30 gives 19,800,000 /
        // 3,600,000 = 5.5, which becomes 5, and −3:30 becomes −3. getRawOffset excludes daylight
        // saving.
        int offset = (int) ((float) (long) TimeZone.getDefault().getRawOffset() / 3600000.0F);
        params.put("timezone", String.valueOf(offset));

        if (mModel != null) {
            mModel.aqUpdateLocation(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(final String location) {
                            // Reloads the stored record before adding coordinates, the offset and
                            // the server-returned location string. It saves the record, then
                            // continues the chain by requesting the rise time.
                            aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                            aqRecord.setLongitude(longitude);
                            aqRecord.setLatitude(latitude);
                            aqRecord.setTimezone(offset);
                            aqRecord.setLocation(location);
                            aqRecord.save();
                            getRiseTime();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * The server returns a list of integer lists, which is stored on the record in memory. It then
     * sets isChangeSpotLight before posting the config packet, so the 222 reply knows to send the
     * pending mode change. On error it shows the message and redraws from the record.
     */
    public void getRiseTime() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getRiseTime(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<List<Integer>>>(mErrorHandler) {
                        @Override
                        public void onSuccess(final List<List<Integer>> riseTime) {
                            aqRecord.setRiseTime(riseTime);
                            isChangeSpotLight = true;
                            if (deviceScanResult != null) {
                                tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), Aq1sDataConvertor.modifyConfig(aqRecord));
                            } else {
                                tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, Aq1sDataConvertor.modifyConfig(aqRecord));
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                mRootView.setupViews(aqRecord);
                            }
                        }
                    });
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Same addressing rule as elsewhere: by MAC and 10 without a scan result, otherwise by the
     * scanned device.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Sends the record's hardware and firmware numbers. If miniVersion is present and firmware is
     * below it, the force-upgrade window is shown: firmware 3 with miniVersion "5" forces.
     * Otherwise any file means a recommended upgrade, and the view is told there is none. Errors
     * are only logged.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", aqRecord.getHardware() + "");
        params.put("firmware", aqRecord.getFirmware() + "");

        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult data) {
                        if(!TextUtils.isEmpty(data.getMiniVersion()) && aqRecord.getFirmware() < Integer.parseInt(data.getMiniVersion())) { //当前版本为小于最低版本，则强制更新
                            if(mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else if (data.getFile() != null) { //可以升级
                            if(mRootView != null) {
                                mRootView.showRecommendUpgradeWindow(data);
                            }
                        } else  { //无需升级
                            if(mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LogcatStorageHelper.addLog(error.getMsg());
                    }
                });
    }

    /**
     * EventBus subscriber that forwards the message's ready-made params to the update endpoint.
     * Each message builds its own observable, so throttleFirst acts within one request only. On
     * success the "id" entry is parsed as a long for the state-update event, so it must be
     * numeric.
     */
    @Subscriber
    public void updateAqMsg(final UpdateAqMsg msg) {
        mModel.aqUpdate(msg.getParams())
                .subscribeOn(Schedulers.io())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        TordaviaLog.d("aq update:" + response);
                        LogcatStorageHelper.addLog("aq update:" + response);
                        // 发信号了，向服务器提交AQ修改
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(10, Long.parseLong(msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("aq update error:" + error.getMsg());
                        LogcatStorageHelper.addLog("aq update error:" + error.getMsg());
                    }
                });
    }

    /**
     * Reloads the record, marks the change as a slider change via progressKey, and maps the two
     * axes by mode. Casts truncate, so 45.9 becomes 45. Mode 3 uses only the horizontal value as
     * speed, and other modes change nothing but still send the packet. The record is saved when a
     * successful 220 reply arrives.
     */
    public void updateDeviceSettings(float horizontalProgress, float verticalProgress, float maxProgress, boolean isUp) {
        TordaviaLog.d("onTouchOrientation", "horizontalProgress" + ":" + horizontalProgress + " verticalProgress:" + verticalProgress + " maxProgress:" + maxProgress);
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        key = progressKey;
        this.isUp = isUp;
        // 1: white mode, 2: colorful mode, 3: streamer mode
        switch (aqRecord.getMode()) {
            case 1:
                // White mode: horizontal becomes a colour temperature within the configured max
                // and min. Vertical sets the light for both white and colourful modes so they stay
                // equal.
                aqRecord.getSettings().getWhiteMode().setColorTemp((int) AqUtils.aqColorProgress2ColorTemp(horizontalProgress, aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                aqRecord.getSettings().getWhiteMode().setLight((int) verticalProgress);
                aqRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                break;
            case 2:
                aqRecord.getSettings().getColorfulMode().setRgbColor(AqUtils.getAqColorsByProgress(horizontalProgress, maxProgress));
                aqRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                aqRecord.getSettings().getWhiteMode().setLight((int) verticalProgress);
                break;
            case 3:
                aqRecord.getSettings().getStreamerMode().setSpeed((int) horizontalProgress);
                break;
        }

        // The modified record is converted into a mode packet and sent; the device's reply is
        // handled in receiveBleResult.
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), Aq1sDataConvertor.modifyMode(aqRecord));
        } else {
            tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, Aq1sDataConvertor.modifyMode(aqRecord));
        }
    }

    /**
     * Reloads the record and remembers key and value for the reply handler. Only "power", "mode"
     * and "whiteMode.chasingLight" change the record; any other key still sends a packet built
     * from the unchanged record.
     */
    public void updateDeviceSettings(String key, int value) {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.key = key;
        this.value = value;
        switch (key) {
            case "power":
                if (value == 0) {
                    // Power off in white mode with the chasing light on and a nonzero light first
                    // resets every mode's light to 100 and recomputes the colour temperature. This
                    // is the same reset that the 222 reply handler performs.
                    if (aqRecord.getMode() == 1 && aqRecord.getSettings().getWhiteMode().getChasingLight() == 1 && aqRecord.getSettings().getWhiteMode().getLight() > 0) {
                        aqRecord.getSettings().getWhiteMode().setLight(100);
                        aqRecord.getSettings().getColorfulMode().setLight(100);
                        aqRecord.getSettings().getStreamerMode().setLight(100);
                        aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50, aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                    }
                }
                aqRecord.setPower(value);
                break;
            case "mode":
                aqRecord.setMode(value);
                break;
            case "whiteMode.chasingLight":
                // Turning the chasing light off resets the three lights and the colour temperature
                // in any mode, not just white mode.
                if (value == 0) {
                    aqRecord.getSettings().getWhiteMode().setLight(100);
                    aqRecord.getSettings().getColorfulMode().setLight(100);
                    aqRecord.getSettings().getStreamerMode().setLight(100);
                    aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50, aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                }
                aqRecord.getSettings().getWhiteMode().setChasingLight(value);
                break;
        }
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), Aq1sDataConvertor.modifyMode(aqRecord));
        } else {
            tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, Aq1sDataConvertor.modifyMode(aqRecord));
        }
    }

    @Override
    public void signupSuccess(DeviceInfos deviceinfo) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

}
