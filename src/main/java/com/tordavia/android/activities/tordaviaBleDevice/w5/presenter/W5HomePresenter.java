/*
 * Presenter for one device's home screen that keeps a locally stored W5Record in step with the
 * server and with a Bluetooth LE link. initParams loads the record by device id, draws it, starts
 * several server fetches and, after a 300 ms delay, starts the connection flow. That flow either
 * reports an existing local connection or asks W5BleUtils2 for a remote status, which leads to a
 * local scan, a remote connect or a success report. Scan results, connection states and parsed BLE
 * replies arrive through event-bus subscribers and listener callbacks; they update the shared
 * record and a W5StatusCenter, whose onStatusRefresh callback sets the connectFlag that the click
 * and resume handlers read. Control commands store the requested values in fields first and write
 * them into the record only when a reply or a send confirmation arrives.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.RefreshW5DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleStatusEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5StatusCenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Scoped to one activity. Most callbacks check mRootView for null because server replies and BLE
 * events can arrive after the view is gone.
 */
@ActivityScope
public class W5HomePresenter extends BasePresenter<W5HomeContract.Model, W5HomeContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener, W5BleViewListener,
        W5ControlBleListener, W5StatusCenter.StatusListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BaseActivity activity;
    /**
     * Shared singleton from getInstance, so connections and listeners registered on it can outlive
     * this screen; onDestroy removes this presenter's listener again.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Set only by the first scan result whose address matches the record's MAC, and cleared on
     * disconnect or connect failure so that a later scan is accepted again. Whether it is null
     * also decides which overload closeBleDevice and onDestroy use.
     */
    public DeviceScanResult deviceScanResult;
    public boolean isConnecting = false;
    /**
     * The record every callback reads and edits. Several paths replace it with a fresh copy from
     * W5Utils, so code must not keep its own reference across callbacks.
     */
    public W5Record w5Record;
    public long deviceId;
    public TordaviaBLEConsts.ConnectState connectState;
    /**
     * Runs connection-state handling on the main looper; onDestroy nulls it, after which
     * onStateChanged drops every state.
     */
    public MainHandler mainHandler;

    /**
     * Lets onResume skip the resume that follows initParams, which has already scheduled
     * startScan.
     */
    public boolean isFirstInto = true;

    public boolean deviceNoFound = false;

    /**
     * Result of ownBleDevice, true until that callback answers; clickWarnTip reads it to decide
     * whether to walk the permission checks first.
     */
    public boolean deviceFlag = true;

    /**
     * Mirrors the status center: true while the last refreshed status is 2 or 3.
     */
    public boolean connectFlag = false;

    /**
     * True only for the single status refresh that moves from 1 to 2 or 3; see handleType.
     */
    public boolean successFlag = false;

    /**
     * Status seen on the previous refresh, read by handleType.
     */
    public int lastType = 0;

    /**
     * Tells the reply handlers which command is pending: 0 for power or mode, 1 for smart working
     * and sleep times, 2 for the no-disturb switch, -1 before any command. onControlSend and reply
     * 221 write back different fields depending on it.
     */
    public int controlDeviceType = -1;
    /**
     * control data
     */
    public int power;
    /**
     * Requested mode. Together with power, workTime and dormantTime it holds the values of the
     * pending command; they reach the record only after the device confirms.
     */
    public int mode;
    public int workTime;
    /**
     * Seeded from the stored settings in initParams, so before any command the pending times equal
     * the stored ones.
     */
    public int dormantTime;

    /**
     * The 2-second delay started on BLE_STATE_CONNECTED; kept so onDestroy can cancel a delay that
     * is still pending.
     */
    public Disposable connectDisposable;
    /**
     * Passed on to PermissionDialogActivity when permissions are requested.
     */
    public String tag;

    /**
     * The 300 ms delay that starts the first connection attempt; disposed in onDestroy.
     */
    public Disposable disposable;

    @Inject
    public W5HomePresenter(W5HomeContract.Model model, W5HomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        // The model and view are injected; activity, deviceId and w5Record stay unset until
        // initParams runs, so initParams must be called before any other method.
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // The handler is bound to the main looper, so runnables posted from BLE threads run on the
        // UI thread.
        mainHandler = new MainHandler(activity);
        // The status center starts as connect-failed locally and prepare remotely, and reports
        // every change back through onStatusRefresh.
        w5StatusCenter = new W5StatusCenter(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED, W5BleStateUtils.RemoteBleStatus.prepare, this);
    }


    /**
     * Entry point of the screen. Callers must not use the presenter if the record is missing,
     * because initParams then closes the view and returns before any fetch, timer or receiver is
     * set up.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        // The view is cast to BaseActivity, so the view must be an activity; the same object is
        // used for permission checks and foreground tests.
        this.activity = (BaseActivity) mRootView;
        this.tag = tag;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        // Registers for callbacks only when the manager already knows this MAC for type 14, so
        // that an existing connection reports to this screen; new connections register through
        // connectDevice.
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.addListener(w5Record.getMac(), 14, this);
        }
        TordaviaLog.d("w5Test-Inter", "deviceId:" + w5Record.getDeviceId() + "mode:" + w5Record.getMode() + ",powerStatus:" + w5Record.getPowerStatus());
        workTime = w5Record.getSettings().getSmartWorkingTime();
        dormantTime = w5Record.getSettings().getSmartSleepTime();

        // Draws the stored copy at once; the server copy replaces it when getDeviceData returns.
        mRootView.setupViews(w5Record);
        // The timer runs on the io scheduler, is bound to the view's lifecycle and delivers on the
        // main thread, so startScan never runs for a screen that has already been torn down.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startScan();
            }
        });
        getDeviceData();
        getAddWaterRecord(0);
        registerBroadcastReceiver();
        // The ownership answer is kept in the field and in the record, saved, and announced with a
        // DeviceStateUpdateEvent so other screens can refresh.
        W5BleUtils2.getInstance().ownBleDevice(new W5BleUtils2.BleDeviceListener() {
            @Override
            public void onResult(boolean flag) {
                W5HomePresenter.this.deviceFlag = flag;
                w5Record.setDeviceFlag(flag);
                w5Record.save();
                EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
            }
        });
        getRelatedProductsInfor();
    }

    /**
     * Sends the record's id, hardware and firmware numbers and shows exactly one of three
     * outcomes: forced upgrade, recommended upgrade or no upgrade.
     */
    public void requestUpgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(w5Record.getHardware()));
        params.put("firmware", String.valueOf(w5Record.getFirmware()));
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
            @Override
            public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                // Reloads the record before comparing, so the firmware number is the stored one
                // and not a stale copy.
                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                // A forced upgrade wins when a minimum version is given and the firmware is lower.
                // For example firmware 3 with miniVersion "5" forces, while firmware 5 with a file
                // present only recommends.
                if (!TextUtils.isEmpty(result.getMiniVersion()) && w5Record.getFirmware() < Integer.parseInt(result.getMiniVersion())) {
                    if (mRootView != null) {
                        mRootView.showForceUpgradeWindow();
                    }

                } else if (result.getFile() != null) {
                    if (mRootView != null) {
                        mRootView.showRecommendUpgradeWindow(result);
                    }
                } else {
                    if (mRootView != null) {
                        mRootView.noUpgrade();
                    }
                }
                // The OTA flag depends only on whether a file is offered, so a forced upgrade also
                // marks the device.
                if (result.getFile() != null) {
                    DeviceCenterUtils.addW5OtaDevice(deviceId);
                } else {
                    DeviceCenterUtils.deleteW5OtaDevicesFlag(deviceId);
                }
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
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
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Listens on LocalBroadcastManager, so only broadcasts sent inside this app process reach it.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);

                // Connect success and control success both trigger a refresh that merges through
                // setServerData2; a failed or cancelled connect changes nothing here.
                switch (intent.getAction()) {
                    case "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL":
                        break;
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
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
     * Called from onDestroy, which must therefore run only after registerBroadcastReceiver has
     * run.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    public RelatedProductsInfor relatedProductsInfor;

    /**
     * Asks the server for related product information for the record's device family and keeps the
     * answer for clickWarnTip.
     */
    public void getRelatedProductsInfor() {
        String deviceType;
        // Maps the type code to a device type string. For example code 4 sends "W4X", and any code
        // outside 1 to 6 sends the same string as code 2.
        if (w5Record.getTypeCode() == 1) {
            deviceType = "W5";
        } else if (w5Record.getTypeCode() == 2) {
            deviceType = "W5C";
        } else if (w5Record.getTypeCode() == 3) {
            deviceType = "W5N";
        } else if (w5Record.getTypeCode() == 4) {
            deviceType = "W4X";
        } else if (w5Record.getTypeCode() == 5) {
            deviceType = "CTW2";
        } else if (w5Record.getTypeCode() == 6) {
            deviceType = "W4X_UVC";
        } else {
            deviceType = "W5C";
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", deviceType);
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
            @Override
            public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                // Stored in a field because clickWarnTip passes part of it to the settings screen
                // later.
                W5HomePresenter.this.relatedProductsInfor = relatedProductsInfor;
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

    /**
     * Loads the add-water history from startIndex onward; initParams and onResume always ask from
     * index 0.
     */
    public void getAddWaterRecord(int startIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startIndex", Integer.toString(startIndex));
        mModel.getAddWaterRecord(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<AddWaterRecord>(mErrorHandler) {
            @Override
            public void onSuccess(AddWaterRecord addWaterRecord) {
                if (mRootView != null) {
                    mRootView.setAddWaterRecord(addWaterRecord);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    // The view is told the refresh failed before the message is shown, so it can
                    // end its refresh state.
                    mRootView.refreshAddWaterRecordFail();
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }


    /**
     * Plain refresh, merged into the record with setServerData.
     */
    private void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * Fetches the device detail and merges the server copy into the held record rather than
     * replacing it; updateConfigure picks setServerData2 for broadcast-driven refreshes and
     * setServerData otherwise. The merged record is saved and redrawn.
     */
    private void getDeviceData(boolean updateConfigure) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Skips the request when there is no model.
        if (mModel != null) {
            mModel.deviceDetail(params).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                @Override
                public void onSuccess(W5Record w5Record) {
                    if (mRootView == null) {
                        return;
                    }
                    if (updateConfigure) {
                        W5HomePresenter.this.w5Record.setServerData2(w5Record);
                    } else {
                        W5HomePresenter.this.w5Record.setServerData(w5Record);
                    }
                    W5HomePresenter.this.w5Record.save();
                    mRootView.setupViews(W5HomePresenter.this.w5Record);
                }

                @Override
                public void _onError(ErrorInfor error) {
                    TordaviaLog.d(error.getMsg());
                    // Errors go to a toast directly instead of through the view.
                    TordaviaToast.showToast(error.getMsg());
                }
            });
        }

    }


    /**
     * Despite its name it scans only indirectly: when the manager already reports the device it
     * marks the link connected and calls cancelBle, otherwise it starts the remote check in
     * startConnect.
     */
    public void startScan() {
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            W5BleUtils2.getInstance().cancelBle(w5Record, this);
        } else {
            startConnect();
        }
    }

    private void startConnect() {
        // Resets the status kept by W5BleUtils2 so the check below starts fresh.
        W5BleUtils2.getInstance().resetStatus(w5Record);
        W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
            @Override
            public void onApiFailed(String msg) {
                if (mRootView != null) {
                    mRootView.showMessage(msg);
                }
            }

            @Override
            public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                // Any remote status other than connect_success also starts a local scan, so for
                // prepare and connecting a local scan and the remote path run side by side.
                if (status != W5BleStateUtils.RemoteBleStatus.connect_success) {
                    startScan2();
                }
                switch (status) {
                    case prepare:
                        // Asks W5BleUtils2 to connect through the remote path, with this presenter
                        // as the listener for its results.
                        W5BleUtils2.getInstance().bleConnect(w5Record, W5HomePresenter.this);
                        break;
                    case connecting:
                        w5StatusCenter.setStatus2(W5BleStateUtils.RemoteBleStatus.connecting);
                        break;
                    case connect_success:
                        // A remote connection is already up, so any local scan is stopped before
                        // the status center is told.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        w5StatusCenter.setStatus2(W5BleStateUtils.RemoteBleStatus.connect_success);
                        break;
                }
            }
        });
    }

    /**
     * Starts a local scan for the record's device type, or reports the existing local connection.
     */
    private void startScan2() {
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
        } else {
            // mApplication is nulled in onDestroy, so a late call stops here.
            if (mApplication == null) {
                return;
            }

            // On Android 12 (API 31, S) and later, fine location plus the three Bluetooth runtime
            // permissions are needed; below that only fine location. In both cases location
            // services and Bluetooth must also be on, and any failed check ends in the
            // connect-failed status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_SCAN") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_ADVERTISE")) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(this.activity)) {

                        // The scan status is set before the scan starts.
                        w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        // The type code picks the scan filter; for example code 3 scans for 30000
                        // ms, that is 30 seconds, for W5N devices.
                        if (w5Record.getTypeCode() == 1) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
                        } else if (w5Record.getTypeCode() == 2) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
                        } else if (w5Record.getTypeCode() == 3) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
                        } else if (w5Record.getTypeCode() == 4) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
                        } else if (w5Record.getTypeCode() == 5) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
                        } else if (w5Record.getTypeCode() == 6) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
                        }
                    } else {
                        w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                    }
                } else {
                    w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                }
            } else {
                if (CommonUtils.checkPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(this.activity)) {
                        w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        if (w5Record.getTypeCode() == 1) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
                        } else if (w5Record.getTypeCode() == 2) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
                        } else if (w5Record.getTypeCode() == 3) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
                        } else if (w5Record.getTypeCode() == 4) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
                        } else if (w5Record.getTypeCode() == 5) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
                        }   else if (w5Record.getTypeCode() == 6) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
                        }
                    } else {
                        w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                    }
                } else {
                    w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                }
            }
        }
    }


    /**
     * 连接蓝牙辅助页
     */
    public void bleVideoWindow() {
        // The view is cast to Activity to read shared preferences.
        boolean isShow = DataHelper.getBooleanSF((Activity) mRootView, "W5_BLE_CONNECT_GUIDE_SHOWED");
        if (!isShow) {
            bleProduct();
        }
    }

    /**
     * Fetches guide content and passes the value under the "video" key to bleWindow; the loop
     * stops at the first match, and a map without that key shows nothing.
     */
    private void bleProduct() {
        mModel.bleProduct().subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
            @Override
            public void onSuccess(Map<String, Object> map) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getKey().equals("video")) {
                        if (mRootView != null) {
                            // The value is cast to String, so a value of another type under
                            // "video" would throw a ClassCastException.
                            mRootView.bleWindow((String) entry.getValue());
                        }
                        break;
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
     * Handles scan events posted on the event bus for every screen; the checks below filter them
     * down to this record.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (result.getDeviceType() == 14) {
                    if (CommonUtil.isForeground(activity)) {
                        // Accepts only the first result while the activity is in the foreground,
                        // and only if its address matches the record's MAC after deviceMacFormat,
                        // compared without case. Later results are ignored until deviceScanResult
                        // is cleared again.
                        if (this.deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))) {
                            // Stops scanning as soon as the device is found, before any connection
                            // work.
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                            this.deviceScanResult = result;
                            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                                @Override
                                public void onApiFailed(String msg) {
                                    if (mRootView != null) {
                                        mRootView.showMessage(msg);
                                    }
                                }

                                @Override
                                public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                                    // Connects locally only when the remote side is not already
                                    // connected; onStateChanged is called with a null client first
                                    // so the view shows connecting before connectDevice runs.
                                    if (status != W5BleStateUtils.RemoteBleStatus.connect_success) {
                                        onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                                        tordaviaBleDeviceManager.connectDevice(activity, 14, false, deviceScanResult.getDevice(), W5HomePresenter.this);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case SCAN_FINISH:
                // A finished scan with no match shows the not-found state and the connect-failed
                // status.
                if (this.deviceScanResult == null) {
                    mRootView.setDeviceNotFound(true);
                    w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                }
                break;
        }
    }


    @Override
    public void onStateChanged(TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                            break;

                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 2 seconds after the link comes up before startConnectDevice,
                            // and does nothing if the scan result was cleared in the meantime, for
                            // example by a disconnect.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (tordaviaBleDeviceManager == null || deviceScanResult == null) {
                                        return;
                                    }
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), w5Record);
                                }
                            });
                            break;

                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // closeBleDevice runs before deviceScanResult is cleared, so it still
                            // closes through the scanned device.
                            closeBleDevice();
                            mRootView.setDeviceNotFound(false);
                            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
                            if (mRootView != null) {
                                // Reloads the stored record so the view drops any state shown
                                // during the session.
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            // Clearing the scan result lets the next matching scan result be
                            // accepted.
                            deviceScanResult = null;
                            break;

                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Handled the same way as a disconnect, but with the connect-failed
                            // status.
                            closeBleDevice();
                            mRootView.setDeviceNotFound(false);
                            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            deviceScanResult = null;
                            break;
                    }
                }
            });

        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos w5RecordInfor) {

    }

    @Override
    public void onError(TordaviaBleClient client, int error) {
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + error);
        LogcatStorageHelper.addLog(getClass().getSimpleName() + "errCode:" + error);
        closeBleDevice();
        w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor infor) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int status, int progress) {

    }


    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg bleMsg, DeviceInfos w5RecordInfor) {
        w5Record.setW5Record((W5Record) w5RecordInfor);
        switch (bleMsg.getCmd()) {
            // Reply 211 completes a connection: the record is uploaded, cached scan results are
            // cleared, the view is told, the status becomes connected and cancelBle is called.
            case 211:
                update(activity, 14, deviceId, w5RecordInfor, this);
                DeviceScanManager.getInstance().clearResultList();
                if (mRootView != null) {
                    mRootView.setDeviceNotFound(false);
                    mRootView.connectSuccess(w5Record);
                }
                w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                W5BleUtils2.getInstance().cancelBle(w5Record ,this);
                break;
            case 230:
                // Reply 230 saves and draws the copied data, then uploads it.
                w5Record.save();
                if(mRootView !=null){
                    mRootView.setupViews(w5Record);
                }
                update(activity, 14, deviceId, w5RecordInfor, this);
                break;
            case 220:
                // Reply 220 applies the pending power and mode from turnOnOff or changeDeviceMode,
                // then saves, draws and uploads the record.
                w5Record.setPowerStatus(power);
                w5Record.setMode(mode);
                w5Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                update(activity, 14, deviceId, w5Record, this);
                break;
            case 221:
                // For reply 221 a device id of -1 takes the failure branch with a Bind_failed
                // toast; otherwise the loading view closes and the pending times are applied if
                // controlDeviceType is 1.
                if (w5RecordInfor.getDeviceId() != -1) {
                    mRootView.hideLoading();
                    if (controlDeviceType == 1) {
                        w5Record.getSettings().setSmartWorkingTime(workTime);
                        w5Record.getSettings().setSmartSleepTime(dormantTime);
                    }
                    w5Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(w5Record);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(deviceId));
                    // Only the changed setting goes to the server: the two smart times for type 1,
                    // otherwise the no-disturb switch already held in the record.
                    W5UpdateParam param = new W5UpdateParam();
                    if (controlDeviceType == 1) {
                        param.setSmartWorkingTime(workTime);
                        param.setSmartSleepTime(dormantTime);
                    } else {
                        param.setNoDisturbingSwitch(w5Record.getSettings().getNoDisturbingSwitch());
                    }
                    map.put("kv", new Gson().toJson(param));
                    if (mModel != null) {
                        mModel.update(map).subscribeOn(Schedulers.io()).
                                compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                                    @Override
                                    public void onSuccess(String msg) {
                                        EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
                                    }

                                    @Override
                                    public void _onError(ErrorInfor error) {
                                        mRootView.hideLoading();
                                        if (mRootView != null) {
                                            mRootView.showMessage(error.getMsg());
                                        }
                                    }
                                });
                    }
                } else {
                    mRootView.hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;

        }
    }

    /**
     * Uploads the whole record as a JSON "kv" parameter. The listener's uploadServerFinish runs on
     * success and on failure alike, so the device-list refresh it triggers happens either way.
     */
    public void update(BaseActivity activity, int pos, long deviceId, DeviceInfos w5RecordInfor, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        // The info is cast to W5Record, so only records of that class can be passed.
        W5Record w5Record = (W5Record) w5RecordInfor;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        W5UpdateParam param = new W5UpdateParam(w5Record);
        params.put("kv", new Gson().toJson(param));
        // A record whose hardware number is 0 is never uploaded, and the listener is then not
        // called.
        if (w5Record.getHardware() == 0)
            return;
        {
            WebModelRepository.getInstance().w5Update(activity, params, new TordaviaCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    TordaviaLog.d("w5 update success");
                    LogcatStorageHelper.addLog("w5 update success");
                    if (deviceBindResultListener != null) {
                        deviceBindResultListener.uploadServerFinish();
                    }
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaLog.d("w5 update fail " + error.getMsg());
                    LogcatStorageHelper.addLog("w5 update fail " + error.getMsg());
                    if (deviceBindResultListener != null) {
                        deviceBindResultListener.uploadServerFinish();
                    }
                }
            });
        }

    }

    /**
     * Loads the scheduled remind type, caches its JSON under a system-map key and hands it to the
     * view; a null result is ignored.
     */
    public void getRemindType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("scheduleAppoint", String.valueOf(1));
        mModel.scheduleRemindType(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RemindType>(mErrorHandler) {

                    @Override
                    public void onSuccess(RemindType remindType) {
                        if (remindType != null) {
                            CommonUtils.addSysMap("CHANGE_WATER_REMIND_TYPE", new Gson().toJson(remindType));
                            mRootView.receiveRemindType(remindType);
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
     * Marks a type-1 command pending and stores the times; the record changes only when
     * onControlSend or reply 221 confirms.
     */
    public void changeSmartModeTime(int workTime, int dormantTime) {
        controlDeviceType = 1;
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        postBleMsg(W5DataConvertor.changeSmartMode(workTime, dormantTime, w5Record));
    }

    /**
     * Unlike the other commands, the switch is written into the held record at once because
     * setConfigInfo builds the command from the record; it is saved only when a confirmation
     * arrives.
     */
    public void setNoDisturbingSwitch(int noDisturbingSwitch) {
        controlDeviceType = 2;
        w5Record.getSettings().setNoDisturbingSwitch(noDisturbingSwitch);
        postBleMsg(W5DataConvertor.setConfigInfo(w5Record));
    }

    /**
     * Closes through the scanned device when one is known, otherwise by MAC and type 14.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }

    }


    @Override
    public void signupSuccess(DeviceInfos w5RecordInfor) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void uploadServerFinish() {
        if (w5Record != null) {
            EventBus.getDefault().post(new RefreshDeviceListMsg(14, w5Record.getDeviceId()));
        }
    }

    @Override
    public void bindSuccess(DeviceInfos w5RecordInfor) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    /**
     * Switches power while keeping the current mode, so reply 220 or onControlSend writes back the
     * same mode.
     */
    public void turnOnOff(int power) {
        controlDeviceType = 0;
        this.power = power;
        mode = w5Record.getMode();
        postBleMsg(W5DataConvertor.changeDeviceMode(power, w5Record.getMode()));

    }

    /**
     * Choosing a mode always sends power 1 along with it.
     */
    public void changeDeviceMode(int mode) {
        controlDeviceType = 0;
        this.mode = mode;
        this.power = 1;
        postBleMsg(W5DataConvertor.changeDeviceMode(1, mode));
    }

    /**
     * Handles a tap on the warning tip. When not connected it either walks the permission,
     * location and Bluetooth checks before scanning (device not owned or offline) or scans at
     * once; when connected it acts on the record's warnings.
     */
    public void clickWarnTip() {
        if (!connectFlag) {
            if (!deviceFlag || isOfflineFlag()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_SCAN") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this.activity, "android.permission.BLUETOOTH_ADVERTISE")) {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {
                            mRootView.showBlueTooth();
                        } else {
                            if (!connectFlag) {
                                startScan();
                            }
                        }
                    } else {
                        // Missing permissions open PermissionDialogActivity for the same set the
                        // scan needs, tagged with this screen's tag.
                        mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
                    }
                } else {
                    if (!CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                        mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, "android.permission.ACCESS_FINE_LOCATION"));
                    } else {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {
                            mRootView.showBlueTooth();
                        } else {
                            if (!connectFlag) {
                                startScan();
                            }
                        }
                    }
                }

            } else {
                startScan();
            }
        } else {
            // The warnings are checked in order: a breakdown shows the error window, a low-water
            // warning does nothing, and only then is the no-disturb state checked.
            if (w5Record.getBreakdownWarning() == 1) {
                mRootView.showErrorWindow(w5Record);
            } else if (w5Record.getLackWarning() == 1) {
                // nothing to do while the water is low
            } else if (w5Record.getSettings().getNoDisturbingSwitch() == 1) {
                // The settings screen opens only when the switch is on and the device reports
                // night no-disturb.
                if (w5Record.getIsNightNoDisturbing() == 1) {
                    // This passes the standard info loaded by getRelatedProductsInfor, or null
                    // while it is not loaded.
                    mRootView.launchActivity(W5SettingActivity.newIntent((Activity) mRootView, deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getW5() : null));
                }
            }
        }
    }

    /**
     * Refreshes the water history on every resume; later resumes rescan when not connected, while
     * the first one only clears isFirstInto.
     */
    public void onResume() {
        getAddWaterRecord(0);
        if (isConnecting) {
            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            if (!connectFlag && !isFirstInto) {
                startScan();
            } else {
                isFirstInto = false;
            }
        }
    }


    @Subscriber()
    public void refreshW5Data(RefreshW5DataEvent event) {
        // Reacts only to events for this device id and redraws from the stored record.
        if (event.getDeviceId() == deviceId) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            if (mRootView != null) {
                mRootView.setupViews(w5Record);
            }
        }
    }

    @Override
    public void onStatusRefresh(int status) {
        handleType(status);
        connectFlag = (status == 2 || status == 3);
        if (mRootView != null) {
            mRootView.linkStatus(status);
        }
    }

    @Override
    public void onDestroy() {
        W5BleUtils2.getInstance().destroy(w5Record);
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                if (w5Record != null) {
                    tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }


        }
        if (w5StatusCenter != null) {
            w5StatusCenter = null;
        }
        unregisterBroadcastReceiver();
        // The base teardown runs before the handler and application fields are nulled.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        getDeviceData();
    }

    /**
     * Opens the helper page after the remote status check whatever status it returns; an API
     * failure opens nothing and shows no message.
     */
    public void goToBleHelperPage() {
        W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
            @Override
            public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                if (mRootView != null) {
                    mRootView.goToBleHelperPage();
                }
            }

            @Override
            public void onApiFailed(String s) {

            }


        });
    }

    /**
     * Connection state as tracked by W5BleUtils2, not by the local manager.
     */
    public boolean isConnectSuccess() {
        return W5BleUtils2.getInstance().isConnected(w5Record);
    }

    /**
     * Sends a command: over the local link when the manager reports the device, otherwise through
     * the remote path when the remote status is connect_success, with the loading view shown until
     * onControlSend or onControlFailed.
     */
    public void postBleMsg(TordaviaBleData data) {
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, data);
        } else {
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onApiFailed(String msg) {
                    mRootView.showMessage(msg);
                }

                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                    Log.d("w5bleconnect", "onBleStatus: " + status.toString());
                    if (status == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        showLoading();
                        W5BleUtils2.getInstance().controlDevice(w5Record, data, W5HomePresenter.this);
                    } else {
                        // With no remote connection the command itself is not sent; if
                        // permissions, location and Bluetooth allow, startScan begins connecting,
                        // otherwise loading closes and a toast names the first missing
                        // requirement.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_SCAN") && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")) {
                                if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                                    startScan();
                                } else {
                                    closeLoading();
                                    if (!CommonUtils.checkGPSIsOpened(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                    } else if (!CommonUtils.checkBlueTooth(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                    }
                                }
                            } else {
                                closeLoading();
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            }
                        } else {
                            if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                                if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                                    startScan();
                                } else {
                                    closeLoading();
                                    if (!CommonUtils.checkGPSIsOpened(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                    } else if (!CommonUtils.checkBlueTooth(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                    }
                                }
                            } else {
                                closeLoading();
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onApiFailed(String message) {
        if (mRootView != null) {
            mRootView.showMessage(message);
        }
    }


    @Subscriber()
    public void bleStatusEvent(W5BleStatusEvent event) {
        if (event != null) {
            onBleStatus(event.getStatus());
        }
    }

    @Override
    public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
        if (w5StatusCenter != null) {
            w5StatusCenter.setStatus2(status);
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
        closeLoading();
        if (controlDeviceType == 0) {
            w5Record.setPowerStatus(power);
            w5Record.setMode(mode);
        } else if (controlDeviceType == 1) {
            w5Record.getSettings().setSmartWorkingTime(workTime);
            w5Record.getSettings().setSmartSleepTime(dormantTime);
        }
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        getDeviceData();
        EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
    }

    @Override
    public void onControlFailed(String msg) {
        if (mRootView != null) {
            if (!TextUtils.isEmpty(msg)) {
                mRootView.showMessage(msg);
            }
            mRootView.hideLoading();
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    public boolean isDeviceFlag() {
        return deviceFlag;
    }

    public boolean isConnectFlag() {
        return connectFlag;
    }

    /**
     * Sets successFlag only on a move from 1 to 2 or 3. For example 1 then 2 sets it, 2 then 3
     * clears it, and 0 then 2 leaves it false.
     */
    private void handleType(int type) {
        successFlag = false;
        if ((type == 2 || type == 3) && lastType == 1) {
            successFlag = true;
        }
        lastType = type;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    /**
     * Reads the status center, so it must not be called after onDestroy.
     */
    public boolean isOfflineFlag() {
        return w5StatusCenter.isOfflineFlag();
    }

    public W5StatusCenter w5StatusCenter;

    /**
     * Bound to the main looper, so everything posted to it runs on the UI thread.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Looks up the remind type with id "10" and opens the add-reminder screen for it with request
     * code 9; if the list has no such id, nothing opens.
     */
    public void addCleanReminder(boolean goRemind) {
        mModel.getRemindTypeList().subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<RemindType> remindTypeList) {
                        RemindType changeWaterRemindType = null;
                        for (RemindType remindType : remindTypeList) {
                            if (remindType.getId().equals("10")) {
                                changeWaterRemindType = remindType;
                                // When opened from the clean prompt, the flag that shows that
                                // prompt is cleared first.
                                if (goRemind) {
                                    DataHelper.setBooleanSF((Context) mRootView, "com.tordavia.android.W5_SHOW_CLEAN", false);
                                }
                                Intent intent;
                                // The repeat string is a count followed by one unit character. For
                                // example "3d" splits into interval "3" and unit "d"; since 3 is
                                // greater than 1 the plural unit word is used, and the label
                                // passed on is "3" followed by that word.
                                if (changeWaterRemindType.getRepeat() != null && changeWaterRemindType.getRepeat().length() != 0) {
                                    String interval = changeWaterRemindType.getRepeat().substring(0, changeWaterRemindType.getRepeat().length() - 1);
                                    String intervalWords = changeWaterRemindType.getRepeat().substring(changeWaterRemindType.getRepeat().length() - 1);
                                    boolean isPlural = false;
                                    if (Integer.parseInt(interval) > 1) {
                                        isPlural = true;
                                    }
                                    intervalWords = ReminderUtils.getDateUnit(mApplication, intervalWords, isPlural);
                                    intent = AddRemindActivity2_0.newIntent((Context) mRootView, null, changeWaterRemindType, changeWaterRemindType.getRepeat(), interval + intervalWords, 14, deviceId);
                                } else {
                                    // With no repeat value the screen opens without a label.
                                    intent = AddRemindActivity2_0.newIntent((Context) mRootView, null, changeWaterRemindType, changeWaterRemindType.getRepeat(), null, 14, deviceId);
                                }
                                ((Activity) mRootView).startActivityForResult(intent, 9);
                                break;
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
}
