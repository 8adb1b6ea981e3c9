/*
 * Drives one BLE device screen and keeps a single HgRecord in step with BLE replies, EventBus
 * state events and HTTP calls. initParams must run first: it loads or creates the stored record,
 * gets the device manager singleton and registers for callbacks when a link already exists.
 * onResume redraws from the record, fetches modes, asks a linked device for its running and
 * setting info or else loads details from the server, and scans when unlinked. A scan result given
 * to connectDevice leads to the delayed handshake in onStateChanged and the server sync in
 * onConnectSuccess. Most setting changes go into the record and reach the device only while
 * linked.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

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
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves both as the BLE client listener for connection, command and state callbacks and as the
 * bind result listener handed to update and to the server config sync; the bind callbacks at the
 * end do nothing here.
 */
@ActivityScope
public class HgHomePresenter extends BasePresenter<HgHomeContract.Model, HgHomeContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Cast to BaseActivity for the server calls in update, onConnectSuccess and
     * updateActiveDivice, so it must be a BaseActivity whenever those run.
     */
    public Activity activity;
    public long deviceId;
    /**
     * The record the screen shows. It is replaced outright on command 211 and in onConnectSuccess,
     * reloaded from storage in requestUpgradeCheck, and otherwise changed field by field and
     * saved.
     */
    public HgRecord hgRecord;

    /**
     * Set on the connecting state and cleared on every other handled state, so onResume can show
     * the connecting state instead of starting a new scan while a connect is under way.
     */
    public boolean isConnecting = false;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Non-null once connectDevice has run; from then on close, listener removal and the server
     * sync address the scanned device rather than the MAC.
     */
    public DeviceScanResult deviceScanResult;

    public int deviceSwitch;
    /**
     * Holds the unit last sent by setUnit, so the reply to command 222 can write that same value
     * into the saved settings.
     */
    public int deviceUnit;

    public float targetRev;
    public float dryTime;
    /**
     * Kept as entered, while setTemperature writes ten times this value into the record's
     * settings.
     */
    public float targetTemp;

    @Inject
    public HgHomePresenter(HgHomeContract.Model model, HgHomeContract.View rootView,
                           RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed the way it was added: by scanned device when a scan result was
        // held, otherwise by MAC. The scan stop message ends any scan still running.
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
        } else {
            tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), 22, this);
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Must precede onResume and every command method, since they all read hgRecord and the
     * manager. The listener is added here only when the manager already reports the MAC connected;
     * otherwise this presenter reaches the manager as the listener argument of connectDevice.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())){
            tordaviaBleDeviceManager.addListener(hgRecord.getMac(), 22, this);
        }
        getRelatedProductsInfor();
    }

    /**
     * Mode data is fetched on every resume. Device state is requested over BLE when linked, with
     * the reply handled later in receiveBleResult, or loaded from the server otherwise.
     */
    public void onResume() {
        mRootView.setupView(hgRecord);
        getMode();
        TordaviaLog.d("hg:onResume" + tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac(), 22));
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.getHgRunningAndSettingInfo());
        } else {
            getDeviceDetail();
        }
        // A connect in progress is shown rather than interrupted; a scan starts only when not
        // connecting and the manager also reports no link for the MAC with 22.
        if (isConnecting) {
            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            if (!tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac(), 22)) {
                startScan();
            }
        }
    }

    /**
     * 获取周边设备列表
     */
    public void getRelatedProductsInfor() {
        // The server's deviceType key follows the record type code: 2 sends "HG_P", while 1 and
        // any other code, such as 0, fall back to "HG".
        Map<String, String> infor = new HashMap<>();
        if (hgRecord.getTypeCode() == 1) {
            infor.put("deviceType", "HG");
        } else if (hgRecord.getTypeCode() == 2) {
            infor.put("deviceType", "HG_P");
        } else {
            infor.put("deviceType", "HG");
        }
        infor.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // Runs on the IO scheduler and delivers on the main thread; the view null checks cover a
        // screen that is already gone when the reply arrives.
        mModel.getRelatedProductsInfor(infor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(relatedProductsInfor);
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

    @Override
    public void onStateChanged(TordaviaBleClient ble, TordaviaBLEConsts.ConnectState state) {
        // Every state, including ones not listed here, still reaches refreshBluetoothState after
        // the switch.
        switch (state) {
            case BLE_STATE_CONNECTED:
                TordaviaLog.d(";");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnecting = false;

                // start the device handshake after a short delay
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (deviceScanResult != null && deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), hgRecord);
                    }
                }, 2000);

                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                isConnecting = true;
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // The link is closed the same way it was opened, by scanned device or by MAC,
                // before the view is redrawn from the stored record.
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupView(hgRecord);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupView(hgRecord);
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
    public void onOtaStateChanged(int state, int progress) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient ble, TordaviaBleMsg msg, DeviceInfos infos) {
        // Dispatches on the command number of each reply; replies with any other command are
        // ignored.
        switch (msg.getCmd()) {
            case 65:
                TordaviaLog.d(TAG, "接受指令A");
                // Command 65 only reports activation to the server; the local isActive flag
                // changes once that upload succeeds.
                updateActiveDivice();
                break;
            case 211:
                TordaviaLog.d(TAG, "接受指令211");
                // The DeviceInfos passed with this command is taken as the whole new record, so it
                // must be an HgRecord.
                hgRecord = (HgRecord) infos;
                if (mRootView != null) {
                    mRootView.setupView(hgRecord);
                }
                // When the device unit differs from the user's temperature unit setting, setUnit
                // sends the user's unit, and the device's 222 reply then saves and uploads it.
                // Example: device unit 0 and user unit 1 sends 1; a 222 reply whose first data
                // byte is 1 then sets the stored unit to 1.
                if (hgRecord.getSettings().getUnit() != UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit()) {
                    setUnit(UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit());
                }
                break;
            case 220:
                TordaviaLog.d(TAG, "接受指令220");
                ByteUtil.toInt(msg.getData()[0]);
                break;
            case 221:
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                        // A first data byte of 1 on command 221 is followed by a request for the
                        // device's setting info.
                        tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.getHgSettingInfor());
                    }
                }
                break;
            case 222:
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                        // deviceUnit is written as the unit the device applied, so it must have
                        // been set by setUnit before this reply arrives.
                        hgRecord.getSettings().setUnit(deviceUnit);
                        hgRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(hgRecord);
                        }
                        // The presenter passes itself as listener, and its uploadServerFinish does
                        // nothing, so only the DeviceStateUpdateEvent posted on success follows
                        // the upload.
                        update((BaseActivity)activity, 22, deviceId, hgRecord, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient ble, ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient ble, int code) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }


    /**
     * 控制设备开关
     */
    public void controlDeviceSwitch(int state) {
        // Sent without the connection check that the setters below make.
        deviceSwitch = state;
        tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.controlDeviceSwitch(state));
    }

    /**
     * 设置转速
     *
     */
    public void setRev(int rev) {
        // The record changes even while unlinked and is not saved here; the device receives the
        // config built from the record only when linked.
        hgRecord.getSettings().setRev(rev);
        targetRev = rev;
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyConfig(hgRecord, false));
        }
    }

    /**
     * 设置时间
     *
     */
    public void setDryTime(int reTime) {
        // Same as setRev except that modifyConfig gets true as its second argument, as in setMode.
        hgRecord.getSettings().setDryTime(reTime);
        dryTime = reTime;
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyConfig(hgRecord, true));
        }
    }

    /**
     * 设置温度
     *
     */
    public void setTemperature(int temperature) {
        // The settings hold ten times the entered value: 45 is stored as 450, while targetTemp
        // keeps 45.
        hgRecord.getSettings().setTargetTemp(temperature * 10);
        targetTemp = temperature;
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyConfig(hgRecord, false));
        }
    }

    /**
     * 设置模式
     *
     */
    public void setMode(HgRecord hgRecord) {
        // Uses the MAC and settings of the record passed in, not the presenter's field, and saves
        // nothing.
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyConfig(hgRecord, true));
        }
    }

    /**
     * 设置臭氧时间
     *
     */
    public void setOzoneTime(HgRecord hgRecord) {
        // Like setMode, this reads the record passed in and saves nothing; only the ozone config
        // is sent.
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyOzoneConfig(hgRecord));
        }
    }

    /**
     * Called once the manager finishes the connect. The returned record replaces the local one,
     * and the server config sync uses the MAC and device id when no scan result is held, or the
     * scan result otherwise, with this presenter as listener in both.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("hg:HomePresenter", "连接完成");
        hgRecord = (HgRecord) deviceInfos;
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity)activity, hgRecord.getMac(), hgRecord.getDeviceId(), 22, this);
        } else {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity)activity, deviceScanResult, this);
        }
        if (mRootView != null) {
            mRootView.updateConnectSuccessPrompt(hgRecord);
        }
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Nothing happens when the MAC is already linked, or when a permission, location service
        // or Bluetooth check fails; the view then keeps its current state.
        if (!tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            // From Android 12 scanning also needs the Bluetooth scan, connect and advertise
            // runtime permissions; older versions need fine location only, and both branches
            // require location services and Bluetooth to be on.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                        && CommonUtils.checkGPSIsOpened(mApplication)
                        && checkBlueTooth()) {
                    mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                    // A connect starts only when a scan result is later handed to connectDevice.
                    DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.HG);
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkGPSIsOpened(mApplication)
                        && checkBlueTooth()) {
                    mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                    DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.HG);
                }
            }
        }
    }

    /**
     * 查看蓝牙是否打开
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * 连接设备
     *
     */
    public void connectDevice(DeviceScanResult scanResult) {
        // Stored before connecting, so the delayed handshake, close and server sync that follow
        // all pick the scanned device.
        deviceScanResult = scanResult;
        if (tordaviaBleDeviceManager != null) {
            // Called directly with a null client to mark and show the connecting state before the
            // manager starts; the client argument is not read in onStateChanged.
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 22, false, scanResult.getDevice(), this);
        }
    }

    /**
     * Makes the same choice as onDestroy: the scanned device when one is held, else the MAC with
     * 22.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Called by EventBus for each posted HgData. Events for other device ids are dropped; for this
     * one, runtime fields, ozone state and three settings are copied onto the existing record, so
     * fields not listed, such as the custom mode values and the mode list, keep their local values
     * through the save.
     */
    @Subscriber
    public void receiveDeviceState(HgData msg) {
        TordaviaLog.d(TAG, "接受指令230");
        HgRecord hgRecord = msg.getHgRecord();
        if (deviceId == hgRecord.getDeviceId()) {
            this.hgRecord.setPower(hgRecord.getPower());
            this.hgRecord.setLedState(hgRecord.getLedState());
            this.hgRecord.setAnionState(hgRecord.getAnionState());
            this.hgRecord.setTemp(hgRecord.getTemp());
            this.hgRecord.setHumidity(hgRecord.getHumidity());
            this.hgRecord.setRemainTime(hgRecord.getRemainTime());
            this.hgRecord.setTotalTime(hgRecord.getTotalTime());
            this.hgRecord.setStatus(hgRecord.getStatus());
            this.hgRecord.setErrCode(hgRecord.getErrCode());
            this.hgRecord.setErrData(hgRecord.getErrData());
            this.hgRecord.setWarmUp(hgRecord.getWarmUp());
            this.hgRecord.setOzoneState(hgRecord.getOzoneState());
            this.hgRecord.setOzoneLeftTime(hgRecord.getOzoneLeftTime());
            // The three settings are copied only when the local record already has a settings
            // object.
            if (this.hgRecord.getSettings() != null){
                this.hgRecord.getSettings().setTargetTemp(hgRecord.getSettings().getTargetTemp());
                this.hgRecord.getSettings().setRev(hgRecord.getSettings().getRev());
                this.hgRecord.getSettings().setDryTime(hgRecord.getSettings().getDryTime());
            }
            this.hgRecord.save();

            if (mRootView != null) {
                mRootView.setupView(this.hgRecord);
            }

        }
    }

    /**
     * Uploads the record as "id" plus a "kv" JSON string that Gson builds from HgUpdateParam. The
     * listener's uploadServerFinish is called on success and failure alike; only success posts a
     * DeviceStateUpdateEvent, which carries 22 and the record's device id.
     */
    public void update(BaseActivity activity, int deviceType, long deviceId, DeviceInfos deviceInfos, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {

        HgRecord hgRecord = (HgRecord) deviceInfos;

        HashMap<String, String> for_update = new HashMap<>();
        for_update.put("id", String.valueOf(deviceId));
        for_update.put("kv", new Gson().toJson(new HgUpdateParam(hgRecord)));
        WebModelRepository.getInstance();
        WebModelRepository.hgUpdate(activity, for_update, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TordaviaLog.d("hg update success");
                LogcatStorageHelper.addLog("hg update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
                EventBus.getDefault().post(new DeviceStateUpdateEvent(22, deviceInfos.getDeviceId()));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("hg update fail " + error.getMsg());
                LogcatStorageHelper.addLog("hg update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }


    /**
     * Runs when onResume finds no BLE link. It copies the same runtime fields as
     * receiveDeviceState plus isActive and typeCode, but not the ozone fields, then saves and
     * redraws; the request is bound to the view's lifecycle.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getHgDeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HgRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(HgRecord hgRecord) {
                        HgHomePresenter.this.hgRecord.setPower(hgRecord.getPower());
                        HgHomePresenter.this.hgRecord.setLedState(hgRecord.getLedState());
                        HgHomePresenter.this.hgRecord.setAnionState(hgRecord.getAnionState());
                        HgHomePresenter.this.hgRecord.setTemp(hgRecord.getTemp());
                        HgHomePresenter.this.hgRecord.setHumidity(hgRecord.getHumidity());
                        HgHomePresenter.this.hgRecord.setRemainTime(hgRecord.getRemainTime());
                        HgHomePresenter.this.hgRecord.setTotalTime(hgRecord.getTotalTime());
                        HgHomePresenter.this.hgRecord.setStatus(hgRecord.getStatus());
                        HgHomePresenter.this.hgRecord.setErrCode(hgRecord.getErrCode());
                        HgHomePresenter.this.hgRecord.setErrData(hgRecord.getErrData());
                        HgHomePresenter.this.hgRecord.setWarmUp(hgRecord.getWarmUp());
                        HgHomePresenter.this.hgRecord.setIsActive(hgRecord.getIsActive());
                        HgHomePresenter.this.hgRecord.setTypeCode(hgRecord.getTypeCode());
                        if (HgHomePresenter.this.hgRecord.getSettings() != null) {
                            HgHomePresenter.this.hgRecord.getSettings().setTargetTemp(hgRecord.getSettings().getTargetTemp());
                            HgHomePresenter.this.hgRecord.getSettings().setRev(hgRecord.getSettings().getRev());
                            HgHomePresenter.this.hgRecord.getSettings().setDryTime(hgRecord.getSettings().getDryTime());
                        }
                        if (HgHomePresenter.this.hgRecord != null) {
                            HgHomePresenter.this.hgRecord.save();
                            if (mRootView != null) {
                                mRootView.setupView(HgHomePresenter.this.hgRecord);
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
     * Stores the three custom values locally only; nothing is sent to the device or server here.
     */
    public void saveCustomModeData(int customTargetTemp, int customRev, int customTime) {
        hgRecord.setCustomTargetTemp(customTargetTemp);
        hgRecord.setCustomRev(customRev);
        hgRecord.setCustomTime(customTime);
        hgRecord.save();
    }

    /**
     * deviceUnit is set even while unlinked, but without a link no 222 reply comes to save it.
     */
    public void setUnit(int unit) {
        deviceUnit = unit;
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyUnit(unit));
        }
    }

    /**
     * Sent only while linked; the record's isActive flag changes later, in updateActiveDivice,
     * which runs on command 65.
     */
    public void activateDevice() {
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.activateDevice());
        }
    }

    /**
     * Sends an HgUpdateParam built from 1 as the "kv" JSON. Only on success is isActive set to 1
     * and saved locally; a failure is only logged and leaves the local flag unchanged.
     */
    public void updateActiveDivice() {
        HashMap<String, String> for_update = new HashMap<>();
        for_update.put("id", String.valueOf(deviceId));
        for_update.put("kv", new Gson().toJson(new HgUpdateParam(1)));
        WebModelRepository.getInstance();
        WebModelRepository.hgUpdate((BaseActivity) activity, for_update, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hgRecord.setIsActive(1);
                hgRecord.save();
                TordaviaLog.d("hg activate device success");
                LogcatStorageHelper.addLog("hg activate device success");
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("hg activate device fail");
                LogcatStorageHelper.addLog("hg activate device fail");
            }

        });

    }

    /**
     * Sends the device id, hardware and firmware as strings. The OTA flag for the device is set
     * when a file is offered and cleared otherwise, before the record is reloaded from storage for
     * the version check.
     */
    public void requestUpgradeCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", hgRecord.getHardware() + "");
        params.put("firmware", hgRecord.getFirmware() + "");
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result == null || result.getFile() == null) {
                            DeviceCenterUtils.deleteHgOtaDevicesFlag(deviceId);
                        } else {
                            DeviceCenterUtils.addHgOtaDevice(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupUpdateIcon(hgRecord);
                        }
                        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
                        // A non-empty minimum version above the stored firmware forces the
                        // upgrade: firmware 3 with minimum "5" shows the forced window even when a
                        // file is offered. Otherwise a file leads to the recommend window and no
                        // file leads to noUpgrade.
                        if (!TextUtils.isEmpty(result.getMiniVersion()) && hgRecord.getFirmware() < Integer.parseInt(result.getMiniVersion())) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else {
                            if (result.getFile() != null) {
                                if (mRootView != null) {
                                    mRootView.showRecommendUpgradeWindow(result);
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.noUpgrade();
                                }
                            }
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
     * Local only: the remaining time is saved without contacting the device.
     */
    public void changeRecordRemainTime(int remianTime) {
        hgRecord.setRemainTime(remianTime);
        hgRecord.save();
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    /**
     * Requests the mode list by device id, bound to the view's lifecycle; a non-empty reply
     * replaces the record's list and is saved before the mode list view refreshes.
     */
    public void getMode() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.getMode(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<ModeData>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<ModeData> list) {
                        // An empty or null list is not stored, and the saved list is kept as is.
                        // The list is requested again on the next onResume.
                        if (list == null || list.size() == 0) {
                            TordaviaLog.d("hg getMode empty list");
                        } else {
                            hgRecord.setModeDataList(list);
                            hgRecord.save();
                            if (mRootView != null) {
                                mRootView.refreshModeList(hgRecord);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

}
