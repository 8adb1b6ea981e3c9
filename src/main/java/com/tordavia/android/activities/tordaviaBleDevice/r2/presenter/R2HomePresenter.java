/*
 * Presenter for an R2 device's home screen. It loads the locally stored R2Record for a device id,
 * drives Bluetooth scanning and connection through TordaviaBleDeviceManager, and turns replies
 * from the device into record saves and view refreshes. initParams must run first, because it sets
 * deviceId, the activity and r2Record and fetches the manager that nearly every other method uses.
 * Connection changes arrive through onStateChanged and command replies through receiveBleResult.
 * Live readings arrive through the event-bus handler receiveDeviceState, which appends to
 * r2BarChartDataList; getStatisticInfo replaces that list with server history. Firmware checks,
 * related products and the power-off report reach the server through the model or
 * WebModelRepository, and their results are handled on the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.R2DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Data;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.RefreshR2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The same presenter instance serves as the BLE client listener and the bind-result listener.
 * Every device call passes the record's MAC together with 18.
 */
@ActivityScope
public class R2HomePresenter extends BasePresenter<R2HomeContract.Model, R2HomeContract.View> implements TordaviaBleClient.BleClientListener,
        DeviceBindUtils.DeviceBindResultListener {
    public static final String TAG = "R2_Home_Presenter";
    /**
     * Set only by connectDevice. While it is null, closing and server sync address the device by
     * r2Record's MAC instead of by the scanned device.
     */
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public Disposable disposable;
    public long deviceId;
    /**
     * Reloaded from the local store in initParams, onResume and after an upgrade check, and
     * replaced by device info in receiveBleResult and onConnectSuccess. Most methods read its MAC,
     * so they rely on initParams having found a record.
     */
    public R2Record r2Record;
    /**
     * True from a BLE_STATE_CONNECTING event until the connection succeeds, drops or fails. While
     * it is true, onResume shows the connecting state instead of starting a new scan.
     */
    public boolean isConnecting = false;
    /**
     * The last temperature requested through setTemperature. It is kept apart from r2Record so
     * that a successful 221 reply can write it back even if the record object was replaced in
     * between.
     */
    public float targetTemp;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity activity;
    public String tag;
    public String key;
    public String progressKey = "progress";
    public int value;
    public boolean isUp;
    /**
     * The last value sent by controlDeviceSwitch. A successful 220 reply uses it to choose between
     * power 0 with a server report and power 1.
     */
    public int deviceSwitch;
    /**
     * Set to false when startScan finds no connection, and to true when the device is already
     * connected and only the listener is re-added.
     */
    public boolean isCheckConnected;
    public boolean isChangeSpotLight = false;
    /**
     * Chart points shown by the view. getStatisticInfo replaces the whole list, and each live
     * reading adds one point.
     */
    public List<R2BarChartData> r2BarChartDataList;
    public boolean isFirstInto = true;

    @Inject
    public R2HomePresenter(R2HomeContract.Model model, R2HomeContract.View rootView, RxErrorHandler handler, Application
        application) {
        // Only the handler and application are stored here, so the BLE fields and the record stay
        // unset until initParams runs.
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Reloads the record, re-attaches this presenter to an existing connection and asks the device
     * for fresh statistics. If there is no connection, it shows the connecting state or starts a
     * scan.
     */
    public void onResume() {
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        TordaviaLog.d("r2:onsume" + tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac(), 18));
        if (tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac())) {
            tordaviaBleDeviceManager.addListener(r2Record.getMac(), 18, this);
        }
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(r2Record.getMac(), 18, R2DataConvertor.getStatisticInfo());
        }
        // An attempt that is already in flight is shown instead, so a second, competing scan is
        // not started.
        if (isConnecting) {
            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            if (!tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac(), 18)) {
                startScan();
            }
        }
    }

    /**
     * Must run before any other method. With no local record for deviceId, the screen is closed
     * and tordaviaBleDeviceManager stays unset.
     */
    public void initParams(long deviceId, String tag, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        r2BarChartDataList = new ArrayList<>();

        if (r2Record == null) {
            mRootView.killMyself();
            return;
        }
        targetTemp = r2Record.getSettings().getTargetTemp();
        mRootView.setupViews(r2Record);

        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();

        getRelatedProductsInfor();
    }

    /**
     * Asks the server whether newer firmware exists for the record's hardware and firmware values,
     * updates the local OTA flag, then picks one of three outcomes.
     */
    public void requestUpgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", "" + r2Record.getHardware());
        params.put("firmware", "" + r2Record.getFirmware());
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult data) {
                        // A missing result or missing file clears the device's OTA flag; otherwise
                        // the flag is added. The update icon is redrawn from the record
                        // afterwards.
                        if (data == null || data.getFile() == null) {
                            DeviceCenterUtils.deleteR2OtaDevicesFlag(deviceId);
                        } else {
                            DeviceCenterUtils.addR2OtaDevice(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupUpdateIcon(r2Record);
                        }

                        // The record is reloaded before versions are compared. A minimum version
                        // above the installed firmware forces an upgrade, e.g. miniVersion "12"
                        // against firmware 10. Otherwise a file means a recommended upgrade, and
                        // no file means no upgrade.
                        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
                        if (!TextUtils.isEmpty(data.getMiniVersion()) && (r2Record.getFirmware() < Integer.parseInt(data.getMiniVersion()))) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else if (data.getFile() != null) {
                            if (mRootView != null) {
                                mRootView.showRecommendUpgradeWindow(data);
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches related products for type R2 and the current user id and passes them to the view. On
     * error, only the message is shown.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "R2");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(data);
                        }
                    }
                });
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        //如果蓝牙未连接
        if (!tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac())) {
            // Scanning happens only when the record's MAC has no connection. It needs fine
            // location, plus scan, connect and advertise permissions from API level S on, and also
            // GPS and Bluetooth turned on. If any check fails, this method starts no scan.
            isCheckConnected = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {

                    if (CommonUtils.checkGPSIsOpened(mApplication)) {
                        if (checkBlueTooth()) {
                            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                            // The scan runs for 10 * 1000 = 10000 ms and is limited to the R2
                            // device type.
                            DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager
                                    .DeviceType.R2);


                        }
                    }

                }

            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    if (CommonUtils.checkGPSIsOpened(mApplication)) {
                        if (checkBlueTooth()) {
                            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                            DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager
                                    .DeviceType.R2);

                        }
                    }

                }
            }
        } else {
            // The device is already connected, so only this presenter is registered again to
            // receive replies and state changes.
            isCheckConnected = true;
            tordaviaBleDeviceManager.addListener(r2Record.getMac(), 18, this);
        }
    }

    //先判断蓝牙是否打开
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * 连接设备
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        // The stored scan result later selects the scanned-device paths in closeBleDevice, the
        // delayed startConnectDevice and onConnectSuccess. The connecting state is pushed through
        // onStateChanged first, so isConnecting and the view change before the manager starts.
        // Nothing happens if initParams never set the manager.
        this.deviceScanResult = deviceScanResult;
        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 18, false, deviceScanResult.getDevice(), this);
        }
    }

    public void closeBleDevice() {
        // A connection made from a scan is closed by its device; otherwise the connection is
        // closed by MAC and 18.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    public void controlDeviceSwitch(int deviceSwitch) {
        // The requested value is kept for the 220 reply. The record's power changes only when that
        // reply arrives, not when the command is sent.
        this.deviceSwitch = deviceSwitch;
        tordaviaBleDeviceManager.postCustomData(r2Record.getMac(), 18, R2DataConvertor.controlDeviceSwitch(deviceSwitch));
    }

    public void setTemperature(float temperature) {
        // The in-memory setting and targetTemp change at once, but the new config is sent only
        // while connected. Nothing is saved until a successful 221 reply.
        r2Record.getSettings().setTargetTemp(temperature);
        targetTemp = temperature;
        if (tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(r2Record.getMac(), 18, R2DataConvertor.modifyConfig(r2Record));
        }
    }


    /**
     * Event-bus handler. For this device it reloads the last six hours, from now minus 6 * 3600 =
     * 21600 seconds up to now, in epoch seconds.
     */
    @Subscriber
    public void refreshR2Record(RefreshR2Record refreshR2Record) {
        if (refreshR2Record.getDeviceId() == r2Record.getDeviceId()) {
            getStatisticInfo(System.currentTimeMillis() / 1000 - 6 * 3600, System.currentTimeMillis() / 1000);
        }
    }

    /**
     * 获取温度记录
     */
    public void getStatisticInfo(long startTime, long endTime) {
        // Times are sent as epoch-second strings. On success the chart list is replaced, which
        // drops any points added by live readings. Errors are logged and shown as a toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        mModel.getStatisticInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<R2StatisticInfo>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }

                    @Override
                    public void onSuccess(R2StatisticInfo data) {
                        TordaviaLog.d("StatisticInfo:" + "data:" + data);
                        r2BarChartDataList = handleStatisticList(data);
                        if (mRootView != null) {
                            mRootView.refreshChartLine(r2BarChartDataList);
                        }
                    }
                });
    }


    /**
     * 处理获取的温度记录
     */
    public final List<R2BarChartData> handleStatisticList(R2StatisticInfo r2StatisticInfo) {
        // Maps each record to a point holding its record time and temperature, in list order. A
        // null record list gives an empty list rather than null.
        List<R2BarChartData> infoList = new ArrayList<>();
        if (r2StatisticInfo.getR2Records() != null) {
            for (int i = 0; i < r2StatisticInfo.getR2Records().size(); i++) {
                R2BarChartData r2BarChartData = new R2BarChartData(r2StatisticInfo.getR2Records().get(i).getRecordTime(), r2StatisticInfo.getR2Records()
                        .get(i).getTemp());
                infoList.add(r2BarChartData);
            }
        }
        return infoList;
    }


    /**
     * Keeps isConnecting in step with the connection. After each case's own work, the state is
     * always forwarded to the view last.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTED:
                TordaviaLog.d(";");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnecting = false;
                // After a connect, waits 2000 ms on the main thread and then has the manager start
                // with the record. This applies only to connections begun from a scan result.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            if (deviceScanResult != null) {
                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), r2Record);
                            }
                        }
                        , 2000);
                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                isConnecting = true;
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // Both a disconnect and a failed connect close the device and redraw the saved
                // record.
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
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
    public void onError(TordaviaBleClient client, int error) {

    }

    /**
     * Dispatches on the command code: 210 replaces and saves the whole record, 221 confirms a
     * settings change, and 220 confirms a switch change. Other codes are ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 210:
                TordaviaLog.d(TAG, "接受指令210");
                r2Record = (R2Record) deviceInfos;
                r2Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
                }
                break;
            case 221:
                // A first data byte of 1 means success, and only then is the pending targetTemp
                // stored and saved.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                        r2Record.getSettings().setTargetTemp(targetTemp);
                        r2Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(r2Record);
                        }
                    }
                }
                break;
            case 220:
                TordaviaLog.d(TAG, "接受指令220");
                // On success, switching off (deviceSwitch 0) sets power 0 and reports the record
                // to the server, while switching on only sets power 1 locally. The record is saved
                // and redrawn even when the reply's first byte is not 1.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    if (deviceSwitch == 0) {
                        r2Record.setPower(0);
                        update((BaseActivity) activity, 18, deviceId, r2Record, this);
                    } else {
                        r2Record.setPower(1);
                    }
                }
                r2Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通知官方服务器
     */
    public void update(BaseActivity activity, int deviceType, long deviceId, final DeviceInfos deviceRecord, DeviceBindUtils
            .DeviceBindResultListener deviceBindResultListener) {
        // Sends the device id and the record as R2UpdateParam JSON under key kv. Success and
        // failure both call the listener's uploadServerFinish. Only success posts
        // DeviceStateUpdateEvent with 18 and the record's device id.
        R2Record record = (R2Record) deviceRecord;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", new Gson().toJson(new R2UpdateParam(record)));
        WebModelRepository.getInstance().r2Update(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String response) {
                TordaviaLog.d("r2 update success");
                LogcatStorageHelper.addLog("r2 update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
                EventBus.getDefault().post(new DeviceStateUpdateEvent(18, deviceRecord.getDeviceId()));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("r2 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("r2 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }

            }
        });
    }

    /**
     * Event-bus handler for live readings. When the device id matches, it copies the status, time,
     * temperature, power and warning fields into the held record while keeping its settings. It
     * then saves the record, redraws the view and adds a chart point.
     */
    @Subscriber
    public void receiveDeviceState(R2Data r2Data) {
        TordaviaLog.d(TAG, "接受指令230");
        R2Record r2Data1 = r2Data.getR2Record();
        if (deviceId == r2Data1.getDeviceId()) {
            r2Record.setHeatStatus(r2Data1.getHeatStatus());
            r2Record.setHeatStatusTime(r2Data1.getHeatStatusTime());
            r2Record.setLeftTime(r2Data1.getLeftTime());
            r2Record.setHighWarning(r2Data1.getHighWarning());
            r2Record.setTempTime(r2Data1.getTempTime());
            r2Record.setTemp(r2Data1.getTemp());
            r2Record.setPower(r2Data1.getPower());
            r2Record.setCurrentWarning(r2Data1.getCurrentWarning());
            r2Record.setLackWarning(r2Data1.getLackWarning());
            r2Record.setVoltageWarning(r2Data1.getVoltageWarning());
            r2Record.setNoUpWarning(r2Data1.getNoUpWarning());
            r2Record.save();
            if (mRootView != null) {
                mRootView.setupViews(r2Record);
            }
            saveNewDataToLocalAndRefreshView(r2Record);
        }
    }

    /**
     * 把蓝牙实时更新的数据写到本地并更新图标
     */
    public void saveNewDataToLocalAndRefreshView(R2Record r2Record) {
        // The new point is stamped with the phone's current time in seconds, not the reading's
        // tempTime. The caller has already saved the record.
        r2BarChartDataList.add(new R2BarChartData(System.currentTimeMillis() / 1000, r2Record.getTemp()));
        if (mRootView != null) {
            mRootView.refreshChartLine(r2BarChartDataList);
        }
    }

    public void sendDataStreamRequest() {
        // Requests statistics from the device only while it is connected under 18.
        if (tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac(), 18)) {
            tordaviaBleDeviceManager.postCustomData(r2Record.getMac(), 18, R2DataConvertor.getStatisticInfo());
        }
    }


    @Override
    public void onStreamDataProgress(final float progress) {

    }


    /**
     * update is given this presenter as its listener at the 220 reply, so that upload's finish
     * arrives here.
     */
    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Takes the connected device's info as the record. The manager then syncs server config either
     * by MAC and device id, when there is no scan result, or by the scan result. The success
     * prompt is shown last.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("r2:HomePresenter", "连接完成");
        r2Record = (R2Record) deviceInfos;
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, r2Record.getMac(), r2Record.getDeviceId(),
                    18, this);
        }else{
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, deviceScanResult, this);
        }

        if (mRootView != null) {
            mRootView.updateConnectSuccessPrompt(r2Record);
        }
    }

    @Override
    public void onOtaStateChanged(int state,int progress) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {
    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }
}
