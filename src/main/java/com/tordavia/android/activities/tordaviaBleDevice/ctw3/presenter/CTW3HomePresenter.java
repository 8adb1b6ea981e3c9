/*
 * Presenter for one device's home screen. It joins server data, local storage and a Bluetooth
 * connection that is either direct or held remotely. initParams loads the stored record and
 * fetches details, drink, water and work records from the API. It also starts a delayed scan; a
 * scan hit whose MAC matches leads to a connection, and each connection state is fed into
 * ctw3StatusCenter, which reports back through onStatusRefresh. Control methods first set
 * controlDeviceType and cache the values they intend to write, then send through postBleMsg. The
 * cached values are copied into the record only when a command-221 reply or onControlSend arrives.
 * onDestroy removes listeners, the receiver and timers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.Manifest;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleStatusEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.RefreshCTW3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.RefreshCTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3StatusCenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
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
import com.tordavia.android.utils.DateUtil;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * One instance serves as the status-center listener, the BLE client listener, the remote-status
 * listener, the bind-result listener and the control listener. Several of these callbacks further
 * down have empty bodies.
 */
@ActivityScope
public class CTW3HomePresenter extends BasePresenter<CTW3HomeContract.Model, CTW3HomeContract.View> implements
        CTW3StatusCenter.StatusListener, TordaviaBleClient.BleClientListener, CTW3BleViewListener, DeviceBindUtils.DeviceBindResultListener , CTW3ControlBleListener{
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Says which cached field a control reply should apply. 0 is power and mode (turnOnOff,
     * changeDeviceMode), 1 is the smart-mode times, 2 is no-disturbing, 3 is the battery times, 4
     * is pause, 5 is the smart inductive switch and 6 is the battery inductive switch.
     */
    public int controlDeviceType = 0;

    public long deviceId;
    /**
     * Locally stored record for deviceId. It is reloaded from the database in several places, so a
     * reference held elsewhere can go stale. It is saved after each applied change.
     */
    public CTW3Record ctw3Record;
    public String tag;

    /**
     * Written only by handleType. It is true just for the status update that directly follows a
     * status of 1.
     */
    public boolean successFlag = false;

    /**
     * Process-wide BLE manager. Connections and listeners are keyed by MAC and by device type 24,
     * or by the scanned device.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();

    /**
     * Created and registered in registerBroadcastReceiver, unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * The first scan hit that matched this record. While it is non-null, further scan hits are
     * ignored. It is cleared on disconnect or connect failure, and it decides which close and
     * removeListener overloads are used.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * The view cast to BaseActivity in initParams. It is null until then, and it is used for
     * permission checks and as the context for connecting.
     */
    public BaseActivity activity;

    /**
     * Starts as local connect-failed and remote prepare. Local state comes in through setStatus1
     * and remote state through setStatus2. This presenter is its listener. It is nulled in
     * onDestroy, so onBleStatus checks it before use.
     */
    public CTW3StatusCenter ctw3StatusCenter = new CTW3StatusCenter(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED, CTW3BleStateUtils.RemoteBleStatus.prepare, this);

    /**
     * The initial 300 ms scan timer from initParams, disposed in onDestroy.
     */
    public Disposable disposable;
    public Disposable connectDisposable; // ble connected延迟连接Disposable

    /**
     * Posts onStateChanged work onto the main looper. onDestroy nulls it, and after that
     * onStateChanged drops every state change.
     */
    public MainHandler mainHandler = new MainHandler(activity);

    public boolean deviceFlag;// 用户是否有ble服务器权限
    public boolean connectFlag = false;// ble当前是否已经连接
    public boolean isConnecting = false;
    public boolean isFirstInto = true;// 首次进入

    /**
     * Produces digit-only day strings. getWorkRecord depends on this because it runs
     * Integer.parseInt on the day.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Day last requested from getWorkRecord. removeWorkRecord and refreshCTW3Record reuse it so
     * the view keeps showing the same day.
     */
    public String day;
    /**
     * Makes the related-products request happen only on the first successful device-detail
     * response.
     */
    public boolean firstEnter = true;
    /**
     * Day offset last passed to getWorkRecordByOffset. getCalendarData reads it to pick the month
     * the date picker opens on.
     */
    public int offset;

    /**
     * The fields from here down hold the values sent with the last control command. The 220 and
     * 221 replies and onControlSend copy them into ctw3Record, so they must be set before
     * postBleMsg is called.
     */
    public int mode;
    public int power;
    public int pauseState;
    public int workTime;
    public int dormantTime;
    public int batteryWorkTime;
    public int sleepTime;
    public int smartInductiveSwitch;
    public int batteryInductiveSwitch;

    @Inject
    public CTW3HomePresenter(CTW3HomeContract.Model model, CTW3HomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Previous status seen by handleType. It starts at 0, so the first status can never set
     * successFlag.
     */
    public int lastType = 0;
    /**
     * Cached result of getRelatedProductsInfor, read by getCtw3Info when opening the settings
     * screen.
     */
    public RelatedProductsInfor relatedProductsInfor;

    /**
     * Must run before any other method, because activity, tag and ctw3Record are set only here. If
     * the record is missing, the view is closed and nothing else is started: no scan, no fetches,
     * no receiver.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        activity = (BaseActivity) mRootView;
        this.tag = tag;
        // 获得数据库中该deviceId对应的对象
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3Record == null) {
            mRootView.killMyself();
            return;
        }

        // Seeds the smart-mode times from stored settings, so the fields hold real values before
        // changeSmartModeTime replaces them.
        workTime = ctw3Record.getSettings().getSmartWorkingTime();
        dormantTime = ctw3Record.getSettings().getSmartSleepTime();
        // The view is first filled from local data, and the API calls below refresh it as their
        // results arrive.
        mRootView.setupViews(ctw3Record);

        // 首次进入延时300ms开启蓝牙扫描
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScan();
                    }
                });
        getDeviceData();// api获取数据： 获取deviceDetail信息
        getAddWaterRecord(0);// api获取数据：根据startIndex获取加水记录
        getDrinkCompare();// api获取数据：饮水记录
        getWorkRecord(dateFormat.format(new Date()));// api获取数据：工作记录
        registerBroadcastReceiver();
        // The remote-BLE permission result is stored on the record and saved. An update event for
        // device type 24 and this id is then posted so that other screens reload.
        CTW3BleUtils2.getInstance().ownBleDevice(new CTW3BleUtils2.BleDeviceListener() {

            @Override
            public void onResult(boolean flag) {
                deviceFlag = flag;
                ctw3Record.setDeviceFlag(flag);
                ctw3Record.save();
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
            }
        });
        // 能耗计算接口
        getCtw3EnergyCalculation();
    }

    /**
     * Reloads the record first so the hardware and firmware sent are the latest stored values. The
     * result picks exactly one window: forced, recommended or none.
     */
    public void requestUpgradeCheck() {
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(ctw3Record.getDeviceId());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(ctw3Record.getHardware()));
        params.put("firmware", String.valueOf(ctw3Record.getFirmware()));
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // Reloaded again because the record may have changed while the request was
                        // in flight. If the record is gone, the result is dropped silently.
                        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                        if (ctw3Record == null) {
                            return;
                        }
                        // Forced upgrade is chosen when stored firmware is below miniVersion, for
                        // example firmware 10 against "12". With firmware 12, a non-null file
                        // gives the recommended window instead. miniVersion must be numeric for
                        // parseInt.
                        if (!TextUtils.isEmpty(result.getMiniVersion()) && ctw3Record.getFirmware() < Integer.parseInt(result.getMiniVersion())) {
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
                        // The OTA marker follows whether a file is offered, even when the forced
                        // window was chosen above.
                        if (result.getFile() != null) {
                            DeviceCenterUtils.addCTW3OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteCTW3OtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(ctw3Record);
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
     * Fetches energy figures for deviceId. A success goes to the view; an error is shown as a
     * message.
     */
    public final void getCtw3EnergyCalculation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.energyCalculation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Ctw3EnergyCalculation>(mErrorHandler) {
                    @Override
                    public void onSuccess(Ctw3EnergyCalculation result) {
                        if (mRootView != null) {
                            mRootView.refreshEnergyCalculation(result);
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
     * 饮水记录
     */

    private void getDrinkCompare() {
        // Always asks about today, using the record owner's id rather than the logged-in user's.
        Map<String, String> params = new HashMap<>();
        String day = dateFormat.format(new Date());
        params.put("day", day);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getDrinkCompare(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3DrinkCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3DrinkCompareResult result) {
                        if (mRootView != null) {
                            mRootView.refreshCTW3DrinkCompareResult(result);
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
     * Shows the distribution diagram at most once per user, day, device and family. The key built
     * from these parts is stored in the system map under a fixed prefix after the first showing.
     */
    public void getDistributionDiagram() {
        Map<String, String> params = new HashMap<>();
        String day = dateFormat.format(new Date());
        params.put("day", day);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getDistributionDiagram(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DistributionDiagram>(mErrorHandler) {
                    @Override
                    public void onSuccess(DistributionDiagram result) {
                        // 每个用户、日期、设备、家庭只弹一次
                        String distributionDiagram = UserInforUtils.getCurrentUserId(mApplication)
                         + dateFormat.format(new Date()) + "24" + deviceId + FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
                        // The stored value equals the key itself once the diagram has been shown,
                        // so equality means it was already shown.
                        String sysMap = CommonUtils.getSysMap(mApplication, "CTW3_DISTRIBUTION_DIAGRAM" + distributionDiagram);
                        // The diagram is shown only when its setting is 1 and some period has a
                        // count. For example, morning 0, afternoon 2 and night 1 give 3 and it is
                        // shown. All zeros give 0, nothing is stored, and a later call can still
                        // show it.
                        int size = result.getAfternoon() + result.getMorning() + result.getNight();
                        if (mRootView != null && ctw3Record != null && ctw3Record.getSettings().getDistributionDiagram() == 1 && !distributionDiagram.equals(sysMap) && size != 0) {
                            CommonUtils.addSysMap("CTW3_DISTRIBUTION_DIAGRAM" + distributionDiagram, distributionDiagram);
                            mRootView.showDistributionDiagram(result);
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

    public void getWorkRecordByOffset(int offset) {
        // Stored before fetching so getCalendarData opens on the same period.
        this.offset = offset;
        // The offset is applied by DateUtil to the start of today as given by D3Utils. The
        // formatted day then goes to getWorkRecord.
        long time = DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset, null);
        String day = dateFormat.format(new Date(time));
        TordaviaLog.d("getWorkRecord", "getWorkRecord offset:" + offset + " date:" + day);
        getWorkRecord(day);
    }

    /**
     * 工作记录
     */
    public final void getWorkRecord(String day) {
        // Recorded before the request so later refreshes ask for the same day, even if this
        // request fails.
        this.day = day;
        Map<String, String> params = new HashMap<>();
        params.put("day", day);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getWorkRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CTW3WorkDataResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CTW3WorkDataResult> result) {
                        // The cached statistic for that day is replaced rather than merged: the
                        // old row is deleted and a new one saved, holding the result list and its
                        // size as the count.
                        CTW3Statistic ctw3Statistic = CTW3Utils.getCTW3Statistic(deviceId, Integer.parseInt(day));
                        if (ctw3Statistic != null) {
                            ctw3Statistic.delete();
                        }
                        ctw3Statistic = new CTW3Statistic(Integer.parseInt(day), result.size(), deviceId, result, 1);
                        ctw3Statistic.save();
                        if (mRootView != null) {
                            mRootView.refreshWorkRecord(result, day);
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
     * 删除工作记录
     * @param workTimeStamp
     */
    public void removeWorkRecord(long workTimeStamp) {
        Map<String, String> params = new HashMap<>();
        params.put("workTime", String.valueOf(workTimeStamp));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.removeWorkRecord(params).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            // Reloads the day currently shown, not today, and also the drink
                            // comparison. Other screens are notified.
                            getWorkRecord(day);
                            getDrinkCompare();
                            EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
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

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:// 扫描到蓝牙设备信息
                // Accepted only for device type 24, with the screen in the foreground and no
                // earlier match. The address must match the stored MAC after BleDeviceUtils
                // formatting, ignoring case.
                if (result.getDeviceType() == 24 && CommonUtil.isForeground(activity) && deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(
                        BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {

                    // The scan is stopped, and the result stored, before the async remote check.
                    // Further hits that arrive during the check are then rejected by the null test
                    // above.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                    deviceScanResult = result;
                    CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {

                        @Override
                        public void onApiFailed(String errorMsg) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorMsg);
                            }
                        }

                        @Override
                        public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
                            // A local connection is opened only when the remote link is not
                            // already connected. This presenter is passed as the client listener,
                            // so states come back through onStateChanged.
                            if (bleStatus != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                                // 开始连接 更新底部状态栏
                                onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                                tordaviaBleDeviceManager.connectDevice(activity, 24, false, deviceScanResult.getDevice(), CTW3HomePresenter.this);
                            }
                        }
                    });
                }

                break;

            case SCAN_FINISH:// 蓝牙扫描完成
                // A match found earlier means a connection attempt is already under way, so the
                // end of the scan changes nothing.
                if (deviceScanResult == null) {// 如果扫描结束后没有符合条件的蓝牙设备，显示无法找到BLE设备
                    mRootView.setDeviceNotFound(true);
                    ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                }

                break;

            default:
                break;
        }
    }

    /**
     * The guide video is offered only while the preference flag is unset. Nothing here sets that
     * flag, and the diagram check runs directly once it is set.
     */
    public void bleVideoWindow() {
        if (!DataHelper.getBooleanSF((Activity) mRootView, "CTW3_BLE_CONNECT_GUIDE_SHOWED")) {
            bleProduct();
        } else {
            getDistributionDiagram();
        }
    }

    /**
     * ble连接引导视频
     */
    private void bleProduct() {
        // Uses the first entry keyed "video". Its value must be a String. When such an entry
        // exists, the view gets it and the diagram check is skipped; otherwise the diagram check
        // runs.
        mModel.bleProduct()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        for (Map.Entry<String, Object> entry : result.entrySet()) {
                            if (!entry.getKey().equals("video")) {
                                continue;
                            }
                            if (mRootView != null) {
                                mRootView.bleWindow((String) entry.getValue());
                            }
                            return;
                        }
                        getDistributionDiagram();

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
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        // Each action refreshes a different set of data. The id taken from the extra defaults to 0
        // and is used only in the posted update events; refreshes always use this presenter's own
        // deviceId.
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                    case "BROADCAST_CTW3_BLE_CONNECT_SUCCESS":
                        // The true flag makes getDeviceData merge through setServerData2 instead
                        // of setServerData.
                        getDeviceData(true);
                        break;
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE":
                        getDrinkCompare();
                        getWorkRecord(dateFormat.format(new Date()));
                        getDeviceData(true);
                        break;
                    case "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS":
                        getDeviceData(true);
                        getDrinkCompare();
                        getWorkRecord(dateFormat.format(new Date()));
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
                        break;
                    case "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED":
                        getDeviceData(true);
                        break;
                    case "BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL":
                        // connectFlag is cleared here as well as in onStatusRefresh, so
                        // clickWarnTip takes its reconnect path straight after a failure.
                        connectFlag = false;
                        getDeviceData(true);
                        getDrinkCompare();
                        getWorkRecord(dateFormat.format(new Date()));
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
                        break;
                    default:
                        break;
                }
            }

        };
        // The filter lists exactly the six actions the switch handles. An action added to one must
        // be added to the other.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");

        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE");

        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 解除广播
     */
    private void unregisterBroadcastReceiver() {
        // Pairs with the registration in initParams.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 获取商品信息
     *
     * @param typeCode
     */
    public void getRelatedProductsInfor(int typeCode) {
        // Maps typeCode to the server's device type: 2 gives "CTW3-100", 3 gives "CTW3-uv", 4
        // gives "CTW3-100-uv", and every other code, including 1, gives "CTW3". getCtw3Info uses
        // the same code-to-variant mapping.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        switch (typeCode) {
            case 3:
                params.put("deviceType", "CTW3-uv");
                break;
            case 2:
                params.put("deviceType", "CTW3-100");
                break;
            case 4:
                params.put("deviceType", "CTW3-100-uv");
                break;
            default:
                params.put("deviceType", "CTW3");
                break;

        }
        if (mModel == null) {
            return;
        }
        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        // Kept for getCtw3Info even when the view is gone.
                        relatedProductsInfor = result;
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(result);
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
     * 查询加过的水位
     */
    public void getAddWaterRecord(int startIndex) {
        // startIndex selects the page of water records; initParams and onResume both ask for 0. On
        // failure the view is also told to end its refresh state.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startIndex", Integer.toString(startIndex));
        mModel.getAddWaterRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AddWaterRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AddWaterRecord result) {
                        if (mRootView != null) {
                            mRootView.setAddWaterRecord(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.refreshAddWaterRecordFail();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * Fetches server details and merges them into ctw3Record. The update flag selects
     * setServerData2 (from broadcasts) or setServerData (initial and explicit loads).
     */
    private void getDeviceData(boolean updateConfigure) {
        // 根据deviceId向api获取数据
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(CTW3Record result) {
                        // Checked before the view null test, so related products are requested
                        // once even if the view has already gone.
                        if (firstEnter) {
                            getRelatedProductsInfor(result.getTypeCode());
                            firstEnter = false;
                        }
                        if (mRootView == null) {
                            return;
                        }
                        if (updateConfigure) {
                            ctw3Record.setServerData2(result);
                        } else {
                            ctw3Record.setServerData(result);
                        }
                        // Saved before the view refresh, so the database and the screen agree.
                        ctw3Record.save();
                        mRootView.setupViews(ctw3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors are logged and toasted, not sent to the view.
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /* 开始蓝牙扫描，检查当前蓝牙是否已连接，若有则进入正常模式，否则开启扫描 */
    public void startScan() {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            CTW3BleUtils2.getInstance().cancelBle(ctw3Record, this);
            return;
        }
        startConnect();
    }

    public final void startConnect() {
        // Remote status is reset before it is checked. Any status other than connect_success also
        // starts a local scan, so local scanning and remote connecting can run side by side.
        CTW3BleUtils2.getInstance().resetStatus(ctw3Record);
        CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {

            @Override
            public void onApiFailed(String errorMsg) {
                if (mRootView != null) {
                    mRootView.showMessage(errorMsg);
                }
            }

            @Override
            public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
                if (bleStatus != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                    startScan2();
                }
                switch (bleStatus) {
                    case prepare:
                        // Only the prepare state starts a remote connection; the connecting state
                        // just updates the status center.
                        CTW3BleUtils2.getInstance().bleConnect(ctw3Record, CTW3HomePresenter.this);
                        break;
                    case connecting:
                        ctw3StatusCenter.setStatus2(CTW3BleStateUtils.RemoteBleStatus.connecting);
                        break;
                    case connect_success:
                        // A remote connection already exists, so any local scan is stopped.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        ctw3StatusCenter.setStatus2(CTW3BleStateUtils.RemoteBleStatus.connect_success);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Local scan without cancelling the remote link. It needs fine-location permission, GPS on and
     * Bluetooth on; if any is missing, the status becomes connect-failed.
     */
    public final void startScan2() {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            return;
        }

        // mApplication is nulled in onDestroy, so a late remote callback ends here.
        if (mApplication == null) {
            return;
        }

        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication)
                && CommonUtils.checkBlueTooth(activity)) {
            // The status is set to scanning before the filter is chosen. A type code outside 1 to
            // 4 leaves it there with no scan started.
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
            if (ctw3Record.getTypeCode() == 1) {
                // Each scan lasts 30000 ms. Type code 3 scans for two device types; the other
                // codes scan for one each.
                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_2);
            } else if(ctw3Record.getTypeCode() == 2){
                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_100);
            } else if(ctw3Record.getTypeCode() == 3){
                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
            }
            else if(ctw3Record.getTypeCode() == 4){
                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV_100);
            }

        } else {
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
        }

    }

    /* 上一次状态为1，当前变为2或3时置位successFlag */
    public final void handleType(int type) {
        successFlag = false;
        if ((type == 2 || type == 3) && lastType == 1) {
            successFlag = true;
        }
        lastType = type;
    }

    @Override
    public void onStatusRefresh(int status) {
        handleType(status);
        connectFlag = status == 2 || status == 3;
        if (mRootView != null) {
            mRootView.linkStatus(status);
        }

    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                            break;
                        case BLE_STATE_CONNECTED:// 延时900ms后开始连接设备
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Once connected, the device connection starts after 900 ms with the
                            // stored scan result and record. It is skipped if the scan result was
                            // cleared in the meantime.
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {

                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (tordaviaBleDeviceManager == null || deviceScanResult == null) {
                                                return;
                                            }
                                            tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                        }
                                    });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // Disconnect and connect failure are handled the same way: close the
                            // link, clear not-found, update the status, reload the record from the
                            // database, and clear deviceScanResult so the next scan can match
                            // again.
                            closeBleDevice();
                            mRootView.setDeviceNotFound(false);
                            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            deviceScanResult = null;
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            closeBleDevice();
                            mRootView.setDeviceNotFound(false);
                            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            deviceScanResult =  null;
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        // Closes the link and marks connect-failed. Unlike the failure path in onStateChanged,
        // deviceScanResult is kept.
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        LogcatStorageHelper.addLog(getClass().getSimpleName() + "errCode:" + errCode);
        closeBleDevice();
        ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infos) {
        if (infos.getDeviceId() != -1L) {
            ctw3Record.setCTW3Record((CTW3Record) infos);
        }
        switch (msg.getCmd()) {
            case 220:
                if (infos.getDeviceId() != -1L) {
                    // Command 220 applies the cached power, pause and mode on top of the copied
                    // device data before saving and uploading.
                    ctw3Record.getStatus().setPowerStatus(power);
                    ctw3Record.getStatus().setSuspendStatus(pauseState);
                    ctw3Record.setMode(mode);
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    update(activity, 24, deviceId, ctw3Record, this);
                }
                break;
            case 230:
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                update(activity, 24, deviceId, ctw3Record, this);
                break;
            case 211:
                // Command 211 follows the same path as onConnectSuccess, but uploads the reply's
                // infos rather than ctw3Record.
                update(activity, 24, deviceId, infos, this);
                DeviceScanManager.getInstance().clearResultList();
                if (mRootView != null) {
                    mRootView.setDeviceNotFound(false);
                    mRootView.connectSuccess(ctw3Record);
                }
                ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                CTW3BleUtils2.getInstance().cancelBle(ctw3Record, this);
                break;
            case 221:
                if (infos.getDeviceId() != -1L) {
                    mRootView.hideLoading();
                    // Command 221 applies only the cached field chosen by controlDeviceType. Type
                    // 0 and type 2 change nothing in the record here.
                    if (controlDeviceType == 1) {
                        ctw3Record.getSettings().setSmartWorkingTime(workTime);
                        ctw3Record.getSettings().setSmartSleepTime(dormantTime);
                    } else if (controlDeviceType == 3) {
                        // The battery-time success window is skipped while the record's mode is 3.
                        if (mRootView!=null && ctw3Record.getMode()!=3) {
                            mRootView.showSetBatteryTimeSuccessWindow();
                        }
                        ctw3Record.getSettings().setBatteryWorkingTime(batteryWorkTime);
                        ctw3Record.getSettings().setBatterySleepTime(sleepTime);
                    } else if (controlDeviceType == 4) {
                        ctw3Record.getStatus().setSuspendStatus(pauseState);
                    } else if (controlDeviceType == 5) {
                        ctw3Record.getSettings().setSmartInductiveSwitch(smartInductiveSwitch);
                    } else if (controlDeviceType == 6) {
                        ctw3Record.getSettings().setBatteryInductiveSwitch(batteryInductiveSwitch);
                    }

                    ctw3Record.save();

                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }

                    // The "kv" JSON carries only the changed field. For example, type 5 sends just
                    // smartInductiveSwitch, while types 0 and 2 fall to the else branch and send
                    // the no-disturbing switch.
                    Map<String, String> params = new HashMap<>();
                    params.put("id", String.valueOf(deviceId));
                    CTW3UpdateParam param = new CTW3UpdateParam();

                    if (controlDeviceType == 1) {
                        param.setSmartWorkingTime(workTime);
                        param.setSmartSleepTime(dormantTime);
                    } else if (controlDeviceType == 3) {
                        param.setBatteryWorkingTime(batteryWorkTime);
                        param.setBatterySleepTime(sleepTime);
                    } else if (controlDeviceType == 4) {
                        param.setSuspendStatus(pauseState);
                    } else if (controlDeviceType == 5) {
                        param.setSmartInductiveSwitch(smartInductiveSwitch);
                    } else if (controlDeviceType == 6) {
                        param.setBatteryInductiveSwitch(batteryInductiveSwitch);
                    } else {
                        param.setNoDisturbingSwitch(ctw3Record.getSettings().getNoDisturbingSwitch());
                    }
                    params.put("kv", new Gson().toJson(param));

                    if (mModel != null) {
                        // throttleFirst passes the first result and drops any further result
                        // within 200 ms. A successful upload notifies other screens.
                        mModel.update(params).throttleFirst(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                                    @Override
                                    public void onSuccess(String result) {
                                        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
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
                    // A 221 reply with id -1 is reported as a bind failure.
                    mRootView.hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;

        }
    }

    public void getRemindType() {
        // Asks for remind types with scheduleAppoint set to 1. A non-null result is cached as JSON
        // under "CHANGE_WATER_REMIND_TYPE" before it is handed to the view.
        HashMap<String, String> params = new HashMap<>();
        params.put("scheduleAppoint", String.valueOf(1));
        mModel.scheduleRemindType(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RemindType>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindType result) {
                        if (result != null) {
                            CommonUtils.addSysMap("CHANGE_WATER_REMIND_TYPE", new Gson().toJson(result));
                            mRootView.receiveRemindType(result);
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
     * The control setters follow one pattern: set controlDeviceType, cache the values, build the
     * packet with CTW3DataConvertor and send it. The record is changed later, by the 221 reply or
     * onControlSend.
     */
    public void changeBatteryModeTime(int batteryWorkTime, int sleepTime) {
        controlDeviceType = 3;
        this.batteryWorkTime = batteryWorkTime;
        this.sleepTime = sleepTime;
        postBleMsg(CTW3DataConvertor.changeBatteryMode(batteryWorkTime, sleepTime, ctw3Record));
    }

    /**
     * The packet is built from the record passed in, which may differ from ctw3Record. Only its
     * smart inductive switch is cached for the reply.
     */
    public void changeSmartInductiveSwitch(CTW3Record ctw3Record) {
        controlDeviceType = 5;
        smartInductiveSwitch = ctw3Record.getSettings().getSmartInductiveSwitch();
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    public void changeBatteryInductiveSwitch(CTW3Record ctw3Record) {
        controlDeviceType = 6;
        batteryInductiveSwitch = ctw3Record.getSettings().getBatteryInductiveSwitch();
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    public void changeSmartModeTime(int workTime, int dormantTime) {
        controlDeviceType = 1;
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        postBleMsg(CTW3DataConvertor.changeSmartMode(workTime, dormantTime, ctw3Record));
    }

    /**
     * Unlike the other setters, this one writes the new value into ctw3Record before sending. A
     * later onControlFailed reloads from the database and drops that unsaved change.
     */
    public void setNoDisturbingSwitch(int noDisturbingSwitch) {
        controlDeviceType = 2;
        ctw3Record.getSettings().setNoDisturbingSwitch(noDisturbingSwitch);
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    public boolean isConnectSuccess() {
        // Reports only the remote link's state; a direct local connection is checked through
        // checkDeviceState elsewhere.
        boolean isConnected = CTW3BleUtils2.getInstance().isConnected(ctw3Record);
        return isConnected;
    }

    /**
     * 连上设备后发送命令
     *
     * @param tordaviaBleData
     */
    public void postBleMsg(final TordaviaBleData tordaviaBleData) {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, ctw3Record, tordaviaBleData);
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onApiFailed(String errorMsg) {
                    mRootView.showMessage(errorMsg);
                }

                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
                    if (bleStatus == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        showLoading();
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, tordaviaBleData, CTW3HomePresenter.this);
                    } else {
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication)
                                && CommonUtils.checkBlueTooth(activity)) {
                            startScan();
                        } else {
                            closeLoading();
                            // The toast names the first missing requirement, checked in order:
                            // location permission, then GPS, then Bluetooth.
                            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                            } else if (!CommonUtils.checkBlueTooth(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                            }
                        }
                    }
                }

            });
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }

    }

    /**
     * Ignored here; the inline listeners above show API failures themselves.
     */
    @Override
    public void onApiFailed(String errorMsg) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    @Override
    public void onControlFailed(String errorMsg) {
        if (mRootView != null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                mRootView.showMessage(errorMsg);
            }
            mRootView.hideLoading();
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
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
            ctw3Record.getStatus().setPowerStatus(power);
            ctw3Record.setMode(mode);
        } else if (controlDeviceType == 1) {
            ctw3Record.getSettings().setSmartWorkingTime(workTime);
            ctw3Record.getSettings().setSmartSleepTime(dormantTime);
        } else if (controlDeviceType == 3) {
            ctw3Record.getSettings().setBatteryWorkingTime(batteryWorkTime);
            ctw3Record.getSettings().setBatterySleepTime(sleepTime);
        } else if (controlDeviceType == 4) {
            ctw3Record.getStatus().setSuspendStatus(pauseState);
        }
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
    }

    @Override
    public void onStreamDataProgress(float progress) {
        if (mRootView != null) {
            mRootView.refreshSyncProgress(progress);
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        update(activity, 24, deviceId, deviceInfos, this);
        DeviceScanManager.getInstance().clearResultList();
        if (mRootView != null) {
            mRootView.setDeviceNotFound(false);
            mRootView.connectSuccess(ctw3Record);
        }
        ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
        CTW3BleUtils2.getInstance().cancelBle(ctw3Record, this);
    }

    @Override
    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
        if (ctw3StatusCenter != null) {
            ctw3StatusCenter.setStatus2(bleStatus);
        }

    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    @Override
    public void uploadServerFinish() {
        if (ctw3Record != null) {
            EventBus.getDefault().post(new RefreshDeviceListMsg(24, ctw3Record.getDeviceId()));
        }
    }

    /**
     * Changes only power; the current mode and suspend status are cached and sent unchanged, so
     * the 220 reply and onControlSend write them back as they were.
     */
    public void turnOnOff(final int power) {
        controlDeviceType = 0;
        this.power = power;
        mode = ctw3Record.getMode();
        pauseState = ctw3Record.getStatus().getSuspendStatus();
        postBleMsg(CTW3DataConvertor.changeDeviceMode(power, ctw3Record.getMode(), ctw3Record.getStatus().getSuspendStatus()));//开关机操作,休眠状态还原
    }

    /* 修改工作模式，并且改为开机状态，休眠改为激活状态  */
    public void changeDeviceMode(final int mode) {
        controlDeviceType = 0;
        this.mode = mode;
        power = 1;
        pauseState = 1;
        postBleMsg(CTW3DataConvertor.changeDeviceMode(1, mode, 1));
    }

    /* 修改智能感应开关 */
    public void changeSmartInduceSwitch(CTW3Record ctw3Record) {
        // Sends whatever power, mode and pause were cached by the last control call, and leaves
        // controlDeviceType as it was.
        postBleMsg(CTW3DataConvertor.changeDeviceMode(power, mode, pauseState));
    }

    /* 点击服务器推送过来的warntip  */
    public void clickWarnTip(ArrayList<Integer> warnTips) {
        if (!connectFlag) {// connectflag:ble当前是否已经连接
            if (deviceFlag && !isOfflineFlag()) {// deviceFlag:用户是否有ble服务器权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {// gps
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {// 蓝牙
                            mRootView.showBlueTooth();
                        } else if (!connectFlag) {
                            startScan();// 重新开启蓝牙扫描，重新连接
                        }
                    } else {
                        mRootView.launchActivity(
                                PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                } else {
                    if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) { // 是否有定位权限
                        mRootView.launchActivity(
                                PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                        mRootView.showGpsPermissionDialog();
                    } else if (!CommonUtils.checkBlueTooth(activity)) {
                        mRootView.showBlueTooth();
                    } else if (!connectFlag) {
                        startScan();// 重新开启蓝牙扫描，重新连接
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {
                            mRootView.showBlueTooth();
                        } else if (!connectFlag) {
                            startScan();// 重新开启蓝牙扫描，重新连接
                        }
                    } else {
                        mRootView.launchActivity(
                                PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                } else {
                    if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) { // 是否有定位权限
                        mRootView.launchActivity(
                                PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                        mRootView.showGpsPermissionDialog();
                    } else if (!CommonUtils.checkBlueTooth(activity)) {
                        mRootView.showBlueTooth();
                    } else if (!connectFlag) {
                        startScan();// 重新开启蓝牙扫描，重新连接
                    }
                }
            }
        } else {// 设备已连接
            if (warnTips != null && warnTips.size() > 0) {
                // Only the last warning code is shown; for example [3, 7] shows 7.
                mRootView.showCTW3ErrorWindow(warnTips.get(warnTips.size() - 1));
            } else {
                // With no warnings, the settings screen opens only when the no-disturbing switch
                // and the night no-disturbing flag are both 1.
                if (ctw3Record.getSettings().getNoDisturbingSwitch() == 1 && ctw3Record.getIsNightNoDisturbing() == 1) {
                    mRootView.launchActivity(CTW3SettingActivity.newIntent((Activity)mRootView, deviceId, getCtw3Info(relatedProductsInfor)));
                }
            }
        }

    }

    /**
     * Picks the product variant by type code, using the same mapping as getRelatedProductsInfor. A
     * null record falls back to the standard variant, and null product info gives null.
     */
    public final CTW3ProductsInfor getCtw3Info(RelatedProductsInfor relatedProductsInfor){
        if (ctw3Record == null) {
            return relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3():null;
        }
        switch (ctw3Record.getTypeCode()) {

            case 2:
                return relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_100():null;
            case 3:
                return relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_uv():null;
            case 4:
                return relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_100_uv():null;
            default:
                return relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3():null;
        }
    }

    /**
     * Re-adds this listener when a direct connection exists, since the manager keys listeners by
     * MAC and the connection may have been shared while away.
     */
    public void onResume() {
        getAddWaterRecord(0);
        if (ctw3Record != null && tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
        }
        if (isConnecting) {
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            // The first resume only clears the flag, because initParams schedules its own scan.
            // Later resumes rescan unless already connected.
            if (connectFlag || isFirstInto) {
                isFirstInto = false;
            } else {
                // 在onResume中开启蓝牙扫描，每次进入home界面都会进入这个函数
                startScan();
            }
        }
        /* 校验交流转直流包是否需要弹框 */
        String dcStatusJson = CommonUtils.getSysMap("CTW3_DC_STATUS");
        if (!TextUtils.isEmpty(dcStatusJson)) {
            DCStatusChangeMsg dcStatusChangeMsg = new Gson().fromJson(dcStatusJson, DCStatusChangeMsg.class);
            if (dcStatusChangeMsg.getDeviceId() == ctw3Record.getDeviceId()) {
                mRootView.showDCStatusWindow(dcStatusChangeMsg);
                CommonUtils.addSysMap("CTW3_DC_STATUS", "");
            }
        }
    }

    @Subscriber
    public void refreshCTW3Data(RefreshCTW3DataEvent event) {
        long deviceId1 = event.getDeviceId();
        if (deviceId == deviceId1) {
            //更新配置参数
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            if (mRootView != null) {
                mRootView.setupViews(ctw3Record);
            }
        }

    }

    /**
     * Runs only while connected. Caching mode and power lets a 220 reply write back unchanged
     * values. Without a direct local link, the view is also told the sync runs remotely.
     */
    public void syncRecordData() {
        if (isConnectFlag()) {
            mode = ctw3Record.getMode();
            power = ctw3Record.getStatus().getPowerStatus();
            postBleMsg(CTW3DataConvertor.startSyncHistoryRecord());
            if (!tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
                if (mRootView != null) {
                    mRootView.remoteSyncRecord();
                }
            }
        }
    }

    public void changePauseState() {
        controlDeviceType = 4;
        // Toggles the pause state: 0 becomes 1 and any other value becomes 0. For example, 2 also
        // becomes 0.
        pauseState = ctw3Record.getStatus().getSuspendStatus() == 0 ? 1 : 0;
        mode = ctw3Record.getMode();
        power = ctw3Record.getStatus().getPowerStatus();
        postBleMsg(CTW3DataConvertor.changeDeviceMode(power, mode, pauseState));
    }

    public void closeBleDevice() {
        // Closes by MAC when no scan result is known; otherwise closes the scanned device object,
        // matching how the link was opened.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }

    }

    /**
     * Uploads device data as "kv" JSON, with firmware replaced by the database value for that
     * device id. Hardware 0 returns before the request, and then the listener's uploadServerFinish
     * is not called.
     */
    public void update(BaseActivity activity, final int deviceType, final long deviceId, final DeviceInfos deviceInfos, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        final CTW3Record ctw3 = (CTW3Record) deviceInfos;
        ctw3.setFirmware(CTW3Utils.getCTW3RecordByDeviceId(ctw3.getDeviceId()).getFirmware());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", new Gson().toJson(new CTW3UpdateParam(ctw3)));
        /* 硬件版本号为0时不上传 */
        if (ctw3.getHardware() == 0) {
            return;
        }
        TordaviaLog.d("ctw3Update", "CTW3HomePresenter" + new Gson().toJson(new CTW3UpdateParam(ctw3)));
        WebModelRepository.getInstance();
        WebModelRepository.ctw3Update(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TordaviaLog.d("ctw3Update update success");
                LogcatStorageHelper.addLog("ctw3Update update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
            }

            @Override
            public void onFailure(ErrorInfor resultInfor) {
                TordaviaLog.d("ctw3 update fail " + resultInfor.getMsg());
                LogcatStorageHelper.addLog("ctw3 update fail " + resultInfor.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        getDeviceData();
    }

    /**
     * The helper page opens whatever remote status is returned; if the status API fails, nothing
     * happens.
     */
    public void goToBleHelperPage() {
        CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
            @Override
            public void onApiFailed(String errorMsg) {

            }

            @Override
            public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
                if (mRootView != null) {
                    mRootView.goToBleHelperPage();
                }
            }
        });
    }

    @Subscriber
    public void bleStatusEvent(CTW3BleStatusEvent event) {
        if (event != null) {
            onBleStatus(event.getStatus());
        }
    }

    /**
     * The bind and signup callbacks have no effect here; only uploadServerFinish is used from that
     * interface.
     */
    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    public boolean isDeviceFlag() {
        return deviceFlag;
    }

    public boolean isConnectFlag() {
        return connectFlag;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    /**
     * Reads the status center, so it must not be called after onDestroy has nulled it.
     */
    public boolean isOfflineFlag() {
        return ctw3StatusCenter.isOfflineFlag();
    }

    @Override
    public void onDestroy() {
        CTW3BleUtils2.getInstance().destroy(ctw3Record);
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
                if (ctw3Record != null) {
                    tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }

        }
        this.ctw3StatusCenter = null;
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Uses the first remind type whose id is "10" and opens the add-reminder screen with "2w" and
     * a two-week label, for device type 24 and this device. If no type matches, nothing opens.
     * isHide also turns the clean prompt preference off.
     */
    public void addCleanReminder(boolean isHide) {
        mModel.getRemindTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> result) {
                        for (RemindType remindType : result) {
                            if (remindType.getId().equals("10")) {
                                if (isHide) {
                                    DataHelper.setBooleanSF((Context) mRootView, "com.tordavia.android.CTW3_SHOW_CLEAN", false);
                                }
                                mRootView.launchActivity(AddRemindActivity2_0.newIntent((Context)mRootView,
                                        null,
                                        remindType,
                                        "2w",
                                        "2" + ((Context) mRootView).getResources().getString(R.string.Unit_weeks),
                                        24,
                                        deviceId));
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
     * Bound to the main looper so posted work runs on the UI thread. The context is held weakly,
     * so the handler does not keep the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Subscriber
    public void refreshCTW3Record(RefreshCTW3Record refreshCTW3Record) {
        if (refreshCTW3Record.getDeviceId() == ctw3Record.getDeviceId()) {
            getDeviceData();
            getDrinkCompare(); //饮水量
            getWorkRecord(day); //工作记录
        }

    }

    /**
     * Works out the period for offset, finds the month around its first day and fetches that
     * month's counts. Only then is the picker shown, opening on the start date. A parse failure is
     * printed and no picker appears.
     */
    public void getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        String[] startAndEndDateStr = T4Utils.getStartAndEndDateStr(0, offset);
        try {
            calendar.setTime(dateFormat.parse(startAndEndDateStr[0]));
            calendar.get(Calendar.YEAR);
            calendar.get(Calendar.MONTH);
            String[] firstAndLastDayOfMonth = DatePickerUtils.getFirstAndLastDayOfMonth(startAndEndDateStr[0]);
            String dataKey = DatePickerUtils.getDataKey(24, deviceId, firstAndLastDayOfMonth[0], firstAndLastDayOfMonth[1]);
            // The result of this lookup is not used; the picker is shown only from the fetch
            // callback.
            DatePickerUtils.getCountBeanFromIndex(dataKey);
            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(startAndEndDateStr[0]);
                }
            }, dataKey, firstAndLastDayOfMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the rows stored under dataKey are replaced, and only then is the callback run. On
     * error the callback is skipped and a message shown.
     */
    public void dataPicker(OnDataPickerResponse onDataPickerResponse, String dataKey, String[] startAndEndStr) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(24));
        params.put("deviceId", String.valueOf(ctw3Record.getDeviceId()));
        params.put("startTime", startAndEndStr[0]);
        params.put("endTime", startAndEndStr[1]);
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.dataPicker(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
            @Override
            public void onSuccess(List<CountBean> result) {
                // Deleting before saving leaves exactly one stored row per key.
                SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                CountBeanForDb countBeanForDb = new CountBeanForDb();
                countBeanForDb.setDataKey(dataKey);
                countBeanForDb.setCountBeans(result);
                countBeanForDb.save();
                onDataPickerResponse.onResponse();

            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }

    public interface OnDataPickerResponse {
        void onResponse();
    }

    /**
     * selectedItem is a month offset from the current month; for example, -1 gives last month's
     * first and last days. Those bounds are fetched and stored, and then the open picker is
     * refreshed.
     */
    public void getDataPicker(int selectedItem) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.MONTH, selectedItem);
        String[] firstAndLastDayOfMonth = DatePickerUtils.getFirstAndLastDayOfMonth(selectedDate);
        String dataKey = DatePickerUtils.getDataKey(24, deviceId, firstAndLastDayOfMonth[0], firstAndLastDayOfMonth[1]);
        DatePickerUtils.getCountBeanFromIndex(dataKey);
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, dataKey, firstAndLastDayOfMonth);
    }

    @Subscriber
    public void receiveCTW3Status(DCStatusChangeMsg dcStatusChangeMsg) {
        // 当前页面在最上层时弹框
        if (CommonUtils.isTopActivity("CTW3HomeActivity")) {
            mRootView.showDCStatusWindow(dcStatusChangeMsg);
        }

    }


    /**
     * Mode 1 uses a coefficient of 1.3 for "W5C" and 1.5 otherwise. It divides by a pump time of 1
     * for W5C, 1.8 for W4X, 3 for CTW3 and 2 for others, after dividing activeTime by 60. For
     * example, CTW3 with activeTime 120 gives 1.5 × 120 / 60 / 3 = 1.0.
     */
    public float calculateWxEnergyForType(int mode, String deviceTypeCode, int activeTime) {
        if (mode == 1) {
            float time = "W5C".equals(deviceTypeCode) ? 1.3f : 1.5f;
            float wxPumpTime = "W5C".equals(deviceTypeCode) ? 1f : "W4X".equals(deviceTypeCode) ? 1.8f : 2f;
            wxPumpTime = "CTW3".equals(deviceTypeCode) ? 3f : wxPumpTime;
            return time * activeTime / 60f / wxPumpTime;
        } else {
            // Other modes use 0.182 for "W5C" and 0.75 otherwise, divided by 3600000. For example,
            // 0.75 with activeTime 7200000 gives 1.5.
            float wxSleepTime = "W5C".equals(deviceTypeCode) ? 0.182f : 0.75f;
            return wxSleepTime * activeTime / 3600000f;
        }
    }

}
