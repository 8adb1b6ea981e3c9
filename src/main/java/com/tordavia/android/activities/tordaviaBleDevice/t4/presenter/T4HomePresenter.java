package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.event.RefreshPetDailyData;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.UserDetailsRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

@ActivityScope
public class T4HomePresenter extends BasePresenter<T4HomeContract.Model, T4HomeContract.View> {
    /**
     * Error handler handed to every TordaviaErrorHandleSubscriber; set to null in onDestroy, so
     * requests started after destruction get a null handler.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Cached device record that most methods read and many callbacks replace, with a fresh
     * database lookup, storeT4RecordState or setT4Record, so the reference can change between two
     * calls; code that needs the latest state re-reads it by device id.
     */
    public T4Record t4Record;
    /**
     * The view cast to BaseActivity in initParams; the receiver uses it for isFinishing checks and
     * getPersonalDetail uses it as the HTTP handler context, so the view must be a BaseActivity.
     */
    public BaseActivity activity;

    /**
     * Handle of the pending five-second timer from loadingDismissCheck; at most one timer is kept,
     * and onDestroy disposes it so it cannot hide loading on a dead view.
     */
    public Disposable loadingDisposable;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Id of the device this screen shows; polling, statistics, records and settings requests all
     * send this value rather than a parameter.
     */
    public long mDeviceId;
    /**
     * True from initParams until the first successful statistics response, so that response does
     * not fetch records again after initParams already asked for today's records.
     */
    public boolean isInit;
    public Date endDate, tempEndDate;

    public final int SHORT_INTERVAL = 5 * 1000;
    /**
     * Statistic period type used by polling and broadcast refreshes; getStatistic overwrites it
     * with each call, and type 0 is the only type whose result also reloads the record list.
     */
    public int statisticType = 0;
    /**
     * Formats days as compact year-month-day strings, the format getT4DeviceRecord sends and
     * getCalendarData parses back.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Period offset passed to getStatistic as its interval; 0 selects the current period and any
     * other value an earlier or later one, and the cache flag in getStatistic follows it.
     */
    public int offset = 0;
    /**
     * Start and end day strings of the range computed by the latest getStatistic call, index 0 the
     * start and index 1 the end.
     */
    public String[] dates;

