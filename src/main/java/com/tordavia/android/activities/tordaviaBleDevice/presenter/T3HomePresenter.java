/*
 * Presenter logic for one device's home screen: it loads the cached device record, shows it, keeps
 * it fresh, and sends control, settings, pet-weight and record-editing requests to the server.
 * initParams must run first, because it sets mDeviceId and t3Record. Most later calls depend on
 * them. It then registers a local broadcast receiver, fires the first loads and starts periodic
 * polling. Each network call runs on the io scheduler, delivers on the main thread and forwards
 * results to the view only while mRootView is non-null. Many success paths write the record back
 * to the local store before the view redraws from it. onDestroy unregisters the receiver and stops
 * polling.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.event.RefreshPetDailyData;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Activity-scoped, so one instance serves one screen. Its public fields hold shared state that
 * both the view and the asynchronous callbacks read and change.
 */
@ActivityScope
public class T3HomePresenter extends BasePresenter<T3HomeContract.Model, T3HomeContract.View> {
    /**
     * Handed to every error-handling subscriber created below; onDestroy sets it to null.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Cached record of the shown device. initParams, otaCheck, updateDeviceState and the pause,
     * terminate, continue and kitten methods replace it, and several callbacks dereference it
     * without a null check.
     */
    public T3Record t3Record;

    /**
     * Set once by initParams and used as the device id for most requests and local-store lookups.
     */
    public long mDeviceId;

    /**
     * Period offset passed with statisticType to compute the statistics date range. The view
     * changes it through setOffset.
     */
    public int offset = 0;
    /**
     * Start and end date strings of the last range computed by getStatistic. getDate returns index
     * 1, and deleteRecord and dataUpdateRecord use them to drop cached statistics.
     */
    public String[] dates;

    /**
     * Last statistic type requested; type 0 is the only one that also triggers a day-record load.
     */
    public int statisticType = 0;

    /**
     * Eight-digit year-month-day pattern used by getDate's fallback and to parse the range start
     * in getCalendarData.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * While true, the next statistics result skips the day-record load and clears the flag. This
     * class only ever sets it to false.
     */
    public boolean isInit;

