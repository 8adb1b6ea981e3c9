/*
 * Runs the home screen of a CTW3 device from a device snapshot stored as JSON. initParams loads
 * the record, today's work records and comparison figures from that snapshot, then server calls
 * through mModel refresh details, records, energy figures and charts into mRootView. Bluetooth
 * runs two ways: a local link through TordaviaBleDeviceManager after a scan match, and a remote
 * path through CTW3BleUtils2. Both report into ctw3StatusCenter, whose onStatusRefresh callback
 * sets connectFlag and the view's link status. Control methods store requested values and set
 * controlDeviceType before sending, and ctw3Record takes those values only in a send or reply
 * callback; initParams must run first.
 */
package com.tordavia.android.activities.virtual.ctw3.presenter;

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

import com.alibaba.fastjson.JSON;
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
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3SettingActivity;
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
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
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
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class VirtualCTW3HomePresenter extends BasePresenter<VirtualCTW3HomeContract.Model, VirtualCTW3HomeContract.View>
        implements CTW3StatusCenter.StatusListener, TordaviaBleClient.BleClientListener, CTW3BleViewListener, DeviceBindUtils.DeviceBindResultListener, CTW3ControlBleListener {

    /**
     * Set from the view in initParams; used as the Context for permission checks, BLE connects,
     * toasts and the settings and permission intents.
     */
    public BaseActivity activity;
    /**
     * Read only by onResume, where true shows the connecting state instead of starting a scan.
     */
    public boolean isConnecting = false;
    /**
     * Lets the first onResume after creation skip the automatic startScan; onResume clears it on
     * that first pass.
     */
    public boolean isFirstInto = true;
    /**
     * Shared BLE manager; listeners are added and removed per MAC with type 24, or per
     * BluetoothDevice once a scan result is held.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Moves BLE state callbacks onto the main thread; onDestroy nulls it, after which
     * onStateChanged drops incoming events.
     */
    public MainHandler mainHandler;
    /**
     * First scan result whose address matches this record's MAC. While it is non-null, further
     * scan results are ignored, and it decides whether listeners and links are addressed by
     * BluetoothDevice or by MAC. Disconnect and connect failure clear it.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Takes the local connection state through setStatus1 and the remote status through
     * setStatus2, and reports back through onStatusRefresh because this presenter is its listener.
     */
    public CTW3StatusCenter ctw3StatusCenter;
    public Disposable disposable;
    /**
     * True only right after the reported status moves from 1 to 2 or 3; see handleType.
     */
    public boolean successFlag = false;
    /**
     * True while the reported link status is 2 or 3; initParams sets it directly because the
     * snapshot starts out as linked. Gates syncRecordData and the branches of clickWarnTip.
     */
    public boolean connectFlag = false;
    /**
     * Read by clickWarnTip together with the offline flag before the permission checks run.
     */
    public boolean deviceFlag;
    /**
     * workTime and dormantTime hold the smart-mode values requested by changeSmartModeTime until a
     * send or reply callback copies them into ctw3Record; initParams seeds them from the saved
     * settings.
     */
    public int workTime;
    public int dormantTime;
    /**
     * The yyyyMMdd day of the last work-record request; removeWorkRecord and refreshCTW3Record
     * reload this same day rather than today.
     */
    public String day;
    /**
     * batteryWorkTime and sleepTime are the pending battery-mode values set by
     * changeBatteryModeTime and applied when controlDeviceType is 3.
     */
    public int batteryWorkTime;
    public int sleepTime;
    /**
     * Builds day strings for requests. The same string is parsed with Integer.parseInt as the
     * statistics key, which works because this pattern yields eight digits only.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public long deviceId;
    /**
     * Holds the 900 ms timer that delays the local connect handshake; onDestroy disposes it.
     */
    public Disposable connectDisposable;
    /**
     * Cached by getRelatedProductsInfor; clickWarnTip reads its standard entry to open the
     * settings page.
     */
    public RelatedProductsInfor relatedProductsInfor;
    /**
     * Status seen by the previous handleType call, starting at 0.
     */
    public int lastType = 0;
    public CTW3Record ctw3Record;
    /**
     * power, mode and pauseState are the values sent with a control message; onControlSend or the
     * reply handler writes them back into the record.
     */
    public int power;
    public int mode;
    public int pauseState;
    /**
     * The kind of control pending: 0 power or mode, 1 smart times, 2 no-disturbing switch, 3
     * battery times, 4 pause. Each control method sets it before sending, and the callbacks use it
     * to pick which fields to save and upload.
     */
    public int controlDeviceType = 0;
    /**
     * Day offset last passed to getWorkRecordByOffset; getCalendarData passes it on to pick the
     * month shown.
     */
    public int offset;
    public String tag;
    /**
     * Snapshot parsed in initParams; the share and animation URL getters read from it.
     */
    public DeviceRegularDataResult deviceRegularDataResult;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Receiver for the local CTW3 BLE broadcasts; created in registerBroadcastReceiver and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Starts the status center with local state connect-failed and remote status prepare, with
     * this presenter as its listener.
     */
    @Inject
    public VirtualCTW3HomePresenter(VirtualCTW3HomeContract.Model model, VirtualCTW3HomeContract.View rootView) {
        super(model, rootView);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        this.mainHandler = new MainHandler(activity);
        ctw3StatusCenter = new CTW3StatusCenter(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED, CTW3BleStateUtils.RemoteBleStatus.prepare, this);
    }

    /**
     * Tears down in an order that stops late callbacks: remote BLE state, then timers, then the
     * handler, then the BLE listener, then the broadcast receiver, and the injected fields last
     * after super.onDestroy.
     */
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
            // Dropping pending runnables and nulling the handler makes onStateChanged ignore any
            // BLE events that arrive after destruction.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (tordaviaBleDeviceManager != null) {
            // Listeners were added by BluetoothDevice in connectDevice or by MAC in startScan and
            // onResume, so removal uses whichever key matches the current state.
            if (deviceScanResult == null) {
                if (ctw3Record != null) {
                    tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }

        if (ctw3StatusCenter != null) {
            ctw3StatusCenter = null;
        }
        // Unregistering before super.onDestroy keeps broadcasts from reaching a torn-down view.
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * 初始化Presenter层参数
     *
     * @param deviceId
     */
    public void initParams(long deviceId, String tag) {
        // The view is cast to BaseActivity here, so the view must be one. When the stored snapshot
        // is missing or holds no device data, the screen closes itself and nothing else is loaded.
        this.deviceId = deviceId;
        this.activity = ((BaseActivity) mRootView);
        this.tag = tag;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        String json = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(json, DeviceRegularDataResult.class);
        // A null at result, ctw3 or device data level yields a null record, which ends the screen
        // just below.
        ctw3Record = (deviceRegularDataResult == null || deviceRegularDataResult.getResult() == null || deviceRegularDataResult.getResult().getCtw3() == null)
                ? null : deviceRegularDataResult.getResult().getCtw3().getDeviceData();
        if (ctw3Record == null) {
            mRootView.killMyself();
            return;
        }
        TimeZone gmtCST = TimeZone.getDefault();
        // getRawOffset is in milliseconds and leaves out daylight saving; a zone five and a half
        // hours ahead gives 19800000 / 3600000 = 5.5.
        float deviceTimeZone = gmtCST.getRawOffset() / 3600000f;
        ctw3Record.setTimezone(deviceTimeZone);

        // Persists the snapshot record, new timezone included, before its settings seed workTime
        // and dormantTime.
        ctw3Record.save();
        workTime = ctw3Record.getSettings().getSmartWorkingTime();
        dormantTime = ctw3Record.getSettings().getSmartSleepTime();
        // The snapshot counts as linked: connectFlag is set and link status 2 is pushed without
        // any BLE event.
        connectFlag = true;
        mRootView.setupViews(ctw3Record);
        mRootView.linkStatus(2);

        CTW3DrinkCompareResult ctw3DrinkCompareResult = deviceRegularDataResult.getResult().getCtw3().getGetDrinkCompare().getResult();
        List<CTW3WorkDataResult> ctw3WorkDataResults = deviceRegularDataResult.getResult().getCtw3().getWorkRecord().getRecord();
        long currentTime = System.currentTimeMillis();
        int todayCount = 0;
        int todayTotal = 0;
        // Walks backwards so remove(i) does not shift entries not yet visited. Each dayTime is
        // seconds since midnight; entries whose time today is still ahead of now are dropped, and
        // the rest are counted and their stay times summed.
        for (int i = ctw3WorkDataResults.size() - 1; i >= 0; i--) {
            CTW3WorkDataResult ctw3WorkDataResult = ctw3WorkDataResults.get(i);
            // Example: dayTime 45296 gives 45296 / 3600 = 12 h, 2096 / 60 = 34 min and 56 s, so
            // the entry is kept only once the clock has passed 12:34:56 today.
            int hour = ctw3WorkDataResult.getDayTime() / 3600;
            int minute = (ctw3WorkDataResult.getDayTime() % 3600) / 60;
            int second = (ctw3WorkDataResult.getDayTime() % 3600) % 60;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, 0);
            if (currentTime < calendar.getTime().getTime()) {
                ctw3WorkDataResults.remove(i);
            } else {
                todayCount += 1;
                todayTotal += ctw3WorkDataResult.getStayTime();
            }
        }
        deviceRegularDataResult.getResult().getCtw3().getGetDrinkCompare().getResult().getDailyCompare().setTodayCount(todayCount);
        // Integer average, 0 when nothing is left: stay times 30 and 45 give 75 / 2 = 37.
        deviceRegularDataResult.getResult().getCtw3().getGetDrinkCompare().getResult().getDailyCompare().setTodayAvgTime(todayCount == 0 ? 0 : todayTotal / todayCount);
        String day = dateFormat.format(new Date());
        // Keeps one statistic row per device and day: the old row is deleted before the trimmed
        // list is saved, so repeat entries do not duplicate it.
        SugarRecord oldStatistic = CTW3Utils.getCTW3Statistic(deviceId, Integer.parseInt(day));
        if (oldStatistic != null) {
            oldStatistic.delete();
        }
        CTW3Statistic ctw3Statistic = new CTW3Statistic(Integer.parseInt(day), ctw3WorkDataResults.size(), deviceId, ctw3WorkDataResults, 1);
        ctw3Statistic.save();
        if (mRootView != null) {
            mRootView.refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
            mRootView.refreshWorkRecord(ctw3WorkDataResults, day);
        }
        // Energy figures come from the server even in snapshot mode and are handed straight to the
        // view.
        getCtw3EnergyCalculation();
    }

    /**
     * Reloads the record by its device id so the hardware and firmware sent are the saved ones,
     * asks the server, and shows at most one upgrade window per response.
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
                        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                        if (ctw3Record == null) {
                            return;
                        }
                        // A non-empty minimum version above the current firmware forces an
                        // upgrade; otherwise a file means a recommended upgrade and no file means
                        // none. Example: firmware 3 with minimum "5" forces, and firmware 6 with
                        // minimum "5" and a file recommends.
                        if (!TextUtils.isEmpty(result.getMiniVersion())) {
                            if (ctw3Record.getFirmware() < Integer.parseInt(result.getMiniVersion())) {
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
                        // The OTA flag depends only on whether a file was offered, not on which
                        // window was shown.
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
     * Requests energy figures for this device id only; errors go to the view as a message.
     */
    private void getCtw3EnergyCalculation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.energyCalculation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Ctw3EnergyCalculation>(mErrorHandler) {
                    @Override
                    public void onSuccess(Ctw3EnergyCalculation ctw3EnergyCalculation) {
                        if (mRootView != null) {
                            mRootView.refreshEnergyCalculation(ctw3EnergyCalculation);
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
     * Fetches today's comparison for the record's owner; used after a record is removed and on
     * sync broadcasts, while initParams takes it from the snapshot.
     */
    private void getDrinkCompare() {
        Map<String, String> params = new HashMap<>();
        params.put("day", dateFormat.format(new Date()));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getDrinkCompare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3DrinkCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3DrinkCompareResult ctw3DrinkCompareResult) {
                        if (mRootView != null) {
                            mRootView.refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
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
     * Fetches today's morning, afternoon and night distribution and may show it as a popup;
     * reached from bleVideoWindow and bleProduct.
     */
    public void getDistributionDiagram() {
        Map<String, String> params = new HashMap<>();
        params.put("day", dateFormat.format(new Date()));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getDistributionDiagram(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DistributionDiagram>(mErrorHandler) {
                    @Override
                    public void onSuccess(DistributionDiagram ctw3DrinkCompareResult) {

                        // The key joins user id, today's date, the fixed "24", device id and
                        // family id with no separators. Storing it under a prefixed entry makes
                        // the diagram show at most once per key, that is once per day for the same
                        // user, device and family.
                        String key = UserInforUtils.getCurrentUserId(mApplication)
                                + dateFormat.format(new Date()) + "24"
                                + deviceId
                                + (FamilyUtils.getInstance().getCurrentFamilyId(mApplication));
                        String lastKey = CommonUtils.getSysMap(mApplication, "CTW3_DISTRIBUTION_DIAGRAM" + key);
                        int allTotal = ctw3DrinkCompareResult.getAfternoon() + ctw3DrinkCompareResult.getMorning() + ctw3DrinkCompareResult.getNight();
                        // Shows only when the record's distribution setting is 1, the key was not
                        // stored before, and the three period counts sum to non-zero; the key is
                        // stored before showing so a second response that day is suppressed.
                        if (mRootView != null && ctw3Record != null && ctw3Record.getSettings().getDistributionDiagram() == 1 && !key.equals(lastKey) && allTotal != 0) {
                            CommonUtils.addSysMap("CTW3_DISTRIBUTION_DIAGRAM" + key, key);
                            mRootView.showDistributionDiagram(ctw3DrinkCompareResult);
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
     * Turns a day offset into a yyyyMMdd string by adding offset times 86,400,000 ms to
     * D3Utils.getToDayTimeStamp(); offset -1 subtracts one day. 86400 * offsetDay is an int
     * product before the long multiply, so it stays in range for offsets up to about 24,855 days
     * either way.
     */
    public void getWorkRecordByOffset(int offsetDay) {
        this.offset = offsetDay;
        String day = dateFormat.format(new Date((D3Utils.getToDayTimeStamp() + 24 * 60 * 60 * offsetDay * 1000L)));
        TordaviaLog.d("getWorkRecord", "getWorkRecord offset:" + offsetDay + " date:" + day);
        getWorkRecord(day);
    }

    /**
     * Stores the day first so later reloads reuse it, then replaces that day's statistic row with
     * the full server list, as initParams does without the time filter.
     */
    private void getWorkRecord(String day) {
        this.day = day;
        Map<String, String> params = new HashMap<>();
        params.put("day", day);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.getWorkRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CTW3WorkDataResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CTW3WorkDataResult> ctw3WorkDataResults) {
                        SugarRecord oldStatistic = CTW3Utils.getCTW3Statistic(deviceId, Integer.parseInt(day));
                        if (oldStatistic != null) {
                            oldStatistic.delete();
                        }
                        CTW3Statistic ctw3Statistic = new CTW3Statistic(Integer.parseInt(day), ctw3WorkDataResults.size(), deviceId, ctw3WorkDataResults, 1);
                        ctw3Statistic.save();
                        if (mRootView != null) {
                            mRootView.refreshWorkRecord(ctw3WorkDataResults, day);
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
     * Returns the snapshot's share URL, or null when no snapshot is loaded or it carries no share
     * entry.
     */
    public String getDeviceUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getCtw3().getShareUrl() != null) {
            return deviceRegularDataResult.getResult().getCtw3().getShareUrl().getUrl();
        } else {
            return null;
        }
    }

    /**
     * This and the next three getters each return one animation URL from the snapshot, or null
     * when no snapshot is loaded or that URL is absent.
     */
    public String getSpringUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getCtw3().getGifs().getSpringWater() != null) {
            return deviceRegularDataResult.getResult().getCtw3().getGifs().getSpringWater();
        } else {
            return null;
        }
    }

    public String getPauseUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getCtw3().getGifs().getStopWater() != null) {
            return deviceRegularDataResult.getResult().getCtw3().getGifs().getStopWater();
        } else {
            return null;
        }
    }

    public String getNormalUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getCtw3().getGifs().getNormMode() != null) {
            return deviceRegularDataResult.getResult().getCtw3().getGifs().getNormMode();
        } else {
            return null;
        }
    }

    public String getIntervalUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getCtw3().getGifs().getIntervalMode() != null) {
            return deviceRegularDataResult.getResult().getCtw3().getGifs().getIntervalMode();
        } else {
            return null;
        }
    }

    /**
     * Deletes one record by its work time, then on success reloads the last requested day and the
     * comparison, and posts a state update event for type 24.
     */
    public void removeWorkRecord(long workTime) {
        Map<String, String> params = new HashMap<>();
        params.put("workTime", String.valueOf(workTime));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));
        mModel.removeWorkRecord(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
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

    /**
     * Event-bus handler for scan results. A matching device is kept in deviceScanResult and
     * connected locally; a finished scan with no match marks the device not found.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA: {
                // Takes a result only when its type is 24, the activity is in the foreground, no
                // device has been picked yet, and its address equals the record's MAC after
                // BleDeviceUtils.deviceMacFormat, ignoring case.
                if (scanResult.getDeviceType() == 24 && CommonUtil.isForeground(activity) && deviceScanResult == null && scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                    // Stops scanning as soon as the device is found, before the remote status
                    // check.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + scanResult.toString());
                    deviceScanResult = scanResult;
                    CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                        @Override
                        public void onApiFailed(String errorMsg) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorMsg);
                            }
                        }

                        @Override
                        public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                            // A remote connection that already succeeded is left alone; otherwise
                            // the view is marked connecting and a direct local connect starts,
                            // with this presenter as its listener.
                            if (status != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                                onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                                tordaviaBleDeviceManager.connectDevice(activity, 24, false, deviceScanResult.getDevice(), VirtualCTW3HomePresenter.this);
                            }
                        }
                    });
                }
                break;
            }
            case SCAN_FINISH: {
                // The scan ended without a match: the view shows not found and the local status
                // goes to failed.
                if (deviceScanResult == null) {
                    mRootView.setDeviceNotFound(true);
                    ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 第一次进来的蓝牙弹窗
     */
    public void bleVideoWindow() {
        // The guide flag in shared preferences decides: if not yet shown, the guide video is
        // fetched; if shown, it goes straight to the distribution diagram.
        if (!DataHelper.getBooleanSF((Activity) mRootView, "CTW3_BLE_CONNECT_GUIDE_SHOWED")) {
            bleProduct();
        } else {
            getDistributionDiagram();
        }
    }

    /**
     * 获取静态视频URL
     */
    private void bleProduct() {
        // Looks for a "video" entry and passes the first match to the view as a String. With no
        // such key the distribution diagram is requested instead, so one of the two follows every
        // successful response.
        mModel.bleProduct()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, Object> relatedProducts) {
                        boolean flag = false;
                        for (Map.Entry<String, Object> entry : relatedProducts.entrySet()) {
                            if (entry.getKey().equals("video")) {
                                if (mRootView != null) {
                                    mRootView.bleWindow((String) entry.getValue());
                                }
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            getDistributionDiagram();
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
     * Maps six local broadcasts to refreshes. Connect failed or cancelled and remote sync success
     * reload details, comparison and today's records, then post an update event; the other four
     * only reload details with the merge flag set.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The device id for the update event comes from the intent extra, 0 when the extra
                // is absent.
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                switch (intent.getAction()) {
                    case "BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL":
                    case "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS":
                        getDeviceData();
                        getDrinkCompare();
                        getWorkRecord(dateFormat.format(new Date()));
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
                        break;
                    case "BROADCAST_CTW3_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                    case "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED":
                        getDeviceData(true);
                        break;
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE":
                        getDeviceData(true);
                        break;

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Removes the receiver from LocalBroadcastManager; called from onDestroy.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Caches the CTW3 related-products info for clickWarnTip and passes it to the view.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "CTW3");

        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        VirtualCTW3HomePresenter.this.relatedProductsInfor = result;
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
     * startIndex pages the add-water list from indexId, with onResume asking for page 0. On
     * failure the view ends its refresh before the message is shown.
     */
    public void getAddWaterRecord(int indexId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startIndex", Integer.toString(indexId));
        mModel.getAddWaterRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    //flag=true表示控制设备后刷新UI界面
    public void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * flag picks how server data merges into the existing record: setServerData2 when true,
     * setServerData otherwise. The merged record is saved and redrawn, and errors are logged and
     * toasted even with no view attached.
     */
    private void getDeviceData(boolean flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        mModel.deviceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3Record ctw3Record) {
                        if (mRootView == null) {
                            return;
                        }
                        if (flag) {
                            VirtualCTW3HomePresenter.this.ctw3Record.setServerData2(ctw3Record);
                        } else {
                            VirtualCTW3HomePresenter.this.ctw3Record.setServerData(ctw3Record);
                        }
                        VirtualCTW3HomePresenter.this.ctw3Record.save();
                        mRootView.setupViews(VirtualCTW3HomePresenter.this.ctw3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }


    /**
     * If the local link to this MAC is already up, it re-attaches as listener, marks connected and
     * calls cancelBle on the remote path; otherwise it resets remote state and starts the combined
     * remote check and scan.
     */
    public void startScan() {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            CTW3BleUtils2.getInstance().cancelBle(ctw3Record, VirtualCTW3HomePresenter.this);
        } else {
            startConnect();
        }
    }

    /**
     * Resets the remote state for the record, then asks for its current remote status and reacts
     * to it.
     */
    private void startConnect() {
        CTW3BleUtils2.getInstance().resetStatus(ctw3Record);
        CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
            @Override
            public void onApiFailed(String errorMsg) {
                if (mRootView != null) {
                    mRootView.showMessage(errorMsg);
                }
            }

            @Override
            public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                // Any status other than connect_success also starts a local scan, so a remote
                // connect from prepare and a local scan run side by side.
                if (status != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                    startScan2();
                }
                switch (status) {
                    case prepare:
                        CTW3BleUtils2.getInstance().bleConnect(ctw3Record, VirtualCTW3HomePresenter.this);
                        break;
                    case connecting:
                        ctw3StatusCenter.setStatus2(CTW3BleStateUtils.RemoteBleStatus.connecting);
                        break;
                    case connect_success:
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        ctw3StatusCenter.setStatus2(CTW3BleStateUtils.RemoteBleStatus.connect_success);
                        break;
                }
            }
        });
    }

    /**
     * Runs a 30-second local scan when location permission, GPS and Bluetooth are all on, and sets
     * local status to failed if any is off. It returns early once onDestroy has cleared
     * mApplication.
     */
    private void startScan2() {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
        } else {
            if (mApplication == null) {
                return;
            }
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3);
            } else {
                ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            }
        }
    }

    /**
     * successFlag is true only for a step from 1 to 2 or 3: statuses 1 then 2 give true, 2 then 3
     * give false, and any call resets it before checking.
     */
    private void handleType(int type) {
        successFlag = false;
        if ((type == 2 || type == 3) && lastType == 1) {
            successFlag = true;
        }
        lastType = type;

    }

    /**
     * Status-center callback: records the transition, sets connectFlag for statuses 2 and 3, and
     * passes the status to the view.
     */
    @Override
    public void onStatusRefresh(int status) {
        handleType(status);
        connectFlag = (status == 2) || (status == 3);
        if (mRootView != null) {
            mRootView.linkStatus(status);
        }
    }

    /**
     * Local BLE callback; the work is posted to the main handler, so nothing happens once
     * onDestroy has nulled it.
     */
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
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 900 ms after the link comes up before the handshake, and only
                            // runs it while a scan result is held; the timer is bound to the view
                            // and disposed in onDestroy.
                            connectDisposable = Observable
                                    .timer(900, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");

                            // Disconnect and connect failure both close the link, reload the saved
                            // record and clear deviceScanResult, so the next scan result can be
                            // accepted again.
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
                            deviceScanResult = null;
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }


    /**
     * Any client error closes the link and marks the local status failed, without clearing
     * deviceScanResult.
     */
    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        LogcatStorageHelper.addLog(getClass().getSimpleName() + "errCode:" + errCode);

        closeBleDevice();
        ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
    }

    /**
     * A deviceId of -1 means the reply carried no device data, so the record is not merged.
     * Command 211 uploads and marks connected like onConnectSuccess, 230 redraws and uploads, 220
     * writes the pending power, pause and mode, and 221 saves and uploads fields chosen by
     * controlDeviceType.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg bleMsg, DeviceInfos deviceInfos) {
        if (deviceInfos.getDeviceId() != -1) {
            ctw3Record.setCTW3Record((CTW3Record) deviceInfos);
        }
        switch (bleMsg.getCmd()) {
            case 211:
                update(activity, 24, deviceId, deviceInfos, this);
                DeviceScanManager.getInstance().clearResultList();
                if (mRootView != null) {
                    mRootView.setDeviceNotFound(false);
                    mRootView.connectSuccess(ctw3Record);
                }
                ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                CTW3BleUtils2.getInstance().cancelBle(ctw3Record, VirtualCTW3HomePresenter.this);
                break;
            case 230: {
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                update(activity, 24, deviceId, ctw3Record, this);
                break;
            }
            case 220: {
                if (deviceInfos.getDeviceId() != -1) {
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
            }
            case 221: {
                if (deviceInfos.getDeviceId() != -1) {
                    mRootView.hideLoading();

                    // The same controlDeviceType split picks what is saved here and what is
                    // uploaded below; types 0 and 2 save nothing extra and upload the current
                    // no-disturbing switch.
                    if (controlDeviceType == 1) {
                        ctw3Record.getSettings().setSmartWorkingTime(workTime);
                        ctw3Record.getSettings().setSmartSleepTime(dormantTime);
                    } else if (controlDeviceType == 3) {
                        // The battery-time success window is skipped when the record's mode is 3.
                        if (mRootView != null && ctw3Record.getMode() != 3) {
                            mRootView.showSetBatteryTimeSuccessWindow();
                        }
                        ctw3Record.getSettings().setBatteryWorkingTime(batteryWorkTime);
                        ctw3Record.getSettings().setBatterySleepTime(sleepTime);
                    } else if (controlDeviceType == 4) {
                        ctw3Record.getStatus().setSuspendStatus(pauseState);
                    }
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("id", String.valueOf(deviceId));
                    CTW3UpdateParam ctw3UpdateParam = new CTW3UpdateParam();
                    if (controlDeviceType == 1) {
                        ctw3UpdateParam.setSmartWorkingTime(workTime);
                        ctw3UpdateParam.setSmartSleepTime(dormantTime);
                    } else if (controlDeviceType == 3) {
                        ctw3UpdateParam.setBatteryWorkingTime(batteryWorkTime);
                        ctw3UpdateParam.setBatterySleepTime(sleepTime);
                    } else if (controlDeviceType == 4) {
                        ctw3UpdateParam.setSuspendStatus(pauseState);
                    } else {
                        ctw3UpdateParam.setNoDisturbingSwitch(ctw3Record.getSettings().getNoDisturbingSwitch());
                    }
                    // The server gets only the changed fields, serialized by Gson under "kv".
                    params.put("kv", new Gson().toJson(ctw3UpdateParam));

                    if (mModel != null) {
                        mModel.update(params)
                                .subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                                    @Override
                                    public void onSuccess(String s) {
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
                    // A command-221 reply without device data is reported as a bind failure.
                    mRootView.hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));

                }
                break;
            }
        }
    }

    /**
     * Fetches the remind type for scheduled appointments and caches a non-null result as JSON
     * under CHANGE_WATER_REMIND_TYPE before passing it to the view.
     */
    public void getRemindType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("scheduleAppoint", String.valueOf(1));
        mModel.scheduleRemindType(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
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
     * Stores the battery times as pending values with type 3, then sends them; the record changes
     * only once the send or reply succeeds.
     */
    public void changeBatteryModeTime(int workTime, int dormantTime) {
        this.controlDeviceType = 3;
        this.batteryWorkTime = workTime;
        this.sleepTime = dormantTime;
        postBleMsg(CTW3DataConvertor.changeBatteryMode(workTime, dormantTime, ctw3Record));
    }

    /*
     * 修改智能模式
     * */
    public void changeSmartModeTime(int workTime, int dormantTime) {
        // Same pattern as the battery change, with type 1 and the smart-mode values.
        controlDeviceType = 1;
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        postBleMsg(CTW3DataConvertor.changeSmartMode(workTime, dormantTime, ctw3Record));
    }

    /**
     * Unlike the other controls, the switch is written into ctw3Record before sending, because
     * setConfigInfo builds the message from the record.
     */
    public void setNoDisturbingSwitch(int type) {
        controlDeviceType = 2;
        ctw3Record.getSettings().setNoDisturbingSwitch(type);
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    public boolean isConnectSuccess() {
        return CTW3BleUtils2.getInstance().isConnected(ctw3Record);
    }

    /**
     * With a local link, the message goes straight to the device. Otherwise the remote status is
     * checked: connect_success sends through the remote path with loading shown, and any other
     * status tries to connect instead of sending.
     */
    public void postBleMsg(TordaviaBleData msg) {
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, ctw3Record, msg);
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onApiFailed(String errorMsg) {
                    mRootView.showMessage(errorMsg);
                }

                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        showLoading();
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, msg, VirtualCTW3HomePresenter.this);
                    } else {
                        // With all prerequisites met a new connection attempt starts; otherwise
                        // loading closes and only the first missing one is toasted, in the order
                        // location permission, GPS, Bluetooth.
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                            startScan();
                        } else {
                            closeLoading();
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

    /**
     * Null-safe loading indicator used before a remote control send.
     */
    private void showLoading() {
        if (null != mRootView) {
            mRootView.showLoading();
        }
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor fail) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor fail) {

    }

    @Override
    public void onApiFailed(String errorMsg) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    /**
     * Reloads the saved record on failure, so values changed in memory but not saved are dropped
     * from the view.
     */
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
        if (null != mRootView) {
            mRootView.hideLoading();
        }
    }

    /**
     * Remote send callback: writes the pending values for the current controlDeviceType into the
     * record, saves, redraws and posts a state update event.
     */
    @Override
    public void onControlSend() {
        closeLoading();
        // Type 2 has no branch because setNoDisturbingSwitch already wrote the record.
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

    /**
     * Uploads the connected record, clears cached scan results, marks the local status connected,
     * then cancels the remote path.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        update(activity, 24, deviceId, deviceInfos, this);
        DeviceScanManager.getInstance().clearResultList();
        if (mRootView != null) {
            mRootView.setDeviceNotFound(false);
            mRootView.connectSuccess(ctw3Record);
        }
        ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
        CTW3BleUtils2.getInstance().cancelBle(ctw3Record, VirtualCTW3HomePresenter.this);
    }

    /**
     * Forwards remote status to the status center until onDestroy nulls it; also reached through
     * bleStatusEvent.
     */
    @Override
    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        if (ctw3StatusCenter != null) {
            ctw3StatusCenter.setStatus2(status);
        }
    }

    /**
     * Called by update after the upload ends, on success or failure, to ask the device list to
     * refresh this device.
     */
    @Override
    public void uploadServerFinish() {
        if (ctw3Record != null) {
            EventBus.getDefault().post(new RefreshDeviceListMsg(24, ctw3Record.getDeviceId()));
        }
    }

    /**
     * Snapshots the current mode and pause state, so applying the reply changes only power.
     */
    public void turnOnOff(int status) {
        controlDeviceType = 0;
        this.power = status;
        mode = ctw3Record.getMode();
        pauseState = ctw3Record.getStatus().getSuspendStatus();
        postBleMsg(CTW3DataConvertor.changeDeviceMode(status, ctw3Record.getMode(), ctw3Record.getStatus().getSuspendStatus()));
    }

    /**
     * Switches mode only in the local record: power, run and suspend go to 1 and the view is
     * redrawn, and no BLE message is posted.
     */
    public void changeDeviceMode(int mode) {
        controlDeviceType = 0;
        this.mode = mode;
        this.power = 1;
        this.pauseState = 1;
        ctw3Record.setMode(mode);
        ctw3Record.getStatus().setPowerStatus(1);
        ctw3Record.getStatus().setRunStatus(1);
        ctw3Record.getStatus().setSuspendStatus(1);
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * When not connected, it walks the permission, GPS and Bluetooth checks and scans only when
     * all pass. When connected, it shows the latest error or opens settings for night
     * no-disturbing mode.
     */
    public void clickWarnTip(ArrayList<Integer> errorState) {
        if (!connectFlag) {
            if (deviceFlag && !isOfflineFlag()) {
                // On Android 12 and later, fine location plus three Bluetooth runtime permissions
                // are needed; earlier versions need fine location only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {
                            mRootView.showBlueTooth();
                        } else if (!connectFlag) {
                            startScan();
                        }
                    } else {
                        mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    }

                } else if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                    mRootView.showGpsPermissionDialog();
                } else if (!CommonUtils.checkBlueTooth(activity)) {
                    mRootView.showBlueTooth();
                } else if (!connectFlag) {
                    startScan();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(activity)) {
                            mRootView.showGpsPermissionDialog();
                        } else if (!CommonUtils.checkBlueTooth(activity)) {
                            mRootView.showBlueTooth();
                        } else if (!connectFlag) {
                            startScan();
                        }
                    } else {
                        mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    }

                } else if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                    mRootView.showGpsPermissionDialog();
                } else if (!CommonUtils.checkBlueTooth(activity)) {
                    mRootView.showBlueTooth();
                } else if (!connectFlag) {
                    startScan();
                }
            }
        } else if (errorState != null && errorState.size() > 0) {
            // The last entry in the list is taken as the current error.
            mRootView.showCTW3ErrorWindow(errorState.get(errorState.size() - 1));
        } else if (ctw3Record.getSettings().getNoDisturbingSwitch() == 1 && ctw3Record.getIsNightNoDisturbing() == 1) {
            // Opening settings reads relatedProductsInfor, which is set only after
            // getRelatedProductsInfor succeeds.
            mRootView.launchActivity(CTW3SettingActivity.newIntent((Activity) mRootView, deviceId, relatedProductsInfor.getStandard().getCTW3()));
        }
    }

    /**
     * Reloads the first add-water page and re-attaches to an existing local link. It then shows
     * connecting, skips scanning on first entry or while linked, or starts a scan.
     */
    public void onResume() {
        getAddWaterRecord(0);
        if (ctw3Record != null && tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
        }
        if (isConnecting) {
            ctw3StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else if (connectFlag || isFirstInto) {
            isFirstInto = false;
        } else {
            startScan();
        }

        // A DC status message stored as JSON under CTW3_DC_STATUS is shown once for this device,
        // then the entry is emptied; messages for other devices stay stored.
        String jsonDCStatus = CommonUtils.getSysMap("CTW3_DC_STATUS");
        if (!TextUtils.isEmpty(jsonDCStatus)) {
            Gson gson = new Gson();
            DCStatusChangeMsg dcStatusChangeMsg = gson.fromJson(jsonDCStatus, DCStatusChangeMsg.class);
            if (dcStatusChangeMsg.getDeviceId() == ctw3Record.getDeviceId()) {
                mRootView.showDCStatusWindow(dcStatusChangeMsg);
                CommonUtils.addSysMap("CTW3_DC_STATUS", "");
            }
        }

    }

    /**
     * Reloads the saved record and redraws when the event's device id is this one.
     */
    @Subscriber
    public void refreshCTW3Data(RefreshCTW3DataEvent event) {
        if (event.getDeviceId() == deviceId) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            if (mRootView != null) {
                mRootView.setupViews(ctw3Record);
            }
        }
    }

    /**
     * Only runs while linked. It snapshots mode and power, posts the history-sync message, and
     * without a local link tells the view the sync goes through the remote path.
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

    /**
     * Toggles pause only in the local record: run and suspend both become 1 if suspend was 0, and
     * 0 otherwise; mode and power are rewritten unchanged and no message is sent.
     */
    public void changePauseState() {
        controlDeviceType = 4;
        mode = ctw3Record.getMode();
        power = ctw3Record.getStatus().getPowerStatus();
        ctw3Record.getStatus().setRunStatus(ctw3Record.getStatus().getSuspendStatus() == 0 ? 1 : 0);
        ctw3Record.getStatus().setSuspendStatus(ctw3Record.getStatus().getSuspendStatus() == 0 ? 1 : 0);
        ctw3Record.getStatus().setPowerStatus(power);
        ctw3Record.setMode(mode);
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * Closes by BluetoothDevice when a scan result is held, otherwise by MAC with type 24.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Uploads the record's fields as "kv" JSON via WebModelRepository. Success posts a state
     * update event, and both outcomes call uploadServerFinish on the listener, which is this
     * presenter when called from here.
     */
    public void update(final BaseActivity activity, int deviceType, final long deviceId, DeviceInfos deviceInfos, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {

        CTW3Record ctw3Record = (CTW3Record) deviceInfos;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", new Gson().toJson(new CTW3UpdateParam(ctw3Record)));

        // Hardware 0 skips the upload, and then no finish callback fires.
        if (ctw3Record.getHardware() == 0) {
            return;
        }
        TordaviaLog.d("ctw3Update", "CTW3HomePresenter" + (new Gson().toJson(new CTW3UpdateParam(ctw3Record))));

        WebModelRepository.getInstance().ctw3Update(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String content) {
                TordaviaLog.d("ctw3Update update success");
                LogcatStorageHelper.addLog("ctw3Update update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
            }

            @Override
            public void onFailure(ErrorInfor info) {
                TordaviaLog.d("ctw3 update fail " + info.getMsg());
                LogcatStorageHelper.addLog("ctw3 update fail " + info.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    /**
     * Reloads device details on the main thread whenever a reminder changes.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        getDeviceData();
    }

    /**
     * Opens the BLE helper page after the remote status check, whatever status comes back; an API
     * failure opens nothing.
     */
    public void goToBleHelperPage() {
        CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
            @Override
            public void onApiFailed(String errorMsg) {

            }

            @Override
            public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                if (mRootView != null) {
                    mRootView.goToBleHelperPage();
                }
            }
        });
    }

    /**
     * Event-bus route into onBleStatus, so remote status events reach the status center.
     */
    @Subscriber
    public void bleStatusEvent(CTW3BleStatusEvent event) {
        if (event != null) {
            onBleStatus(event.getStatus());
        }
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
     * Delegates to the status center; clickWarnTip uses it to choose its path when not connected.
     */
    public boolean isOfflineFlag() {
        return ctw3StatusCenter.isOfflineFlag();
    }

    /**
     * Finds the remind type with id "11" and opens the add-reminder screen for it with a "2w"
     * interval and request code 9. With isFlag true, the clean-reminder preference is set to false
     * first.
     */
    public void addCleanReminder(final boolean isFlag) {
        mModel.getRemindTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> remindTypes) {
                        for (RemindType remindType : remindTypes) {
                            if (remindType.getId().equals("11")) {
                                if (isFlag) {//isFlag为true说明是绑定成功
                                    DataHelper.setBooleanSF((Context) mRootView, "com.tordavia.android.CTW3_SHOW_CLEAN", false);
                                }
                                ((Activity) mRootView).startActivityForResult(AddRemindActivity2_0.newIntent((Context) mRootView, null, remindType, "2w", "2" + ((Context) mRootView).getResources().getString(R.string.Unit_weeks), 24, deviceId), 9);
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
     * Reloads details, the comparison and the last requested day when the event matches this
     * record's device id.
     */
    @Subscriber
    public void refreshCTW3Record(RefreshCTW3Record refreshCTW3Record) {
        if (refreshCTW3Record.getDeviceId() == ctw3Record.getDeviceId()) {
            getDeviceData();
            getDrinkCompare();
            getWorkRecord(day);
        }
    }

    /**
     * Handler on the main looper that holds its Context only weakly, so posted work does not keep
     * the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);

        }
    }

    /**
     * Takes the start date for the current offset, derives its month's first and last days and
     * cache key, fetches the month's counts, then shows the date picker on that date; a date that
     * cannot be parsed only prints the stack trace.
     */
    public void getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        String[] resourceData = T4Utils.getStartAndEndDateStr(0, offset);

        try {
            calendar.setTime(dateFormat.parse(resourceData[0]));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            String[] mTime = DatePickerUtils.getFirstAndLastDayOfMonth(resourceData[0]);

            String dataKey = DatePickerUtils.getDataKey(24, deviceId, mTime[0], mTime[1]);

            DatePickerUtils.getCountBeanFromIndex(dataKey);
            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(resourceData[0]);
                }

            }, dataKey, mTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public interface OnDataPickerResponse {
        void onResponse();
    }

    /**
     * Requests per-day counts for the given range, replaces every cached CountBeanForDb row with
     * the same key with one new row, then runs the callback; on error the callback is not run.
     */
    public void dataPicker(CTW3HomePresenter.OnDataPickerResponse onDataPickerResponse, String dataKey, String[] mTime) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(24));
        params.put("deviceId", String.valueOf(ctw3Record.getDeviceId()));
        params.put("startTime", mTime[0]);
        params.put("endTime", mTime[1]);
        params.put("userId", String.valueOf(ctw3Record.getOwnerId()));

        mModel.dataPicker(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> countBeans) {
                        String[] mArgs = {dataKey};
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", mArgs);
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(dataKey);
                        countBeanForDb.setCountBeans(countBeans);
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

    /**
     * Month offset from now: -1 picks last month's first and last days; the counts are fetched and
     * cached, then the picker is redrawn.
     */
    public void getDataPicker(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        String[] mTime = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        String dataKey = DatePickerUtils.getDataKey(24, deviceId, mTime[0], mTime[1]);
        DatePickerUtils.getCountBeanFromIndex(dataKey);

        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, dataKey, mTime);
    }

    /**
     * Shows the DC status window only while the activity named "CTW3HomeActivity" is on top.
     */
    @Subscriber
    public void receiveCTW3Status(DCStatusChangeMsg dcStatusChangeMsg) {
        if (CommonUtils.isTopActivity("CTW3HomeActivity")) {
            mRootView.showDCStatusWindow(dcStatusChangeMsg);
        }
    }

    /**
     * For type 1, returns multiple * readLength / 60 divided by 3 for "CTW3", else by the
     * product's divisor; any other type returns flowRate * readLength / 3,600,000. Example: type
     * 1, "CTW3", readLength 120 gives 1.5 * 120 / 60 / 3 = 1.0; type 1, "W5C", readLength 120
     * gives 1.3 * 2 / 1 = 2.6; type 2, "W4X", readLength 7,200,000 gives 0.75 * 2 = 1.5.
     */
    public float calculateWxEnergyForType(int type, String productType, int readLength) {
        float energyMultiple;
        float energyDivisor;
        float flowRate;
        energyMultiple = "W5C".equals(productType) ? 1.3f : 1.5f;
        energyDivisor = "W5C".equals(productType) ? 1f : ("W4X".equals(productType) ? 1.8f : 2f);
        flowRate = "W5C".equals(productType) ? 0.182f : 0.75f;
        if (type == 1) {
            return (energyMultiple * readLength / 60) / ("CTW3".equals(productType) ? 3f : energyDivisor);
        } else {
            return flowRate * readLength / (1000 * 3600);
        }

    }
}