    /**
     * Built by dependency injection with the model, the view and the shared error handler; nothing
     * else is ready until initParams is called with a device id.
     */
    @Inject
    public T4HomePresenter(T4HomeContract.Model model, T4HomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must be the first call after construction: it sets the device id, loads the cached record
     * and starts every request that fills the screen.
     */
    public void initParams(long deviceId) {
        // Set before getStatistic below so that call's success handler sees isInit and skips its
        // own record fetch.
        isInit = true;
        activity = (BaseActivity) mRootView;
        // The end of the visible date range starts at the current moment.
        endDate = Calendar.getInstance().getTime();
        mDeviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
        // Without a cached record the screen cannot render, so it closes at once and none of the
        // requests, the receiver or the polling start.
        if(t4Record == null){
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        if(t4Record.getState().getWorkState() != null) {
            // Work process holds its phase in the tens digit: a process of 10 to 19 divides to 1,
            // so mode 9 with that phase sets the persisted flag for the normal maintenance start;
            // getT4DeviceDetail and controlDevice set the same flag.
            if (t4Record.getState().getWorkState().getWorkMode() == 9 && 1 == (t4Record.getState().getWorkState().getWorkProcess() / 10)) {
                TordaviaLog.d("initParams,set startMaintenance type:normal");
                LogcatStorageHelper.addLog("initParams,set startMaintenance type:normal");
                DataHelper.setBooleanSF(((T4HomeActivity) mRootView), "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
            }
        }
        // Renders the cached record at once; the detail, state and statistics responses below
        // re-render it as they arrive, in no fixed order.
        mRootView.setupView(t4Record);
        getT4DeviceDetail(mDeviceId);
        getRelatedProductsInfor();
        getStatistic(statisticType, offset);
        // Today's records are fetched directly because the statistics callback skips this while
        // isInit is true.
        getT4DeviceRecord(this.mDeviceId, this.dateFormat.format(Calendar.getInstance().getTime()));
        getT4CalibrationTips();
        pollingDeviceState();
        getToiletCompare();
        getT4ChangeSand();
        getGeneralConfig();
    }


    /**
     * Looks up the cached record for the given id and returns quietly when either it or the view
     * is missing; the callback then re-reads by mDeviceId, so both ids are expected to be the same
     * device.
     */
    public void otaCheck(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (mRootView == null || t4Record == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {

            @Override
            public void onSuccess(OtaCheckResult result) {
                t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                // The whole upgrade decision is skipped when overall state is 2; the OTA flag
                // bookkeeping and title update below still run.
                if(t4Record.getState() != null && t4Record.getState().getOverall() != 2) {
                    // Firmware and the minimum version are compared as decimal numbers: firmware
                    // "1.2" with minimum "1.3" gives 1.2 < 1.3, so the forced path is taken;
                    // either string being empty skips it.
                    if (!TextUtils.isEmpty(t4Record.getFirmware()) && !TextUtils.isEmpty(result.getMiniVersion()) && Double.parseDouble(t4Record.getFirmware()) < Double.parseDouble(result.getMiniVersion())) {
                        t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                        // A device that is not shared and whose ota state is 1 goes straight to
                        // the OTA screen and this screen closes; a shared device or any other ota
                        // state gets the forced-upgrade window instead.
                        if (t4Record.getDeviceShared() == null && t4Record.getState().getOta() == 1) {
                            if (mRootView != null) {
                                mRootView.launchActivity(T4SettingOtaActivity.newIntent(mApplication, deviceId));
                                mRootView.killMyself();
                            }
                        } else{
                            if(mRootView != null){
                                mRootView.showForceUpgradeWindow();
                            }
                        }
                    } else if (!TextUtils.isEmpty(result.getVersion())) {
                        if (t4Record.getState().getOta() == 1 || t4Record.getAutoUpgrade() == 1) {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        }else{
                            if (mRootView != null) {
                                mRootView.showRecommendUpgradeWindow(result);
                            }
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.noUpgrade();
                        }
                    }
                }
                // Unless overall state is 4, the device center list of devices with pending OTA
                // follows whether the server offered any version: added when it did, flag deleted
                // when it did not.
                if(t4Record.getState().getOverall() != 4){
                    if(!CommonUtils.isEmpty(result.getVersion())){
                        DeviceCenterUtils.addT4OtaDevice(deviceId);
                    }else{
                        DeviceCenterUtils.deleteT4OtaDevicesFlag(deviceId);
                    }
                }
                if (mRootView != null) {
                    mRootView.setTitleStatus(t4Record);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView == null) {
                    return;
                }
                mRootView.showMessage(error.getMsg());
            }
        });
    }

    /**
     * Asks whether a new-function window should show; the response "1" with a live view shows it,
     * and every other outcome, errors included, moves on to getT4Tips so the tips window can still
     * appear.
     */
    public void getCatTips() {
        Map<String, String> map = new HashMap<>();
        mModel.getCatTips(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                if(mRootView != null && "1".equals(result)){
                    mRootView.needShowNewFunctionWindow();
                }else{
                    getT4Tips();
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if(mRootView != null){
                    mRootView.showMessage(error.getMsg());
                }
                getT4Tips();
            }
        });
    }

    /**
     * Registers a callback with the shared refresh manager under the tag "T4"; each tick refreshes
     * device state and statistics with the current statisticType and offset, and onDestroy stops
     * it.
     */
    private void pollingDeviceState() {
        IotRefreshManager.getInstance().polling(() -> {
            updateDeviceState();
            getStatistic(statisticType, offset);
        }, "T4");
    }

    /**
     * Replaces the cached record and re-renders; no request is sent and nothing is saved.
     */
    public void setT4Record(T4Record mRecord) {
        t4Record = mRecord;
        if (mRootView != null)
            mRootView.setupView(t4Record);
    }

    /**
     * Cancels any pending timer first so only the newest one counts, then hides the loading
     * indicator five seconds later unless something else hid it sooner; controlDevice uses it
     * after a reset command.
     */
    public final void loadingDismissCheck() {
        if(loadingDisposable != null && !loadingDisposable.isDisposed()){
            loadingDisposable.dispose();
            loadingDisposable = null;
        }
        Observable.timer(5*1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable dis) {
                // Keeps the disposable at subscription so a later call or onDestroy can cancel
                // this timer.
                loadingDisposable = dis;
            }

            @Override
            public void onNext(Long aLong) {
                if(mRootView != null){
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the tips only when the cached record's showT4Tips is 1; any other value makes this
     * a no-op.
     */
    public void getT4Tips() {
        if(t4Record.getShowT4Tips() == 1) {
            Map<String, String> map = new HashMap<>();
            mModel.getTips(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<List<String>>>(mErrorHandler) {
                @Override
                public void onSuccess(List<List<String>> list) {
                    // The record passed along is whatever t4Record holds when the response
                    // arrives, which may be newer than when the request started.
                    if (mRootView != null)
                        mRootView.showT4TipsWindow(list, t4Record);
                }

                @Override
                public void _onError(ErrorInfor error) {
                    if (mRootView != null)
                        mRootView.showMessage(error.getMsg());

                }
            });
        }
    }

    /**
     * Only the URL of the calibration tips reaches the view; an empty response body is ignored.
     */
    public void getT4CalibrationTips() {
        Map<String, String> map = new HashMap<>();
        mModel.getCalibrationTips(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<CalibrationTipsResult>(mErrorHandler) {

            @Override
            public void onSuccess(CalibrationTipsResult result) {
                if(mRootView == null || result == null){
                    return;
                }
                mRootView.refreshCalibrationTips(result.getUrl());
            }

            @Override
            public void _onError(ErrorInfor error) {
                if(mRootView != null){
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }

    public void getRelatedProductsInfor() {
        Map<String, String> map = new HashMap<>();
        // Type code 1 asks for "T4" products and 2 for "T4_2"; any other code sends the request
        // with no deviceType at all.
        if (t4Record.getTypeCode() == 1) {
            map.put("deviceType", "T4");
        } else if (t4Record.getTypeCode() == 2) {
            map.put("deviceType", "T4_2");
        }
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {

            @Override
            public void onSuccess(RelatedProductsInfor result) {
                if(mRootView == null){
                    return;
                }
                mRootView.passRelatedProductsInfor(result);
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }


    private String handleString(String str) {
        str.replaceAll("//n", "/n");
        return str;
    }


    /**
     * Fetches the live device state by id; throttleFirst passes the first emission and drops any
     * that follow within one second.
     */
    private void updateDeviceState() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateDeviceState(params).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<T4DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T4DeviceStateRsp result) {
                if (mRootView == null) return;
                // Stores the new state into the database and replaces t4Record with the record
                // that storeT4RecordState returns, so later reads see it.
                t4Record = T4Utils.storeT4RecordState(t4Record.getDeviceId(), result);
                TordaviaLog.e("T4HomePresenter", "t4State:" + t4Record.getState().toString());
                LogcatStorageHelper.addLog("t4State:" + t4Record.getState().toString());
                // A frequentRestroom flag of 1 shows the health reminder every time a state
                // response carries it, before the screen is re-rendered.
                if (t4Record.getState().getFrequentRestroom() == 1 && mRootView != null) {
                    mRootView.showHealthRemindWindow();
                }
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                    // Error code 1005 closes the screen after showing its message; other codes
                    // only show the message.
                    if (error.getCode() == 1005) {
                        mRootView.killMyself();
                    }
                }
            }

        });
    }


    /**
     * Fetches the full device record, saves it over the cached one and re-renders; bound to the
     * view's lifecycle so it ends with the screen.
     */
    public void getT4DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getT4DeviceDetail(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {

            @Override
            public void onSuccess(T4Record result) {
                if (result != null) {
                    // The two dialog flags are copied from the current cached record onto the
                    // server record before saving, so saving the fresh record keeps their current
                    // values.
                    result.setShowBindK3Dialog(t4Record.getShowBindK3Dialog());
                    result.setShowT4Tips(t4Record.getShowT4Tips());
                    result.save();
                    if (result.getState().getWorkState() != null) {
                        // Same maintenance-phase check as initParams: mode 9 with a tens digit of
                        // 1 in the work process sets the persisted normal-start flag.
                        if (result.getState().getWorkState().getWorkMode() == 9 && 1 == (result.getState().getWorkState().getWorkProcess() / 10)) {
                            TordaviaLog.d("getT4DeviceDetail,set startMaintenance type:normal");
                            LogcatStorageHelper.addLog("getT4DeviceDetail,set startMaintenance type:normal");
                            DataHelper.setBooleanSF(((T4HomeActivity) mRootView), "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                        }
                    }
                    if (mRootView != null) {
                        mRootView.setupView(result);
                        // The K3 binding dialog decision is left to the view, which gets the
                        // freshly saved record.
                        mRootView.showBindK3Dialog(result);
                    }

                }
                // getT4Tips runs after every response and after errors too, so the tips flow
                // continues even when the detail request fails.
                getT4Tips();
                if (mRootView != null) {
                    // A weightPopup setting of 1 triggers the automatic weight prompt request;
                    // other values skip it.
                    if (result.getSettings().getWeightPopup() == 1) {
                        getAutoWeightPopup(result.getSettings().getWeightPopup());
                    }
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                // On failure an empty string is posted to the EventBus tag "feederShareError" for
                // whatever listens on that tag.
                EventBus.getDefault().post("", "feederShareError");
                getT4Tips();
            }
        });
    }
    /**
     * Reports a user action code for this device; familyId comes from the family the device
     * belongs to, looked up with the device type 15 used throughout this class.
     */
    public void recordUserAction(int action) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(action));
        params.put("familyId", String.valueOf(FamilyUtils.getInstance().getFamilyInforThroughDevice(CommonUtils.getAppContext(), mDeviceId, 15).getGroupId()));
        mModel.recordUserAction(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                if(mRootView != null){
                    mRootView.recordUserActionResult();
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
     * Asks the server for a pending automatic weight reading for the current user; weightPopup is
     * captured from the caller and must still be 1 for the prompt to show.
     */
    private void getAutoWeightPopup(int weightPopup) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getPetAutoWeightPopup(params).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<AutoWeightResult>(mErrorHandler) {
            @Override
            public void onSuccess(AutoWeightResult autoWeightResult) {
                if (mRootView == null) {
                    return;
                }
                if (autoWeightResult != null && !TextUtils.isEmpty(autoWeightResult.getPetId()) && weightPopup == 1) {
                    // Passes the new weight, the size of the change and the signed change: new 4.2
                    // and old 4.5 give a size near 0.3 and a signed value near -0.3, so the view
                    // can tell gain from loss.
                    mRootView.showAutoWeight(autoWeightResult.getPetId(), autoWeightResult.getWeight(), Math.abs(autoWeightResult.getWeight() - autoWeightResult.getOldWeight()), (autoWeightResult.getWeight() - autoWeightResult.getOldWeight()));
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
     * Loads the next litter-change reminder for this user and device; a null reminder is not
     * passed to the view.
     */
    public void getT4ChangeSand() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getT4ChangeSand(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<RemindDetail>(mErrorHandler) {

            @Override
            public void onSuccess(RemindDetail remindDetail) {
                if (mRootView != null && remindDetail != null) {
                    mRootView.refrshNextAddLitterTime(remindDetail);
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
     * Shows loading while the reminder types load, then opens the add-reminder screen preset for
     * type id "13" with a one-week period, device type 15 and this device; if no type has that id
     * nothing opens.
     */
    public void addChangeLitterReminder() {
        mModel.getRemindTypeList().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
            @Override
            public void onSuccess(List<RemindType> list) {
                for (RemindType type : list) {
                    //换沙
                    if (type.getId().equals("13")) {
                        // The period is given both as the code "1w" and as a label built from "1"
                        // and the localized weeks unit.
                        mRootView.launchActivity(AddRemindActivity2_0.newIntent(((Context) mRootView), null, type, "1w", "1" + ((Context) mRootView).getResources().getString(R.string.Unit_weeks), 15, mDeviceId));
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
     * Sends a power command whose kv is a JSON object, for example {"power_action":1} for turn 1;
     * on success the power value is written into the cached record before re-rendering.
     */
    public void turnOnOrOffDevice(int turn) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        params.put("type", "power");
        params.put("kv", "{\"power_action\":" + turn + "}");
        mModel.controlDevice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                // Re-reads the record by mDeviceId so the stored power reflects the latest cached
                // state rather than an older t4Record reference.
                T4Record record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                record.getState().setPower(turn);
                record.save();
                if (mRootView != null) {
                    mRootView.setupView(record);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("type", turn == 1 ? "on" : "off");

            }

            @Override
            public void _onError(ErrorInfor error) {
                // Errors go to a toast rather than the view, so they still appear if the view is
                // gone.
                TordaviaToast.showToast(error.getMsg());
            }
        });
    }

    /**
     * Action 0 with option 1 becomes type "start" with kv {"start_action":0} in controlDevice.
     */
    public void cleanup(long deviceId) {
        controlDevice(deviceId, 0, 1);
    }

    /**
     * Action 2 with option 1 becomes kv {"start_action":2}; controlDevice leaves the loading
     * indicator up for action 2.
     */
    public void beginDeodorant(long deviceId) {
        controlDevice(deviceId, 2, 1);
    }

    /**
     * Pauses whatever is running: for work modes 0, 1, 3, 4 and 5 the current mode is sent back as
     * the action with option 2 ("stop"); mode 9, other modes or a missing work state send nothing.
     */
    public void pauseClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null || t4Record.getState().getWorkState() == null) {
            return;
        }
        int currentWorkType;
        currentWorkType = t4Record.getState().getWorkState().getWorkMode();
        switch (currentWorkType) {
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
            default:
                break;
        }
    }


    /**
     * Loads the usage records of one day; the date string is echoed to the view so it can match a
     * response to the day it asked for.
     */
    public final void getT4DeviceRecord(long deviceId, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("date", date);
        LogcatStorageHelper.addLog("T4DeviceRecord,date:" + date);
        // The request is skipped entirely when no model is attached.
        if (mModel != null) {
            mModel.getT4DeviceRecord(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<T4DeviceRecord>>(mErrorHandler) {

                @Override
                public void onSuccess(List<T4DeviceRecord> result) {
                    if (mRootView != null) {
                        mRootView.refreshT4DeviceRecord(result, date);
                    }
                }

                @Override
                public void _onError(ErrorInfor error) {
                    if (mRootView != null) {
                        mRootView.showMessage(error.getMsg());
                        // On failure an empty list is rendered for that date so the view does not
                        // keep showing another day's records.
                        mRootView.refreshT4DeviceRecord(new ArrayList<>(), date);
                    }
                }
            });
        }
    }


    /**
     * Only stores the offset; it takes effect on the next getStatistic call, which polling and the
     * broadcast handlers make with this value.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Loads statistics for the given type and period offset, caching them under the request's own
     * date range and type.
     */
    public void getStatistic(int type, int interval) {
        this.statisticType = type;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(type));
        // dates is a shared field. deleteRecord and dataUpdateRecord read the range computed by
        // the latest call; this method's callback reads the range of its own request.
        dates = T4Utils.getStartAndEndDateStr(statisticType, interval);
        // Copies taken before the request so a later call that overwrites dates or statisticType
        // cannot change what this response is stored under.
        final String[] requestDates = dates;
        final int requestType = statisticType;
        LogcatStorageHelper.addLog("T4DeviceRecord,startDate:" + dates[0] + ",endDate:" + dates[1]);
        params.put("startDate", dates[0]);
        params.put("endDate", dates[1]);
        mModel.statistic(params).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<T4StatisticResult>(mErrorHandler) {
            @Override
            public void onSuccess(T4StatisticResult result) {
                // The last argument marks the current period with 1 and any other offset with 2:
                // interval 0 gives 1, interval -1 gives 2.
                T4Utils.storeT4StatisticResult(mDeviceId, requestDates[0], requestDates[1], requestType, result, interval == 0 ? 1 : 2);
                if (mRootView != null) {
                    mRootView.statisticResult(result);
                }
                // For type 0 outside the first load, the record list is reloaded for the end day
                // of the range, keeping the list on the same day as the chart.
                if (requestType == 0 && !isInit) {
                    getT4DeviceRecord(mDeviceId, requestDates[1]);
                }
                if (isInit) {
                    isInit = false;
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
     * Ends the running job: work modes 0, 1, 3, 4 and 5 are sent with option 3 ("end"); other
     * modes or a missing work state send nothing.
     */
    public void terminateClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null || t4Record.getState().getWorkState() == null) {
            return;
        }
        int currentWorkType;
        currentWorkType = t4Record.getState().getWorkState().getWorkMode();
        switch (currentWorkType) {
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
            default:
                break;
        }
    }

    /**
     * Action 1 with option 5 becomes type "reset_pet" with kv {"reset_pet_action":1}; on success
     * controlDevice clears the pet error and pet-in time.
     */
    public void resumeRun(long deviceId) {
        controlDevice(deviceId, 1, 5);
    }


    /**
     * Continues a paused job: work modes 0, 1, 3, 4 and 5 are sent with option 4 ("continue");
     * other modes or a missing work state send nothing.
     */
    public void continueToClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null || t4Record.getState().getWorkState() == null) {
            return;
        }
        int currentWorkType;
        currentWorkType = t4Record.getState().getWorkState().getWorkMode();
        switch (currentWorkType) {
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
            default:
                break;
        }
    }


    /**
     * Single path for device commands: option picks the command type, action becomes the value
     * inside the kv, and the success handler mirrors the expected result into the cached work
     * state so the screen updates before the next poll.
     */
    private void controlDevice(long deviceId, int action, int option) {
        String type = new String();
        // Option 1 is "start", 2 "stop", 3 "end", 4 "continue" and 5 "reset_pet"; any other option
        // leaves the type as an empty string.
        switch (option) {
            case 1:
                type = "start";
                break;
            case 3:
                type = "end";
                break;
            case 2:
                type = "stop";
                break;
            case 4:
                type = "continue";
                break;
            case 5:
                type = "reset_pet";
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("type", type);
        // The kv key is the type plus "_action": action 3 with option 2 gives {"stop_action":3},
        // and action 9 with option 1 gives {"start_action":9}.
        map.put("kv", "{\"" + type + "_action\":" + action + "}");
        mModel.controlDevice(map).subscribeOn(
                Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                // For action 9 a response of "upgrade" only hides loading and shows the upgrade
                // dialog; the cached state is left untouched in that case.
                if (action == 9 && s.equals("upgrade")) {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.showUpgradeDialog();
                    }
                } else {
                    // A reset (action 6, option 1) leaves loading up and starts the five-second
                    // dismiss timer; actions 7, 2 and 8 keep loading up, and in this class only
                    // broadcast handlers hide it afterwards; every other action hides it now.
                    if (action == 6 && option == 1) {
                        loadingDismissCheck();
                    } else if (action != 7 && action != 2 && action != 8) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                    // Re-reads the record by mDeviceId, so the deviceId argument only affects the
                    // request, not which record is updated.
                    T4Record record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                    switch (action) {
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 9:
                            // A missing work state is created empty so the mode and process can be
                            // set; option 5 skips this and checks for null itself.
                            if (5 != option && record.getState().getWorkState() == null) {
                                WorkState workState = new WorkState();
                                record.getState().setWorkState(workState);
                            }
                            if (action == 0 && option == 1) {
                                record.getState().getWorkState().setWorkMode(0);
                            }
                            if (action == 1 && option == 1) {
                                record.getState().getWorkState().setWorkMode(1);
                            }
                            if (action == 9 && option == 1) {
                                record.getState().getWorkState().setWorkMode(9);
                                // Maintenance start time is stored in whole seconds since the
                                // epoch, saved at once, and the normal-start flag is set as in
                                // initParams.
                                record.setMaintenanceTime((int) (System.currentTimeMillis() / 1000));
                                record.save();
                                TordaviaLog.d("controlDevice,set startMaintenance type:normal");
                                LogcatStorageHelper.addLog("controlDevice,set startMaintenance type:normal");
                                DataHelper.setBooleanSF(((T4HomeActivity) mRootView), "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                            }
                            // The tens digit of the work process is the phase. End sets 30 and
                            // start sets 10; stop moves phase 3 to 40 and anything else to 20, so
                            // 31 becomes 40 and 12 becomes 20; continue moves phase 4 back to 30
                            // and anything else to 10.
                            if (3 == option) {
                                record.getState().getWorkState().setWorkProcess(30);
                            } else if (1 == option) {
                                record.getState().getWorkState().setWorkProcess(10);
                            } else if (2 == option) {
                                if (record.getState().getWorkState().getWorkProcess() / 10 == 3) {
                                    record.getState().getWorkState().setWorkProcess(40);
                                } else {
                                    record.getState().getWorkState().setWorkProcess(20);
                                }
                            } else if (4 == option) {
                                if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                    record.getState().getWorkState().setWorkProcess(30);
                                } else {
                                    record.getState().getWorkState().setWorkProcess(10);
                                }
                            } else if (5 == option) {
                                // pet has left: restore the work process and clear the pet state
                                if (record.getState().getWorkState() != null) {
                                    // Same phase mapping as continue: a process of 40 to 49
                                    // returns to 30, any other value to 10.
                                    if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                        record.getState().getWorkState().setWorkProcess(30);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(10);
                                    }
                                }
                                record.getState().setPetError(false);
                                record.getState().setPetInTime(0);
                            }
                            break;
                        case 6:
                            // A successful reset clears the lack-of-sand flag; actions 2, 7 and 8
                            // change no cached state.
                            record.getState().setSandLack(false);
                            break;
                    }
                    // The record is saved and re-rendered for every action that reaches here,
                    // including those the switch does not handle.
                    record.save();
                    if (mRootView != null) {
                        mRootView.setupView(record);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    if ((action == 0 && option == 1) || (action == 1 && option == 1) || (action == 2 && option == 1)) {
                    } else if (option == 2) {
                        map.put("type", "pause");
                    } else if (option == 3) {
                        map.put("type", "reset");
                    } else if (option == 4) {
                        map.put("type", "resume");
                    }

                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
                // Failures hide loading and show a toast, so the indicator does not stay up when a
                // command is rejected.
                TordaviaToast.showToast(error.getMsg());
            }
        });
    }

    /**
     * Sends one integer setting as a JSON kv, for example {"softMode": 1}; only softMode and
     * weightPopup are also written into the cached record, other keys change only the server.
     */
    public void updateDeviceSettings(String key, int value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                switch (key) {
                    case "softMode":
                        t4Record.getSettings().setSoftMode(value);
                        t4Record.save();
                        if (mRootView != null)
                            mRootView.setupView(t4Record);
                        break;
                    case "weightPopup":
                        t4Record.getSettings().setWeightPopup(value);
                        t4Record.save();
                        if (mRootView != null)
                            mRootView.setupView(t4Record);
                        break;
                }
                // The settings event is posted for every key on success, including keys not stored
                // locally.
                EventBus.getDefault().post(new T4UpdateSettingEvent());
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
     * Builds the receiver for the T4 local broadcasts; device-specific actions compare the id
     * extra with the cached record, whose default of 0 applies when the extra is missing.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long deviceId;
                String action = intent.getAction();
                String resultDesc = "";
                switch (action) {
                    case "BROADCAST_T4_STATE_MSG":
                    case "BROADCAST_T4_PLAN_CHANGED_MSG":
                    case "BROADCAST_T4_TIMEZONE_UPDATE_MSG":
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // State, plan and timezone changes refresh device state, statistics and
                        // the toilet comparison, but only for this screen's device.
                        if (deviceId == t4Record.getDeviceId()) {
                            updateDeviceState();
                            getStatistic(statisticType, offset);
                            getToiletCompare();
                        }
                        break;
                    case "BROADCAST_T4_BLUETOOTH_MSG":
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // Type and result are read but only the device id decides the action here:
                        // a matching Bluetooth message reloads the full device detail.
                        int type = intent.getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            getT4DeviceDetail(deviceId);
                        }
                        break;
                    case "BROADCAST_T4_PET_OUT_MSG":
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // A pet leaving reloads detail, statistics and comparison, since a visit
                        // changes all three.
                        if (deviceId == t4Record.getDeviceId()) {
                            getT4DeviceDetail(deviceId);
                            getStatistic(statisticType, offset);
                            getToiletCompare();
                        }
                        break;
                    case "BROADCAST_T4_CALIBRATION_FAILED_MSG":
                        result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        resultDesc = "";
                        // Calibration failure shows the localized text and hides loading; the
                        // check on isFinishing keeps it away from a closing screen.
                        if (mRootView == null || activity.isFinishing()) return;
                        resultDesc = ((Activity) mRootView).getResources().getString(R.string.Calibration_fail);
                        mRootView.showMessage(resultDesc);
                        mRootView.hideLoading();
                        break;
                    case "BROADCAST_T4_CONNECT_K3_MSG":
                        // Loading is hidden for any K3 connect message, before the device id check
                        // decides whether to refresh.
                        if (mRootView != null && !activity.isFinishing()) {
                            mRootView.hideLoading();
                        }
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            updateDeviceState();
                            getStatistic(statisticType, offset);
                            getToiletCompare();
                        }
                        break;
                    case "BROADCAST_T4_LIGHT_FAILED_MSG":
                        result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        resultDesc = "";
                        if (mRootView == null) return;
                        // Light failures join the light-failed text with a reason for codes 1, 2,
                        // 5, 6 and 7; any other code leaves the text empty but still hides
                        // loading.
                        switch (result) {
                            case 1:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                                break;
                            case 2:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                                break;
                            case 5:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                break;
                            case 6:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                break;
                            case 7:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                break;
                        }
                        mRootView.showMessage(resultDesc);
                        mRootView.hideLoading();
                        break;
                    case "BROADCAST_T4_REFRESH_FAILED_MSG":
                        result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        resultDesc = "";
                        if (mRootView == null || activity.isFinishing()) return;
                        // Deodorant failures join a prefix and reason for codes 1 to 7, and code 9
                        // uses the task-cancel text alone.
                        switch (result) {
                            case 1:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                                break;
                            case 2:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                                break;
                            case 3:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason3));
                                break;
                            case 4:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason4));
                                break;
                            case 5:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                break;

                            case 6:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                break;
                            case 7:
                                resultDesc = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed), ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                break;
                            case 9:
                                resultDesc = String.format("%s", ((Activity) mRootView).getResources().getString(R.string.T4_record_deodorant_task_cancel));
                                break;
                        }
                        // Code 3 hides loading without showing any message.
                        if (result != 3) {
                            mRootView.showMessage(resultDesc);
                        }
                        mRootView.hideLoading();
                        break;
                    case "BROADCAST_T4_SHARE_CANCEL_MSG":
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // When sharing of this device is cancelled and the cached record is a
                        // shared one, the app returns to the home screen.
                        if (deviceId == t4Record.getDeviceId() && t4Record.getDeviceShared() != null) {
                            Intent mintent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(mintent);
                        }
                        break;
                    // Deleting a pet refreshes statistics and the comparison for any device, with
                    // no id check.
                    case "com.tordavia.android.deletePet":
                        getStatistic(statisticType, offset);
                        getToiletCompare();
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T4_TIMEZONE_UPDATE_MSG");
        filter.addAction("BROADCAST_T4_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_T4_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_T4_STATE_MSG");
        filter.addAction("BROADCAST_T4_PET_OUT_MSG");
        filter.addAction("BROADCAST_T4_BLUETOOTH_MSG");
        filter.addAction("BROADCAST_T4_CALIBRATION_FAILED_MSG");
        filter.addAction("BROADCAST_T4_CONNECT_K3_MSG");
        filter.addAction("BROADCAST_T4_LIGHT_FAILED_MSG");
        filter.addAction("BROADCAST_T4_REFRESH_FAILED_MSG");
        filter.addAction("BROADCAST_T4_POLLING_STATE_DELAY");
        filter.addAction("com.tordavia.android.deletePet");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it; unregisterBroadcastReceiver must remove the same instance.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Teardown order: the receiver goes first so no broadcast starts new requests, then polling
     * and the loading timer stop, and the handler and application are cleared after the base class
     * finishes.
     */
    @Override
    public void onDestroy() {
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            loadingDisposable = null;
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    /**
     * Status 0 ends the light (action 7, option 3) and 1 starts it (option 1); other values send
     * nothing, and controlDevice leaves loading up for action 7.
     */
    public void switchLight(int status) {
        if (status == 0) {
            controlDevice(mDeviceId, 7, 3);
        } else if (1 == status) {
            controlDevice(mDeviceId, 7, 1);
        }
    }


    /**
     * Any K3 bind result delivered on the EventBus closes this screen.
     */
    @Subscriber
    public void handleBindResult(K3BindResultEvent event) {
        if (mRootView != null)
            this.mRootView.killMyself();
    }

    /**
     * A K3 association change reloads the device detail so the linked state shows.
     */
    @Subscriber
    public void associateEvent(K3AssociateEvent event) {
        getT4DeviceDetail(mDeviceId);
    }

    /**
     * Action 6 with option 1; on success loading stays up for five seconds and the cached
     * sand-lack flag is cleared.
     */
    public void resetDevice() {
        controlDevice(mDeviceId, 6, 1);
    }

    /**
     * Action 8 with option 1; loading stays up after success until a broadcast handler hides it.
     */
    public void resetLiquid() {
        controlDevice(mDeviceId, 8, 1);
    }

    public void getToiletCompare() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getToiletCompare(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<ToiletCompareResult>(mErrorHandler) {

            @Override
            public void onSuccess(ToiletCompareResult result) {
                if (mRootView == null) return;
                mRootView.refreshToiletCompare(result);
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
     * Removes one usage record, identified by its timeOut value and day; afterwards the cached
     * statistics for the current range and type are dropped and detail, records, statistics and
     * comparison are reloaded.
     */
    public void deleteRecord(T4DeviceRecord t4record, String day) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("timeOut", String.valueOf(t4record.getContent().getTimeOut()));
        map.put("day", day);
        mModel.removeRecord(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

            @Override
            public void onSuccess(String s) {
                // Uses the shared dates of the latest getStatistic call, so the cache that is
                // cleared and the record day that is reloaded follow the range now on screen.
                T4Utils.deleteT4StatisticsByStatisticTime(mDeviceId, dates[0], dates[1], statisticType);
                getT4DeviceDetail(mDeviceId);
                getT4DeviceRecord(mDeviceId, dates[1]);
                getStatistic(statisticType, offset);
                getToiletCompare();
                // Other screens are told through the EventBus, with device type 15 and this device
                // id, that device state and pet daily data changed.
                EventBus.getDefault().post(new DeviceStateUpdateEvent(15, mDeviceId));
                EventBus.getDefault().post(new RefreshPetDailyData());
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
     * Reassigns a usage record to another pet; oldPetId is sent only when it parses as a positive
     * number, so values such as "0" are left out too.
     */
    public void dataUpdateRecord(String oldPetId, String petId, String timeout, String batch, T3HomePresenter.OnUpdateRecordSuccess success) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(15));
        params.put("petId", petId);
        params.put("timeOut", timeout);
        params.put("batch", batch);
        try {
            if (Long.parseLong(oldPetId) > 0) {
                params.put("oldPetId", oldPetId);
            }
        } catch (Exception e) {
            TordaviaLog.d("oldPetId error :" + oldPetId);//unknow与空串抛异常
        }
        mModel.dataUpdateRecord(params).subscribeOn(
                Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(
                AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(final String resultCode) {
                // Batch "1" drops all cached statistics of the device; otherwise cached statistics
                // of the current range's start day are dropped only when the offset is not 0.
                if (batch.equals("1")) {
                    T4Utils.deleteT4StaDataByDevice(mDeviceId);
                } else {
                    if (offset != 0) {
                        T4Utils.deleteT4StaDataByDeviceAndDate(mDeviceId, dates[0]);
                    }
                }
                getStatistic(statisticType, offset);
                // The caller's success callback runs only when the server answers "1"; the
                // statistics reload above happens for any answer.
                if (resultCode.equals("1")) {
                    success.onSuccess();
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
     * Updates a pet's weight on the server, sending the weight inside a JSON object built by Gson,
     * such as {"weight":"4.2"} for 4.2.
     */
    public void updatePetProps(Pet pet, double curDetWeight, boolean cleanBrocast) {
        Map<String, String> params = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("weight", String.valueOf(curDetWeight));
        params.put("petId", pet.getId());
        params.put("kv", new Gson().toJson(paramsMap));
        mModel.updatePetProp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
            @Override
            public void onSuccess(Pet result) {
                if (result != null) {
                    // On success the local pet data is updated and both pet and food broadcasts go
                    // out, followed by a feed refresh event.
                    UserInforUtils.updateDogInformation(result, 3);

                    sendUpdateDogBroadcast(result);
                    sendUpdatePetFoodBroadcast(result);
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

    /**
     * Puts the whole Pet object into the intent as an extra and sends it only within this process.
     */
    private void sendUpdateDogBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Sends the pet's selected and private food values in one in-process broadcast.
     */
    private void sendUpdatePetFoodBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_FOOD", pet.getFood());
        intent.putExtra("com.tordavia.android.EXTRA_PRIVATE_FOOD", pet.getPrivateFood());
        intent.setAction("com.tordavia.android.updateDogFood");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Tells the server about a pet-out tip for this device; success changes nothing on screen and
     * errors show their message.
     */
    public void petOutTip() {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        mModel.petOutTip(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                if (s.equals("success")) {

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
     * Shows loading while the box error tips load; loading is hidden when the request ends either
     * way, then the list goes to the error window.
     */
    public void getHallTips() {
        mModel.getHallTips().subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
            if (mRootView != null) {
                mRootView.hideLoading();
            }
        }).subscribe(new TordaviaErrorHandleSubscriber<List<List<String>>>(mErrorHandler) {
            @Override
            public void onSuccess(List<List<String>> list) {
                if (mRootView != null) {
                    mRootView.showBoxErrorWindow(list);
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

    public void getBoxErrorTip() {

    }

    /**
     * Action 9 with option 1; on success the work mode becomes 9, the maintenance time is stored
     * and the normal-start flag is set.
     */
    public void startMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 1);
    }

    /**
     * Action 9 with option 3 sends {"end_action":9}; on success the work process becomes 30.
     */
    public void endMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 3);
    }

    /**
     * Action 9 with option 2 sends {"stop_action":9}; on success phase 3 moves to 40 and others to
     * 20.
     */
    public void stopMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 2);
    }

    /**
     * Action 9 with option 4 sends {"continue_action":9}; on success phase 4 returns to 30 and
     * others to 10.
     */
    public void reEndMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 4);
    }

    /**
     * Action 1 with option 1 sends {"start_action":1}; on success the work mode becomes 1 and the
     * process 10.
     */
    public void startEmptyCatLitter(long deviceId) {
        controlDevice(deviceId, 1, 1);
    }

    /**
     * Turns kitten protection on by sending {"kitten": 1}; on success the freshly read record
     * stores it and the view is told.
     */
    public void enableKittenProtection() {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"kitten\": 1}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                t4Record.getSettings().setKitten(1);
                t4Record.save();
                if (mRootView != null)
                    mRootView.enableKittenProtectionSuccess();
                // The state broadcast reaches this presenter's own receiver with a matching id,
                // which refreshes state, statistics and comparison.
                sendT4StateChangeMsg();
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
     * Sends a state-change broadcast for this device inside the app, as the device itself would
     * trigger.
     */
    private void sendT4StateChangeMsg() {
        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Records the current time in seconds as the kitten tips time; the same value is sent and,
     * cast to int, stored locally.
     */
    public void updateKittenTipsTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"kittenTipsTime\": " + currentTime + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
                t4Record.getSettings().setKittenTipsTime((int) (currentTime));
                t4Record.save();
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
     * Works out the current statistic range, parses its start day, asks for the count data of that
     * whole month and then opens the date picker on the start day.
     */
    public void getCalendarData() {
        Calendar cal = Calendar.getInstance();
        int selectYear = cal.get(Calendar.YEAR);
        int selectMonth = cal.get(Calendar.MONTH);
        String[] dVTimes = T4Utils.getStartAndEndDateStr(statisticType, offset);
        try {
            cal.setTime(dateFormat.parse(dVTimes[0]));
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            String[] timesToGet = DatePickerUtils.getFirstAndLastDayOfMonth(dVTimes[0]);
            // The cache key combines device type 15, the device id and the month's first and last
            // days.
            String dataKey = DatePickerUtils.getDataKey(15, t4Record.getDeviceId(), timesToGet[0], timesToGet[1]);
            CountBeanForDb countBeans = DatePickerUtils.getCountBeanFromIndex(dataKey);
            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(dVTimes[0]);
                }
            }, dataKey, timesToGet);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads per-day counts for a date range; for a shared device the owner's id is sent as userId,
     * otherwise the record's own owner id.
     */
    public void dataPicker(OnDataPickerResponse onDataPickerResponse, String dataKey, String[] timesToGet) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(15));
        params.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        params.put("startTime", timesToGet[0]);
        params.put("endTime", timesToGet[1]);
        if (t4Record != null && t4Record.getDeviceShared() != null) {
            params.put("userId", t4Record.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(t4Record.getOwnerId()));
        }
        mModel.dataPicker(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
            @Override
            public void onSuccess(List<CountBean> countBeans) {
                // Deletes any rows stored under the key before saving the new list, so each key
                // keeps a single cached row, and only then runs the callback.
                SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                CountBeanForDb countBeanForDb = new CountBeanForDb();
                countBeanForDb.setDataKey(dataKey);
                countBeanForDb.setCountBeans(countBeans);
                countBeanForDb.save();
                onDataPickerResponse.onResponse();
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (mRootView != null) {
                    mRootView.showMessage(errorInfor.getMsg());
                }
            }
        });
    }

    /**
     * Loads the counts for the month that is direction months from today, for example -1 for last
     * month, and refreshes the picker when they arrive.
     */
    public void getDataPicker(int direction) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, direction);
        String[] timesToGet = DatePickerUtils.getFirstAndLastDayOfMonth(cal);
        String dataKey = DatePickerUtils.getDataKey(15, t4Record.getDeviceId(), timesToGet[0], timesToGet[1]);
        CountBeanForDb countBeans = DatePickerUtils.getCountBeanFromIndex(dataKey);
        dataPicker(() -> {
            if (mRootView != null)
                mRootView.refreshDatePickerDate();
        }, dataKey, timesToGet);
    }

    /**
     * Reads the general configuration and keeps its trade-in value in the shared T3/T4 data holder
     * before telling the view; a null response changes nothing.
     */
    private void getGeneralConfig(){
        mModel.getGeneralConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<TradeInInfo>(mErrorHandler){
            @Override
            public void onSuccess(TradeInInfo tradeInInfo) {
                if (tradeInInfo != null) {
                    T3OrT4DataUtil.getInstance().setT4TradIn(
                            tradeInInfo.getTradeIn());
                    if(mRootView != null){
                        mRootView.tradIn(tradeInInfo.getTradeIn());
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
     * Fetches the current user's profile through a direct HTTP post instead of the model, reading
     * responseResult and gson from the handler after super.onSuccess runs.
     */
    private void getPersonalDetail(){
        if(mRootView == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_DETAILS, params, new AsyncHttpRespHandler(activity) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if(mRootView == null){
                    return;
                }
                UserDetailsRsp rsp = gson.fromJson(responseResult, UserDetailsRsp.class);
                if(rsp.getError() != null){
                    mRootView.showMessage(rsp.getError().getMsg());
                }else{
                    // A user in the response replaces the user in the stored login result,
                    // triggers a pet update broadcast, copies post, collect, followee and follower
                    // counts into the chat center record and reloads device detail.
                    if(rsp.getResult() != null && rsp.getResult().getUser() != null){
                        User user = rsp.getResult().getUser();
                        LoginRsp.LoginResult loginUser = UserInforUtils.getCurrentLoginResult();
                        loginUser.setUser(user);
                        UserInforUtils.updateLoginResult(loginUser);
                        Intent intent = new Intent();
                        intent.setAction("com.tordavia.android.updatePet");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
                        chatCenter.setPostsCount(String.valueOf(rsp.getResult().getPostCount()));
                        chatCenter.setCollectsCount(rsp.getResult().getPostCollectCount());
                        chatCenter.setFollowerscount(rsp.getResult().getFolloweeCount());
                        chatCenter.setFanscount(rsp.getResult().getFollowerCount());
                        SugarRecord.save(chatCenter);
                        getT4DeviceDetail(mDeviceId);
                    }
                }
            }
        }, false);
    }


    /**
     * Callback that dataPicker runs only after the new counts for its key have been saved.
     */
    public interface OnDataPickerResponse {
        void onResponse();
    }

}