    /**
     * Created by registerBroadcastReceiver and kept so onDestroy can unregister the same instance.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Injected constructor; the model and view go to the base presenter, which exposes them as
     * mModel and mRootView.
     */
    @Inject
    public T3HomePresenter(T3HomeContract.Model model, T3HomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Entry point for the screen; must be called before any method that reads t3Record or
     * mDeviceId.
     */
    public void initParams(long deviceId){
        this.mDeviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
        // Without a stored record the screen closes before any receiver, request or polling is
        // started.
        if(t3Record == null){
            mRootView.killMyself();
            return;
        }
        // The receiver is registered before the first loads, so a broadcast arriving during them
        // still triggers a refresh.
        registerBroadcastReceiver();
        mRootView.setupView(t3Record);
        getRelatedProductsInfor();
        // Uses the current field values, which are type 0 and offset 0 on first entry.
        getStatistic(statisticType, offset);
        getT3DeviceDetail(mDeviceId);
        getToiletCompare();
        // Starts the periodic state and day-record refresh that onDestroy stops.
        pollingDeviceState();
    }

    /**
     * Decides between forced upgrade, recommended upgrade and no upgrade, then records whether the
     * device has a pending update.
     */
    public void otaCheck(long deviceId){
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(mRootView == null || t3Record == null){
            return;
        }
        Map<String, String> parmas = new HashMap<>();
        parmas.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(parmas).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
            @Override
            public void onSuccess(OtaCheckResult result) {
                t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                // The upgrade prompts are skipped when there is no state or overall is 2; the
                // bookkeeping below still runs.
                if(t3Record.getState() != null && t3Record.getState().getOverall()!= 2){
                    // Versions are compared as decimal numbers. Firmware "1.2" against miniVersion
                    // "1.5" gives 1.2 < 1.5, so the forced-upgrade branch is taken.
                    if (!TextUtils.isEmpty(t3Record.getFirmware()) && !TextUtils.isEmpty(result.getMiniVersion())
                            && Double.parseDouble(t3Record.getFirmware()) < Double.parseDouble(result.getMiniVersion())) {//版本低于miniversion则强制升级
                        // A shared device, or an ota state other than 1, gets the forced-upgrade
                        // window. Otherwise the OTA settings screen opens directly and this screen
                        // closes.
                        if(t3Record.getDeviceShared() != null || t3Record.getState().getOta() != 1) {
                            if(mRootView != null){
                                mRootView.showForceUpgradeWindow();
                            }
                        }else {
                            if (mRootView != null) {
                                mRootView.launchActivity(T3SettingOtaActivity.newIntent(mApplication, deviceId));
                                mRootView.killMyself();
                            }
                        }


                    } else if (!TextUtils.isEmpty(result.getVersion())) {
                        // A newer version exists but is not mandatory. If ota is 1 or auto-upgrade
                        // is on, the view is told there is nothing to do; otherwise it shows the
                        // recommendation.
                        if (t3Record.getState().getOta() == 1 || t3Record.getAutoUpgrade() == 1) {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        } else {
                            if(mRootView != null){
                                mRootView.showRecommendUpgradeWindow(result);
                            }
                        }
                    } else {
                        if(mRootView != null){
                            mRootView.noUpgrade();
                        }
                    }
                }
                // When overall is not 4, the device is added to or removed from the OTA device
                // set, depending on whether the server returned a version.
                if(t3Record.getState().getOverall() != 4) {
                    if (!CommonUtils.isEmpty(result.getVersion())) {
                        DeviceCenterUtils.addT3OtaDevice(deviceId);
                    } else {
                        DeviceCenterUtils.deleteT3OtaDevicesFlag(deviceId);
                    }
                }
                // The title is refreshed on every successful check, whatever branch ran above.
                if(mRootView != null) {
                    mRootView.setTitleStatus(t3Record);
                }
            }
            @Override
            public void _onError(ErrorInfor error) {
                if(mRootView == null){
                    return;
                }
                mRootView.showMessage(error.getMsg());
            }
        });
    }

    /**
     * Only stores the value; the caller must call getStatistic to load data for the new offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 统计
     */
    public void getStatistic(int type, int offset){
        // statisticType and dates are stored before the request so the callback and later calls
        // such as getDate see the new range.
        statisticType = type;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(type));
        // Element 0 is the start date and element 1 the end date; both go into the request and the
        // cache key.
        dates = BleDeviceUtils.getStartAndEndDateStr(statisticType, offset);
        params.put("startDate", dates[0]);
        params.put("endDate", dates[1]);
        // Looks in the local store first. A cached result is shown without a network call only
        // when its refreshAgain value is 2.
        T3StatisticResult rsp = BleDeviceUtils.getT3StatisticsByStatisticTime(mDeviceId, dates[0], dates[1], type);
        if (rsp != null
                && rsp.getRefreshAgain() == 2) {
            if(mRootView != null){
                mRootView.statisticResult(rsp);
            }
            // Day records for the range end are loaded only for type 0, and not while isInit is
            // set.
            if (statisticType == 0 && !isInit) {
                getT3DeviceRecord(mDeviceId, dates[1]);
            }
            if (isInit) {
                isInit = false;
            }

        } else {
            // Cache miss or stale entry: fetch from the server.
            mModel.getT3Statistic(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<T3StatisticResult>(mErrorHandler) {
                @Override
                public void onSuccess(T3StatisticResult result) {
                    // Stores the result under the current dates and type. The last argument is 2
                    // when offset is non-zero and 1 when it is 0. Here offset is the method
                    // argument, not the field.
                    BleDeviceUtils.storeT3StatisticResult(mDeviceId, dates[0], dates[1], statisticType, result, offset != 0 ? 2 : 1);
                    if(mRootView != null){
                        mRootView.statisticResult(result);
                        if (statisticType == 0 && !isInit) {
                            // getDate returns dates[1] here, the same day the cached branch uses.
                            getT3DeviceRecord(mDeviceId, getDate());
                        }
                        if (isInit) {
                            isInit = false;
                        }
                    }
                }

                @Override
                public void _onError(ErrorInfor error) {
                    if(mRootView != null) {
                        mRootView.showMessage(error.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Registers a repeating task under the key "T3". Each tick refreshes the device state and the
     * day records for getDate().
     */
    private void pollingDeviceState(){
        IotRefreshManager.getInstance().polling(() -> {
            updateDeviceState();
            getT3DeviceRecord(mDeviceId, getDate());
        }, "T3");
    }

    /**
     * 更新设备状态
     */
    private void updateDeviceState(){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        // Unlike most calls here, this one is not bound to the view lifecycle, so the callbacks
        // check mRootView themselves.
        mModel.updateDeviceState(params).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3DeviceStateRsp rsp) {
                        if(mRootView == null){
                            return;
                        }
                        // The response is merged into the stored record. The returned record
                        // replaces the field, so later reads see the new state.
                        t3Record = BleDeviceUtils.storeT3RecordState(t3Record.getDeviceId(), rsp);
                        mRootView.setupView(t3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView == null){
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                        // After the message, error code 1005 also closes the screen.
                        if (error.getCode() == 1005) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * 获取某天的设备记录
     * @param deviceId
     * @param day
     */
    public final void getT3DeviceRecord(long deviceId, String day){
        // day uses the same eight-digit format as getDate. The view is given it back so it can
        // match results to the requested day.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("day", day);
        mModel.getT3DeviceRecord(params).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T3DeviceRecord>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<T3DeviceRecord> t3DeviceRecords) {
                        if (mRootView != null) {
                            mRootView.refreshT3DeviceRecord(t3DeviceRecords, day);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            // On failure the view gets an empty list for that day, so it clears
                            // instead of keeping older rows.
                            mRootView.refreshT3DeviceRecord(new ArrayList<>(), day);
                        }
                    }
                });
    }

    /**
     * 获取设备详情
     */
    public void getT3DeviceDetail(long deviceId){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getT3DeviceDetail(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3Record t3Record) {
                        if(t3Record != null){
                            t3Record.save();
                            if(mRootView != null){
                                mRootView.setupView(t3Record);
                            }
                            // With the weight popup setting at 1, the auto-weight query runs and
                            // receives 1, which satisfies its own check.
                            if (t3Record.getSettings().getWeightPopup() == 1) {
                                getAutoWeightPopup(t3Record.getSettings().getWeightPopup());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure shows no message; it posts an empty string tagged "t3ShareError"
                        // on the event bus.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    /**
     * 立即清理
     * @param deviceId
     */
    public void cleanup(long deviceId){
        // Mode 0 with operation start, which sends kv {"start_action":0}.
        controlDevice(deviceId, 0, 1);
    }

    /**
     * 开启除臭go
     * @param deviceId
     */
    public void beginDeodorant(long deviceId){
        // Mode 2 with operation start, sending {"start_action":2}. On success it takes the
        // refresh-state branch of controlDevice, not the work-state branch.
        controlDevice(deviceId, 2, 1);
    }

    /**
     * 手动暂停
     * @param deviceId
     */
    public void pauseClean(long deviceId){
        // Reloads the record so the pause targets the mode the device is in now.
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null || t3Record.getState().getWorkState() == null){
            return;
        }
        // The current work mode is passed through unchanged. Any mode outside 0, 1, 3, 4 and 5
        // sends nothing.
        switch (t3Record.getState().getWorkState().getWorkMode()){
            case 0:
                controlDevice(deviceId, 0, 2);
                break;
            case 1:
                controlDevice(deviceId, 1, 2);
                break;
            case 3:
                controlDevice(deviceId, 3, 2);
                break;
            case 4:
                controlDevice(deviceId, 4, 2);
                break;
            case 5:
                controlDevice(deviceId, 5, 2);
                break;
        }
    }

    /**
     * 手动结束
     * @param deviceId
     */
    public void terminateClean(long deviceId){
        // Same mode lookup as pauseClean, but with operation 3 (end).
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null || t3Record.getState().getWorkState() == null){
            return;
        }
        switch (t3Record.getState().getWorkState().getWorkMode()){
            case 0:
                controlDevice(deviceId, 0, 3);
                break;
            case 1:
                controlDevice(deviceId, 1, 3);
                break;
            case 3:
                controlDevice(deviceId, 3, 3);
                break;
            case 4:
                controlDevice(deviceId, 4, 3);
                break;
            case 5:
                controlDevice(deviceId, 5, 3);
                break;
        }
    }

    /**
     * 继续
     * @param deviceId
     */
    public void continueToClean(long deviceId){
        // Same mode lookup as pauseClean, but with operation 4 (continue).
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null || t3Record.getState().getWorkState() == null){
            return;
        }
        switch (t3Record.getState().getWorkState().getWorkMode()){
            case 0:
                controlDevice(deviceId, 0, 4);
                break;
            case 1:
                controlDevice(deviceId, 1, 4);
                break;
            case 3:
                controlDevice(deviceId, 3, 4);
                break;
            case 4:
                controlDevice(deviceId, 4, 4);
                break;
            case 5:
                controlDevice(deviceId, 5, 4);
                break;
        }
    }

    /**
     * 开关
     * @param isOpen
     */
    public void turnOnOrOffDevice(int isOpen){
        // isOpen is sent as a number, so 1 gives kv {"power_action":1}.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        params.put("type", "power");
        params.put("kv", "{\"power_action\":" + isOpen + "}");
        mModel.controlDevice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Power is written into the stored record on success, so the view updates
                        // before the next poll.
                        T3Record t3Record1 = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                        t3Record1.getState().setPower(isOpen);
                        t3Record1.save();
                        if(mRootView != null) {
                            mRootView.setupView(t3Record1);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("type", isOpen == 1 ? "on" : "off");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * 控制设备
     * @param type 工作模式
     * @param t 操作：1开始，2暂停，3结束，4继续，5重置宠物
     */
    private void controlDevice(long deviceId, int type, int t){
        // Maps the operation code to a command word; any code outside 1 to 5 leaves it empty.
        String cmd = new String();
        switch (t){
            case 1:
                cmd = "start";
                break;
            case 2:
                cmd = "stop";
                break;
            case 3:
                cmd = "end";
                break;
            case 4:
                cmd = "continue";
                break;
            case 5:
                cmd = "reset_pet";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", cmd);
        // The command word names both the type and the action key. Mode 1 with operation 2 gives
        // type "stop" and kv {"stop_action":1}.
        params.put("kv", "{\"" + cmd + "_action\":" + type + "}");
        // Loading is shown on subscribe and hidden after success or error alike.
        mModel.controlDevice(params).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // On success the stored record is updated as the command would leave it,
                        // without waiting for a state poll.
                        T3Record t3Record1 = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                        switch (type){
                            case 0:
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                                // A missing work state is created for every operation except
                                // reset_pet, which handles a missing one below.
                                if(5 != t && t3Record1.getState().getWorkState() == null) {
                                    WorkState workState = new WorkState();
                                    t3Record1.getState().setWorkState(workState);
                                }
                                // Starting mode 0 forces the work mode to 0.
                                if (type == 0 && t == 1) {
                                    t3Record1.getState().getWorkState().setWorkMode(0);
                                }
                                // Process values are derived from the operation: end gives 30 and
                                // start gives 10. Stop gives 40 when the current value is in 30 to
                                // 39, else 20. Continue gives 30 when it is in 40 to 49, else 10.
                                // For example, stop at 35 gives 40, and continue from 40 gives 30.
                                if (3 == t) {
                                    t3Record1.getState().getWorkState().setWorkProcess(30);
                                } else if (1 == t)
                                    t3Record1.getState().getWorkState().setWorkProcess(10);
                                else if (2 == t)
                                    if(t3Record1.getState().getWorkState().getWorkProcess() / 10 == 3) {
                                        t3Record1.getState().getWorkState().setWorkProcess(40);
                                    }else {
                                        t3Record1.getState().getWorkState().setWorkProcess(20);
                                    }
                                else if (4 == t)
                                    if(t3Record1.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                        t3Record1.getState().getWorkState().setWorkProcess(30);
                                    }else {
                                        t3Record1.getState().getWorkState().setWorkProcess(10);
                                    }
                                else if (5 == t) {
                                    // reset_pet may run with no work state, since none was created
                                    // above. It then updates only the pet fields.
                                    if(t3Record1.getState().getWorkState() != null) {
                                        if (t3Record1.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                            t3Record1.getState().getWorkState().setWorkProcess(30);
                                        } else {
                                            t3Record1.getState().getWorkState().setWorkProcess(10);
                                        }
                                    }
                                    // reset_pet also clears the pet error flag and the pet-in
                                    // time.
                                    t3Record1.getState().setPetError(false);
                                    t3Record1.getState().setPetInTime(0);
                                }
                                break;
                            // Mode 2 only marks the refresh state's process as 1, creating the
                            // refresh state if it is missing.
                            case 2:
                                if(t3Record1.getState().getRefreshState() == null) {
                                    RefreshState refreshState = new RefreshState();
                                    t3Record1.getState().setRefreshState(refreshState);
                                }
                                t3Record1.getState().getRefreshState().setWorkProcess(1);
                        }
                        // Saved before the view redraws, so the view and the store agree.
                        t3Record1.save();
                        if(mRootView != null) {
                            mRootView.setupView(t3Record1);
                        }
                        if(!((type == 0 && t == 1) || (type == 2 && t == 1))){
                            Map<String, String> params = new HashMap<>();
                            if(t == 2){
                                params.put("type", "pause");
                            }else if(t == 3){
                                params.put("type", "reset");
                            }else if(t == 4){
                                params.put("type", "resume");
                            }
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * 获取推荐产品信息
     */
    public void getRelatedProductsInfor(){
        // Needs t3Record to be set, since the serial number comes from it. initParams calls this
        // only after its null check.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("deviceType", "T3");
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("sn", t3Record.getSn());
        mModel.getRelatedProductsInfor(parmas).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor t) {
                        if(mRootView != null) {
                            mRootView.passRelatedProductsInfor(t);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void registerBroadcastReceiver(){
        // Each device-scoped action compares the intent's device id, defaulting to 0, with the
        // shown record's id, so broadcasts for other devices are ignored.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()){
                    // State, plan and time-zone changes all refresh state, day records, comparison
                    // and statistics.
                    case "BROADCAST_T3_STATE_MSG":
                    case "BROADCAST_T3_PLAN_CHANGED_MSG":
                    case "BROADCAST_T3_TIMEZONEUPDATE_MSG":
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if(deviceId == t3Record.getDeviceId()){
                            updateDeviceState();
                            getT3DeviceRecord(deviceId, getDate());
                            getToiletCompare();
                            getStatistic(statisticType, offset);
                        }
                        break;
                    // When sharing is cancelled on a shared device, the home screen is launched;
                    // this presenter does not close the current screen itself.
                    case "BROADCAST_T3_SHARE_CANCEL_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t3Record.getDeviceId()) {
                            if (t3Record.getDeviceShared() != null) {
                                Intent intent1 = new Intent(mApplication, HomeActivity.class);
                                mRootView.launchActivity(intent1);
                            }
                        }
                        break;
                    // Pet-out reloads the full detail instead of only the state, and does not
                    // reload statistics.
                    case "BROADCAST_T3_PET_OUT_MSG":
                        long deviceId2 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if(deviceId2 == t3Record.getDeviceId()){
                            getT3DeviceDetail(deviceId2);
                            getT3DeviceRecord(deviceId2, getDate());
                            getToiletCompare();
                        }
                        break;
                    // This action carries no device id check and reloads detail for mDeviceId.
                    case "com.tordavia.android.Refresh_detail":
                        getT3DeviceDetail(mDeviceId);
                        break;
                }
            }
        };

        // Each action handled in the switch must also be added here, or it never reaches
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T3_TIMEZONEUPDATE_MSG");
        intentFilter.addAction("BROADCAST_T3_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T3_SHARE_CANCEL_MSG");
        intentFilter.addAction("BROADCAST_T3_STATE_MSG");
        intentFilter.addAction("BROADCAST_T3_PET_OUT_MSG");
        intentFilter.addAction("com.tordavia.android.Refresh_detail");
        // Uses the in-process local broadcast manager, so only broadcasts sent through it within
        // the app are received.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Tears down what initParams set up: the receiver and the shared polling task. The handler
        // and application references are then dropped.
        super.onDestroy();
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void resumeRun(long deviceId){
        // Sends reset_pet with mode 1, giving kv {"reset_pet_action":1}.
        controlDevice(deviceId, 1, 5);
    }

    /**
     * delete record
     * @param record
     */
    public void deleteRecord(T3DeviceRecord record, String day){
        // The record is identified on the server by device, day and its timeOut value.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("timeOut", String.valueOf(record.getContent().getTimeOut()));
        params.put("day", day);
        mModel.removeRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Drops stored statistics for the current dates and type, then reloads
                        // detail, day records, statistics and comparison.
                        BleDeviceUtils.deleteT4StatisticsByStatisticTime(mDeviceId, dates[0], dates[1], statisticType);
                        getT3DeviceDetail(mDeviceId);
                        getT3DeviceRecord(mDeviceId, getDate());
                        getStatistic(statisticType, offset);
                        getToiletCompare();
                        // Other screens are notified through the event bus with event code 7 for
                        // this device and a daily pet-data refresh.
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(7, mDeviceId));
                        EventBus.getDefault().post(new RefreshPetDailyData());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 检查是否有必要弹框
     */
    public void getCatTips() {
        // The request has no parameters. A response of exactly "1" shows the new-function window,
        // and any other value does nothing.
        HashMap<String, String> params = new HashMap<>();
        mModel.getCatTips(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        if (mRootView == null ) {
                            return;
                        }
                        if ("1".equals(t)){
                            mRootView.needShowNewFunctionWindow();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 拉屎对比(数据对比)
     */
    public void getToiletCompare(){
        // Result goes straight to the view; failure only shows the message.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getToiletCompare(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ToiletCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ToiletCompareResult toiletCompareResult) {
                        if(mRootView != null){
                            mRootView.refreshToiletCompare(toiletCompareResult);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 更新猫咪排便记录
     * @param petId
     * @param timeOut
     * @param batch
     */
    public void dataUpdateRecord(String oldPetId, String petId, String timeOut, String batch, OnUpdateRecordSuccess listener) {
        // Record type 7 is always sent. petId, timeOut and batch are passed as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(7));
        params.put("petId", petId);
        params.put("timeOut", timeOut);
        params.put("batch", batch);
        // oldPetId is sent only when it parses as a long greater than 0. Null, empty, non-numeric
        // or "0" is logged or skipped, and the parameter is left out.
        try {
            if (Long.parseLong(oldPetId) > 0) {
                params.put("oldPetId", oldPetId);
            }
        } catch (Exception e) {
            TordaviaLog.d("oldPetId error :" + oldPetId);
        }
        // Loading is shown on subscribe and hidden after termination, as in controlDevice.
        mModel.dataUpdateRecord(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        // Batch "1" drops all stored statistics for the device. Otherwise only the
                        // entry for the current start date is dropped, and only when offset is
                        // non-zero.
                        if (batch.equals("1")) {
                            BleDeviceUtils.deleteT3StaDataByDevice(mDeviceId);
                        } else {
                            if (offset != 0) {
                                BleDeviceUtils.deleteT3StaDataByDeviceAndDate(mDeviceId, dates[0]);
                            }
                        }
                        getStatistic(statisticType, offset);
                        // The listener runs only when the server answers "1". The statistics
                        // reload above runs either way.
                        if (t.equals("1")) {
                            listener.onSuccess();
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
     * Callback for dataUpdateRecord, called only on a "1" response.
     */
    public interface OnUpdateRecordSuccess {
        void onSuccess();
    }

    /**
     * 修改猫咪体重
     *
     * @param pet
     * @param weight
     */
    public void updatePetProps(Pet pet, double weight, boolean calBl) {
        // The weight is sent as a JSON string value: 4.5 becomes kv {"weight":"4.5"}.
        HashMap<String, String> params = new HashMap<>();
        params.put("petId", pet.getId());
        Map<String,String> map = new HashMap<>();
        map.put("weight", String.valueOf(weight));
        params.put("kv", new Gson().toJson(map));
        mModel.updatePetProp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {

                    @Override
                    public void onSuccess(Pet pet) {
                        // Uses the pet returned by the server, which shadows the argument, to
                        // update stored user data and notify listeners.
                        if (pet != null) {
                            UserInforUtils.updateDogInformation(pet, 3);
                            sendUpdateDogBroadcast(pet);
                            sendUpdatePetFoodBroadcast(pet);
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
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

    public void updateSettings(String key, int value) {
        Map<String, String> params = new HashMap<>();
        // The JSON is built by concatenation: key "weightPopup" with value 1 gives {"weightPopup":
        // 1}.
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // Only weightPopup is mirrored into the stored record and the view; other
                        // keys change only on the server.
                        switch (key) {
                            case "weightPopup":
                                t3Record.getSettings().setWeightPopup(value);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                break;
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

    public void enableKittenProtection() {
        Map<String, String> params = new HashMap<>();
        // Kitten protection is enabled with a fixed value of 1.
        params.put("kv", "{\"kitten\": 1}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // Reloads the record before changing it, so a stale field value is not
                        // saved over newer stored data.
                        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                        t3Record.getSettings().setKitten(1);
                        t3Record.save();
                        if (mRootView != null) {
                            mRootView.enableKittenProtectionSuccess();
                        }
                        // This presenter's own receiver also handles this broadcast, so it
                        // triggers a full refresh of this screen.
                        sendT3StateChangeMsg();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void updateKittenTipsTime() {
        // Seconds since the epoch, sent to the server and then stored locally as an int.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"kittenTipsTime\": " + time + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                        t3Record.getSettings().setKittenTipsTime((int)time);
                        t3Record.save();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public final void sendT3StateChangeMsg() {
        // Broadcasts a state change for mDeviceId through the local broadcast manager.
        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    private void sendUpdateDogBroadcast(Pet dog) {
        Intent intent = new Intent();
        // Sends the updated pet as an extra under the update-dog action.
        intent.putExtra("com.tordavia.android.EXTRA_DOG", dog);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    private void sendUpdatePetFoodBroadcast(Pet pet) {
        Intent intent = new Intent();
        // Sends the pet's selected and private food values under the update-dog-food action.
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_FOOD", pet.getFood());
        intent.putExtra("com.tordavia.android.EXTRA_PRIVATE_FOOD", pet.getPrivateFood());
        intent.setAction("com.tordavia.android.updateDogFood");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Returns the end of the last statistics range; before any range is computed, it returns today
     * in the eight-digit format.
     */
    public final String getDate() {
        if (dates != null && dates.length > 1) {
            return dates[1];
        }
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    public void getCalendarData() {
        Calendar cal = Calendar.getInstance();
        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        // This local array shadows the field, so computing the picker range leaves the statistics
        // dates unchanged.
        String[] dates = T4Utils.getStartAndEndDateStr(statisticType, offset);
        Calendar startCal = Calendar.getInstance();
        try {
            // A start date that fails to parse is only logged, and no picker is shown.
            startCal.setTime(dateFormat.parse(dates[0]));
            int startYear = startCal.get(Calendar.YEAR);
            int startMonth = startCal.get(Calendar.MONTH) + 1;
            // The picker covers the whole month containing the range start, and its cache key
            // combines type 7, the device id and the month bounds.
            String[] monthDates = DatePickerUtils.getFirstAndLastDayOfMonth(dates[0]);
            String indexFroDataBase = DatePickerUtils.getDataKey(7, mDeviceId,
                    monthDates[0], monthDates[1]);
            DatePickerUtils.getCountBeanFromIndex(indexFroDataBase);
            // The picker opens at the range start only after the month's counts have been fetched
            // and stored.
            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(dates[0]);
                }
            }, indexFroDataBase, monthDates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void dataPicker(OnDataPickerResponse onDataPickerResponse,
                           final String indexFromDataBase, String[] monthDates) {
        // Requests type-7 counts for the given month bounds.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(7));
        params.put("deviceId", String.valueOf(t3Record.getDeviceId()));
        params.put("startTime", monthDates[0]);
        params.put("endTime", monthDates[1]);
        // For a shared device the owner's id is sent; otherwise the record's own owner id is sent.
        if (t3Record != null && t3Record.getDeviceShared() != null) {
            params.put("userId", t3Record.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(t3Record.getOwnerId()));
        }
        mModel.dataPicker(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<CountBean> list) {
                        // Deleting by key before saving keeps one stored row per key, so a
                        // repeated fetch replaces the old counts.
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?",
                                new String[]{indexFromDataBase});
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(indexFromDataBase);
                        countBeanForDb.setCountBeans(list);
                        countBeanForDb.save();
                        // The caller's callback runs only after the save; on error it is not
                        // called.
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

    public void getDataPicker(int offSet) {
        // Month offset from the current month; -1 gives the first and last day of the previous
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offSet);
        String[] monthDates = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        String indexFroDataBase = DatePickerUtils.getDataKey(7, mDeviceId,
                monthDates[0], monthDates[1]);
        DatePickerUtils.getCountBeanFromIndex(indexFroDataBase);
        dataPicker(() -> {
            if (mRootView != null) {
                // Redraws the open picker once the month's counts are stored.
                mRootView.refreshDatePickerDate();
            }
        }, indexFroDataBase, monthDates);
    }

    /**
     * weightPopup is checked again in the callback. A result is shown only when it is 1 and the
     * server returned a pet id.
     */
    public final void getAutoWeightPopup(int weightPopup) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // Skipped entirely when the model is already gone.
        if (mModel != null) {
            mModel.getPetAutoWeightPopup(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<AutoWeightResult>(mErrorHandler) {

                        @Override
                        public void onSuccess(AutoWeightResult autoWeightResult) {
                            if (mRootView != null && autoWeightResult != null && !TextUtils.isEmpty(autoWeightResult.getPetId()) && weightPopup == 1) {
                                // Passes the new weight, the absolute change and the signed
                                // change: weight 4.2 against old 4.5 gives about 0.3 and about
                                // -0.3.
                                mRootView.showAutoWeight(autoWeightResult.getPetId(),
                                        autoWeightResult.getWeight(),
                                        Math.abs(autoWeightResult.getWeight() - autoWeightResult.getOldWeight()),
                                        (autoWeightResult.getWeight() - autoWeightResult.getOldWeight()));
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

    /**
     * Reports a numbered user action for this device; the view is told when the server accepts it.
     */
    public void recordUserAction(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(type));
        mModel.recordUserAction(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            mRootView.recordUserActionResult();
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
     * 获取通用配置
     */
    public final void getGeneralConfig(){
        // The trade-in value is stored in the shared data holder before the view sees it, so other
        // screens can read it.
        mModel.getGeneralConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<TradeInInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(TradeInInfo tradeInInfo) {
                        if(tradeInInfo != null){
                            T3OrT4DataUtil.getInstance().setT3TradIn(tradeInInfo.getTradeIn());
                            if(mRootView != null){
                                mRootView.tradIn(tradeInInfo.getTradeIn());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

}
