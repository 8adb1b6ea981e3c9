/*
 * Presents one T4 device screen whose data comes from a JSON snapshot kept in shared preferences.
 * initParams loads the stored record and that snapshot, drops entries later than the current time
 * of day, fills in the first cat, saves today's statistic and pushes everything to the view. Every
 * control call goes through controlDevice, which edits and saves the local record and starts
 * RxJava timers (ten seconds, or ten minutes for maintenance) that later clear that state and
 * sometimes append a day record. Tips, statistics, settings and a rate-switching polling loop go
 * through the model. initParams must run first, and onDestroy releases the receiver and every
 * timer.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t4.VirtualT4HomeActivity;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4HomeContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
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
public class VirtualT4HomePresenter extends BasePresenter<VirtualT4HomeContract.Model, VirtualT4HomeContract.View> {

    /**
     * Polling period in milliseconds while the device reports no work, refresh or light state; at
     * this rate the first poll fires at once, with no initial delay.
     */
    public final int NORMAL_INTERVAL = 30000;
    public final int LIGHT_INTERVAL = 120000;
    /**
     * Faster polling period used while some state is active. It is also the first-poll delay at
     * that rate, and the delay before loadingDismissCheck hides the loading view.
     */
    public final int SHORT_INTERVAL = 5000;
    /**
     * Current polling rate, starting at NORMAL_INTERVAL. updateDeviceState and getT4DeviceDetail
     * compare it with the two constants and restart polling only when the wanted rate differs, so
     * the loop is not rebuilt on every response.
     */
    public int period = NORMAL_INTERVAL;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BaseActivity activity;
    /**
     * Each Disposable here holds the pending subscription of one timer kind and is set in
     * onSubscribe. Starting the same timer again disposes the old one first, so only the newest
     * countdown fires, and onDestroy disposes all of them.
     */
    public Disposable terminationDisposable;

    /**
     * Subscription of the repeating interval created by pollingDeviceState.
     */
    public Disposable disposable;

    public Disposable dumpDisposable;

    public Disposable refreshDisposable;

    /**
     * Subscription of the 5000 ms timer from loadingDismissCheck that hides the loading view after
     * a reset.
     */
    public Disposable loadingDisposable;

    public Disposable cleanDisposable;
    public Disposable maintenanceDisposable;
    public Disposable lightDisposable;
    /**
     * Wall-clock milliseconds when maintenance was started through controlDevice; the termination
     * timer subtracts it from the current time to get the maintenance duration in seconds.
     */
    public long startTime ;
    public Date endDate;

    public Date tempEndDate;

    /**
     * Device id passed to initParams; polling, statistics, settings and the control helpers use
     * this id.
     */
    public long mDeviceId;

    /**
     * Start and end date strings of the range last resolved by getStatistic, index 0 the start and
     * index 1 the end; the network callback reads this field when the answer arrives.
     */
    public String[] dates;

    /**
     * True from initParams until getStatistic has delivered its first result. While it is set,
     * getStatistic does not request the day's device records, because initParams has already sent
     * records from the snapshot to the view.
     */
    public boolean isInit = false;

    /**
     * Statistic type of the last getStatistic call; each polling tick repeats the request with
     * this type and the current offset.
     */
    public int statisticType = 0;
    /**
     * Working copy of the device record. It is reassigned by initParams, the pause, terminate and
     * continue helpers, polling results and broadcasts. Every timer callback reads it.
     */
    public T4Record t4Record;

    public Disposable continueDisposable;
    public BroadcastReceiver mBroadcastReceiver;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Snapshot parsed in initParams. initParams trims its lists in place, and the clean and
     * termination timers append to its record list, so the view receives the same growing list
     * each time.
     */
    public DeviceRegularDataResult deviceRegularDataResult;

    // 偏移量
    public int offset = 0;


    /**
     * Only stores the error handler and application; everything that depends on the device waits
     * for initParams.
     */
    @Inject
    public VirtualT4HomePresenter(VirtualT4HomeContract.Model model, VirtualT4HomeContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
        super(model, rootView);
        mErrorHandler = rxErrorHandler;
        mApplication = application;
    }

    /**
     * Must run before any method that reads t4Record or the snapshot. If no stored record exists
     * for the id, it closes the screen and returns before the snapshot is read or the receiver is
     * registered; isInit and activity are already set by then.
     */
    public void initParams(long deviceId) {
        isInit = true;
        activity = (BaseActivity) mRootView;
        endDate = Calendar.getInstance().getTime();
        mDeviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }

        // Reads the stored JSON and parses it with fastjson. The code below assumes the parsed
        // result and its nested result, T4, record, compare and statistic objects are all present.
        String dataStr = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(dataStr, DeviceRegularDataResult.class);

        // Registered only after t4Record is known to be non-null, because every device branch in
        // onReceive compares incoming ids with it.
        registerBroadcastReceiver();

        // workProcess / 10 takes the tens digit as the phase. With work mode 9 and workProcess 12,
        // 12 / 10 = 1, so the maintenance preference flag is set; 20 gives 2 and does not.
        // getT4DeviceDetail repeats this test, and controlDevice sets the same flag when
        // maintenance starts.
        if (t4Record.getState().getWorkState() != null &&  t4Record.getState().getWorkState().getWorkMode() == 9 &&  1 == t4Record.getState().getWorkState().getWorkProcess() / 10) {
            TordaviaLog.d("initParams,set startMaintenance type:normal");
            LogcatStorageHelper.addLog("initParams,set startMaintenance type:normal");
            DataHelper.setBooleanSF((VirtualT4HomeActivity)mRootView, "T4_START_MAINTENANCE_MODE_NORMAL_FLAG",true);
        }

        mRootView.setupView(t4Record);
        Pet cat = PetUtils.getFirstCat();
        // Seconds since local midnight, compared with each entry's xTime. At 14:30:15 this is
        // 14*3600 + 30*60 + 15 = 52215, so an entry with xTime 60000 is dropped and one with 50000
        // is kept.
        int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 + Calendar.getInstance().get(Calendar.MINUTE) * 60
                + Calendar.getInstance().get(Calendar.SECOND);
        int betweenTime = 0;
        int toiletCount = 0;
        // This is the snapshot's own list, trimmed in place. The view here and the timers that
        // append later therefore all work on the trimmed list.
        List<T4DeviceRecord> list = deviceRegularDataResult.getResult().getT4().getDeviceRecord().getRecord();
        // Walks backward so that removing an entry does not shift the indices still to be visited.
        // An entry is dropped when its own xTime, or the xTime of any of its sub-entries, is later
        // than now. Kept entries of event type 10 are counted and their durations summed.
        for (int i = list.size() - 1; i >= 0; i--) {
            T4DeviceRecord deviceRecord = list.get(i);
            if (deviceRecord.getxTime() > currentTime) {
                list.remove(deviceRecord);
            } else {
                boolean removed = false;
                if (deviceRecord.getSubContent() != null && deviceRecord.getSubContent().size() > 0) {
                    for (int j = 0; j < deviceRecord.getSubContent().size(); j++) {
                        // Sub-entries are cast to T4DeviceRecord; an item of another type would
                        // throw ClassCastException here.
                        T4DeviceRecord subRecord = (T4DeviceRecord) deviceRecord.getSubContent().get(j);
                        if (subRecord.getxTime() > currentTime) {
                            list.remove(deviceRecord);
                            removed = true;
                            break;
                        }
                    }
                }

                // The removed flag keeps an entry that was just taken out by the sub-entry check
                // from being counted.
                if (!removed && deviceRecord.getEventType() ==  10) {
                    if (cat != null) {
                        deviceRecord.setPetId(cat.getId());
                        deviceRecord.setPetName(cat.getName());
                        deviceRecord.setAvatar(cat.getAvatar());
                        // The cat's weight string is parsed and multiplied by 1000 before
                        // truncation, so "4.2" becomes 4200. A weight string that is not a number
                        // makes parseDouble throw and stops initParams.
                        deviceRecord.getContent().setPetWeight((int)(Double.parseDouble(cat.getWeight()) * 1000));
                    }
                    // Adds timeOut minus timeIn for each kept type-10 entry; two entries lasting
                    // 60 and 90 sum to 150.
                    betweenTime = (int) (betweenTime + (deviceRecord.getContent().getTimeOut() - deviceRecord.getContent().getTimeIn()));
                    toiletCount ++;
                }
            }
        }

        deviceRegularDataResult.getResult().getT4().getToiletCompare().setCount(toiletCount);
        // Average duration per entry: 150 / 2 = 75. With no type-10 entry the divisor becomes 1,
        // so count and time are both 0 instead of dividing by zero.
        deviceRegularDataResult.getResult().getT4().getToiletCompare().setTime(betweenTime / (toiletCount == 0 ? 1 : toiletCount));

        List<T4StatisticInfo> list1 = deviceRegularDataResult.getResult().getT4().getStatistic().getStatisticInfos();
        // Same backward trim for the statistic infos, this time by index. Kept infos get the first
        // cat's id and name when there is a cat.
        for (int i = list1.size() - 1; i >= 0; i--) {
            T4StatisticInfo t4StatisticInfo = list1.get(i);
            if (t4StatisticInfo.getxTime() > currentTime) {
                list1.remove(i);
            } else {
                if (cat != null) {
                    t4StatisticInfo.setPetId(cat.getId());
                    t4StatisticInfo.setPetName(cat.getName());
                }
            }
        }

        // Deletes any cached type-0 statistic whose start and end are both today, so the statistic
        // rebuilt from the snapshot below is the one stored for today.
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        T4StatisticResult t4Statistic =  T4Utils.getT4StatisticsByStatisticTime(deviceId, dateStr, dateStr, 0);
        if (t4Statistic != null) {
            t4Statistic.delete();
        }

        // The snapshot's statistic object itself is tagged with today's date and the device id,
        // then saved. Its times value is the number of infos left after trimming, so three kept
        // infos give 3.
        t4Statistic = deviceRegularDataResult.getResult().getT4().getStatistic();
        t4Statistic.setStatisticTime(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        t4Statistic.setTimes(t4Statistic.getStatisticInfos().size());
        t4Statistic.setDeviceId(deviceId);
        t4Statistic.save();

        // Sends the trimmed statistic, the trimmed records labelled with today's yyyyMMdd date,
        // and the recomputed compare data to the view.
        if (mRootView != null) {
            mRootView.statisticResult(t4Statistic);
            mRootView.refreshT4DeviceRecord(deviceRegularDataResult.getResult().getT4().getDeviceRecord().getRecord(), new SimpleDateFormat("yyyyMMdd").format(new Date()));
            mRootView.refreshToiletCompare(deviceRegularDataResult.getResult().getT4().getToiletCompare());
        }

    }

    /**
     * Chains two requests. A response of "1" with a live view shows the new-function window and
     * stops there. Any other response, a missing view or an error goes on to getT4Tips, so the
     * tips check still runs when this request fails.
     */
    public void getCatTips() {
        HashMap<String, String> params = new HashMap<>();
        mModel.getCatTips(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if(mRootView != null){
                            if("1".equals(response)){
                                mRootView.needShowNewFunctionWindow();
                                return;
                            }
                        }
                        getT4Tips();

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


    public T4Record getT4Record() {
        return t4Record;
    }

    /**
     * Restarts the polling loop. It disposes the running interval first so that at most one loop
     * exists, then ticks every period milliseconds: at NORMAL_INTERVAL the first tick is
     * immediate, at SHORT_INTERVAL it comes after 5000 ms. Only updateDeviceState and
     * getT4DeviceDetail call it, and only when they change period.
     */
    private void pollingDeviceState(int period) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        Observable.interval(period == NORMAL_INTERVAL ? 0 : SHORT_INTERVAL, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any tick, so a later restart or onDestroy can dispose this
                        // loop.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Each tick both polls the device state and repeats getStatistic with the
                        // saved statisticType and offset, so a rate switch changes how often both
                        // requests run.
                        updateDeviceState();
                        getStatistic(statisticType, offset);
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
     * Replaces the working record and redraws; timers and broadcasts handled afterwards act on
     * this object.
     */
    public void setT4Record(T4Record t4Record) {
        this.t4Record = t4Record;
        if (mRootView != null) {
            mRootView.setupView(this.t4Record);
        }
    }

    /**
     * Hides the loading view 5000 ms after a reset command (controlDevice with mode 6 and action
     * 1) instead of at once. Calling it again cancels the earlier countdown, so only the newest
     * one hides the view.
     */
    private void loadingDismissCheck() {
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            loadingDisposable = null;
        }

        Observable.timer(SHORT_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        if (mRootView != null) {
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
     * Shows the tips window only when the record's showT4Tips flag is 1. Otherwise, and also when
     * fetching the tips fails, it falls back to the maintenance guide. It reads t4Record, so it
     * must follow a successful initParams.
     */
    public void getT4Tips() {
        if (t4Record.getShowT4Tips() == 1) {
            HashMap<String, String> params = new HashMap<>();
            mModel.getTips(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<List<String>>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<List<String>> tips) {
                            if (mRootView != null) {
                                mRootView.showT4TipsWindow(tips, t4Record);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                mRootView.showMaintenanceGuide();
                            }
                        }
                    });
        } else if (mRootView != null) {
            mRootView.showMaintenanceGuide();
        }
    }

    /**
     * Fetches a calibration tips URL and hands it to the view; on error only the message is shown.
     */
    public void getT4CalibrationTips() {
        HashMap<String, String> params = new HashMap<>();
        mModel.getCalibrationTips(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CalibrationTipsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CalibrationTipsResult calibrationTipsResult) {
                        if (mRootView != null) {
                            mRootView.refreshCalibrationTips(calibrationTipsResult.getUrl());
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
     * Requests related-product data for device type T4 and the current user id, and passes the
     * result to the view unchanged.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "T4");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params)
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

    private String handleString(String str) {
        str = str.replaceAll("//n", "/n");
        return str;
    }

    /**
     * Polled state refresh. The response is stored through T4Utils, whose return value becomes
     * t4Record, and the polling rate is then chosen from it. Any work, refresh or light state
     * means SHORT_INTERVAL, none means NORMAL_INTERVAL. For example, a light state arriving while
     * polling every 30000 ms restarts polling at 5000 ms, and the next all-null response returns
     * it to 30000 ms.
     */
    private void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.updateDeviceState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4DeviceStateRsp t4DeviceStateRsp) {
                        // Returns before storing anything when the view is gone, so a response
                        // that arrives after the screen has closed changes nothing.
                        if (mRootView == null) {
                            return;
                        }
                        t4Record = T4Utils.storeT4RecordState(t4Record.getDeviceId(), t4DeviceStateRsp);

                        TordaviaLog.e("VirtualT4HomePresenter", "t4State:" + t4Record.getState().toString());
                        LogcatStorageHelper.addLog("t4State:" + t4Record.getState().toString());
                        if (t4Record.getState().getWorkState() == null && t4Record.getState().getRefreshState() == null &&
                                t4Record.getState().getLightState() == null && period == SHORT_INTERVAL) {
                            period = NORMAL_INTERVAL;
                            pollingDeviceState(period);
                        } else if ((t4Record.getState().getWorkState() != null || t4Record.getState().getRefreshState() != null ||
                                t4Record.getState().getLightState() != null) && period == NORMAL_INTERVAL) {
                            period = SHORT_INTERVAL;
                            pollingDeviceState(period);
                        }

                        mRootView.setupView(t4Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Error code 1005 closes the screen after the message is shown; every
                            // other code only shows the message.
                            if (error.getCode() == 1005) {
                                mRootView.killMyself();
                            }
                        }
                    }
                });
    }


    /**
     * Fetches the device detail, bound to the view's lifecycle, then saves and draws it; the
     * fetched object is not assigned to t4Record. This is the only path that can start polling for
     * the first time. From the initial NORMAL_INTERVAL, an active work or refresh state switches
     * to SHORT_INTERVAL and starts the loop, while an idle state leaves polling unstarted. Unlike
     * updateDeviceState, this rate choice ignores light state.
     */
    public void getT4DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        mModel.getT4DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(T4Record t) {
                        if (t != null) {
                            // Copies the two local display flags from the current record onto the
                            // fetched one before saving, so that storing the server copy does not
                            // reset them. This reads t4Record, which initParams must already have
                            // set.
                            t.setShowBindK3Dialog(t4Record.getShowBindK3Dialog());
                            t.setShowT4Tips(t4Record.getShowT4Tips());
                            t.save();
                            if (t.getState().getWorkState() != null && t.getState().getWorkState().getWorkMode() == 9
                                    && 1 == t.getState().getWorkState().getWorkProcess() / 10) {
                                TordaviaLog.d("getT4DeviceDetail,set startMaintenance type:normal");
                                LogcatStorageHelper.addLog("getT4DeviceDetail,set startMaintenance type:normal");
                                DataHelper.setBooleanSF((VirtualT4HomeActivity) mRootView, "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                            }

                            if (t.getState().getWorkState() == null && t.getState().getRefreshState() == null && period == SHORT_INTERVAL) {
                                period = NORMAL_INTERVAL;
                                pollingDeviceState(period);
                            } else if ((t.getState().getWorkState() != null || t.getState().getRefreshState() != null)
                                    && period == NORMAL_INTERVAL) {
                                period = SHORT_INTERVAL;
                                pollingDeviceState(period);
                            }
                            if (mRootView != null) {
                                mRootView.setupView(t);
                                mRootView.showBindK3Dialog(t);
                            }
                        }
                        //获取t4设备详情成功之后，再去检查是否需要展示养护注意事项弹窗
                        getT4Tips();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure this only posts an empty string on EventBus under the tag
                        // feederShareError. The view gets no message from this presenter, and
                        // getT4Tips is not called.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }


    /**
     * Mode 0, action 1: marks work mode 0 as running (workProcess 10) and starts the clean timer.
     * After 10 s that timer clears the work state and appends a finished-clean day record.
     */
    public void cleanup(long deviceId) {
        controlDevice(deviceId, 0, 1);
    }

    /**
     * Mode 2, action 1: installs a new refresh state that the refresh timer removes after 10 s;
     * the loading view is left as it is.
     */
    public void beginDeodorant(long deviceId) {
        controlDevice(deviceId, 2, 1);
    }

    /**
     * Reloads t4Record from storage and pauses with the current work mode. Work modes other than
     * 0, 1, 3, 4 and 5, such as maintenance mode 9, and a missing work state send nothing;
     * stopMaintenance covers mode 9 directly.
     */
    public void pauseClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record != null && t4Record.getState().getWorkState() != null) {
            int workMode = t4Record.getState().getWorkState().getWorkMode();
            switch (workMode) {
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
    }

    /**
     * 获取设备日历记录
     */
    private void getT4DeviceRecord(long deviceId, String date) {
        // Only getStatistic calls this, with the end date of the current range, for type 0 after
        // the initial load. The response replaces the records the view shows for that date.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("date", date);

        LogcatStorageHelper.addLog("T4DeviceRecord,date:" + date);

        if (mModel != null) {
            mModel.getT4DeviceRecord(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<T4DeviceRecord>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<T4DeviceRecord> statistics) {
                            if (mRootView != null) {
                                mRootView.refreshT4DeviceRecord(statistics, date);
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
     * Sets the position that every polling tick passes to getStatistic; it requests nothing by
     * itself, so the new range appears on the next tick.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Resolves the date range for type and position through T4Utils. It answers from the local
     * cache when the cached result has refreshAgain 2, and otherwise requests the range and stores
     * the answer. Both paths send the result to the view, then request the device records for the
     * range's end date for type 0 outside the initial load, and finally clear isInit.
     */
    public void getStatistic(int type, int position) {
        statisticType = type;
        Map<String, String> data = new HashMap<>();
        data.put("deviceId", String.valueOf(mDeviceId));
        data.put("type", String.valueOf(type));
        dates = T4Utils.getStartAndEndDateStr(statisticType, position);

        LogcatStorageHelper.addLog("T4DeviceRecord,startDate:" + dates[0] + ",endDate:" + dates[1]);

        data.put("startDate", dates[0]);
        data.put("endDate", dates[1]);
        // A cached result is used only when refreshAgain equals 2; any other value, or no cached
        // result, goes to the network.
        T4StatisticResult statistic = T4Utils.getT4StatisticsByStatisticTime(mDeviceId, dates[0], dates[1], type);
        if (statistic != null && statistic.getRefreshAgain() == 2) {
            if (mRootView != null) {
                mRootView.statisticResult(statistic);

            }
            if (statisticType == 0 && !isInit) {
                getT4DeviceRecord(mDeviceId, dates[1]);

            }

            if (isInit) {
                isInit = false;
            }
        } else {
            mModel.statistic(data)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T4StatisticResult>(mErrorHandler) {
                        @Override
                        public void onSuccess(T4StatisticResult t4StatisticResult) {
                            // Stores with 1 for position 0 and 2 for any other position. If
                            // T4Utils keeps this value as refreshAgain, the cache check above
                            // refetches position 0 on every call and answers other positions
                            // locally. dates is read when the response arrives, not when the
                            // request was made.
                            T4Utils.storeT4StatisticResult(mDeviceId, dates[0], dates[1], statisticType, t4StatisticResult, position == 0 ? 1 : 2);
                            if (mRootView != null) {
                                mRootView.statisticResult(t4StatisticResult);
                            }

                            if (statisticType == 0 && !isInit) {
                                getT4DeviceRecord(mDeviceId, dates[1]);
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

    }


    /**
     * Same work-mode dispatch as pauseClean, with action 3. controlDevice sets workProcess 30 and
     * starts the termination timer, which clears the work state after 10 s.
     */
    public void terminateClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record != null && t4Record.getState().getWorkState() != null) {
            int workMode = t4Record.getState().getWorkState().getWorkMode();
            switch (workMode) {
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
    }

    /**
     * Mode 1, action 5. No work state is created when none exists; the pet error flag and pet-in
     * time are cleared, and the continue timer starts.
     */
    public void resumeRun(long deviceId) {
        controlDevice(deviceId, 1, 5);
    }

    /**
     * Same work-mode dispatch with action 4. controlDevice returns to phase 3 after a pause made
     * during termination (phase 4), and to phase 1 otherwise.
     */
    public void continueToClean(long deviceId) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record != null && t4Record.getState().getWorkState() != null) {
            int workMode = t4Record.getState().getWorkState().getWorkMode();
            switch (workMode) {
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
    }

    // settingAction：1 开始，2 暂停，3 终止，4 继续，5 恢复运行
    private void controlDevice(long deviceId, int settingMode, int settingAction) {
        String eventType = new String();
        // Loading handling comes first. A reset (mode 6, action 1) hides the view after 5000 ms
        // through loadingDismissCheck. Modes 7, 2 and 8 leave it shown here; the receiver's light,
        // refresh and liquid failure branches hide it. Every other mode hides it at once.
        if (settingMode == 6 && 1 == settingAction) {
            loadingDismissCheck();
        } else if (settingMode != 7 && settingMode != 2 && settingMode != 8) {
            if(mRootView != null){

                mRootView.hideLoading();
            }
        }
        // Loads the stored record for mDeviceId and edits that object. It is dereferenced without
        // a check, so a stored record must exist. The timers started below act on the field
        // t4Record instead.
        T4Record t4 = T4Utils.getT4RecordByDeviceId(mDeviceId);
        switch (settingMode) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            // All work modes share one path. It makes sure a WorkState exists (except for resume)
            // and applies start-only data. It then sets workProcess by action, with the tens digit
            // as the phase: start sets 10, pause 20 or 40, terminate 30, continue and resume 10 or
            // 30.
            case 9:
                if (5 != settingAction && null == t4.getState().getWorkState()) {
                    WorkState workState = new WorkState();
                    t4.getState().setWorkState(workState);
                }
                if (settingMode == 1 && settingAction == 1) {
                    t4.getState().getWorkState().setWorkMode(1);

                    startDumpTimer();
                }
                if (settingMode == 0 && settingAction == 1) {
                    t4.getState().getWorkState().setWorkMode(0);
                    startCleanTimer();
                }
                // Starting maintenance always replaces the work state with a fresh one. It records
                // startTime in milliseconds and maintenanceTime in epoch seconds, saves, sets the
                // same preference flag as initParams, and starts the ten-minute maintenance timer.
                if (settingMode == 9 && settingAction == 1) {
                    //enter maintenance
                    startTime = System.currentTimeMillis();
                    WorkState ws = new WorkState();
                    t4.getState().setWorkState(ws);
                    t4.getState().getWorkState().setWorkMode(9);
                    t4.setMaintenanceTime((int)(System.currentTimeMillis() / 1000));
                    t4.save();
                    TordaviaLog.d("controlDevice,set startMaintenance type:normal");
                    LogcatStorageHelper.addLog("controlDevice,set startMaintenance type:normal");
                    DataHelper.setBooleanSF((VirtualT4HomeActivity)mRootView, "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                    startMaintenanceTimer();
                }
                if (3 == settingAction) {
                    t4.getState().getWorkState().setWorkProcess(30);
                    startTerminationTimer(settingMode, settingAction);
                } else if (1 == settingAction) {
                    t4.getState().getWorkState().setWorkProcess(10);
                } else if (2 == settingAction) {
                    // Pausing during phase 3 gives 40, so that continue and resume can go back to
                    // 30; pausing in any other phase gives 20. Examples: terminate 30, pause 40,
                    // continue 30; start 10, pause 20, continue 10. The pending clean timer is
                    // also disposed, so a paused clean neither clears the state nor adds a record.
                    if (t4.getState().getWorkState().getWorkProcess() / 10 == 3) {
                        t4.getState().getWorkState().setWorkProcess(40);
                    } else {
                        t4.getState().getWorkState().setWorkProcess(20);
                    }
                    if (cleanDisposable != null && !cleanDisposable.isDisposed()) {
                        cleanDisposable.dispose();
                        cleanDisposable = null;
                    }
                } else if (4 == settingAction) {
                    if (t4.getState().getWorkState().getWorkProcess() / 10 == 4) {
                        t4.getState().getWorkState().setWorkProcess(30);
                    } else {
                        t4.getState().getWorkState().setWorkProcess(10);
                    }
                    // Continue and resume both start the continue timer, which clears the work
                    // state after 10 s.
                    startContinueTimer();
                } else if (5 == settingAction) {
                    // Resume can arrive with no work state, because the creation step above skips
                    // action 5; this check keeps it from dereferencing null.
                    if (t4.getState().getWorkState() != null) {
                        if (t4.getState().getWorkState().getWorkProcess() / 10 == 4) {
                            t4.getState().getWorkState().setWorkProcess(30);
                        } else {
                            t4.getState().getWorkState().setWorkProcess(10);
                        }
                    }
                    t4.getState().setPetError(false);
                    t4.getState().setPetInTime(0L);
                    startContinueTimer();
                }
                break;
            case 2:
                // Mode 2 replaces any refresh state with a new one at workProcess 1; the refresh
                // timer removes it after 10 s.
                RefreshState refreshState = new RefreshState();
                t4.getState().setRefreshState(refreshState);
                t4.getState().getRefreshState().setWorkProcess(1);
                startRefreshTimer();
                break;
            case 7:
                // switchLight sends both on and off here, so either way a light state with
                // workProcess 2 is set, and the light timer removes it after 10 s.
                LightState lightState = new LightState();
                t4.getState().setLightState(lightState);
                t4.getState().getLightState().setWorkProcess(2);
                t4.getState().getLightState().setWorkProcess(2);
                startLightTimer();
                break;
            case 6:
                // Mode 6 only clears the sand-lack flag. Mode 8 has no case, so it falls through
                // to the save and redraw below.
                t4.getState().setSandLack(false);
                break;

        }
        // Saved and drawn for every mode, including modes that have no case above.
        t4.save();
        if (mRootView != null) {
            mRootView.setupView(t4);
        }
        if ((settingMode != 0 || settingAction != 1) && (settingMode != 1 || settingAction != 1)
                && (settingMode != 2 || settingAction != 1)) {
            if (settingAction == 2) {
                eventType = "pause";
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("type", eventType);
            } else if (settingAction == 3) {
                eventType = "reset";
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("type", eventType);
            } else if (settingAction == 4) {
                eventType = "resume";
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("type", eventType);
            }
        }
    }


    /**
     * Ten minutes after maintenance starts, this clears the work state of t4Record, saves and
     * redraws. A new start disposes the earlier countdown, and onDestroy disposes it too.
     */
    public final void startMaintenanceTimer() {
        if (maintenanceDisposable != null && !maintenanceDisposable.isDisposed()) {
            maintenanceDisposable.dispose();
            maintenanceDisposable = null;
        }
        Observable.timer(10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        maintenanceDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setWorkState(null);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Ten seconds after a light command, this removes the light state from t4Record, saves and
     * redraws; a repeated command restarts the countdown.
     */
    public final void startLightTimer() {
        if (lightDisposable != null && !lightDisposable.isDisposed()) {
            lightDisposable.dispose();
            lightDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        lightDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setLightState(null);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Ten seconds after a deodorant start, this removes the refresh state from t4Record, saves and
     * redraws; a repeated start restarts the countdown.
     */
    public final void startRefreshTimer() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        refreshDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setRefreshState(null);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Ten seconds after a terminate command, this clears the work state of t4Record and redraws.
     * The mode and action are captured as parameters so that the callback can tell a maintenance
     * end from other terminations.
     */
    public final void startTerminationTimer(int settingMode, int settingAction) {
        if (terminationDisposable != null && !terminationDisposable.isDisposed()) {
            terminationDisposable.dispose();
            terminationDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        terminationDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setWorkState(null);
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
                        }

                        // For a maintenance end only, appends an event-type-7 record with result
                        // 5. Its modeTime is the seconds since startTime, so 600000 ms elapsed
                        // gives 600. The whole snapshot list is then sent again with today's date.
                        if (settingMode == 9 && settingAction == 3) {
                            List<T4DeviceRecord> t4DeviceRecords = deviceRegularDataResult.getResult().getT4().getDeviceRecord().getRecord();
                            T4DeviceRecord dayRecord = new T4DeviceRecord();
                            dayRecord.setEventType(7);

                            long timestamp = (int)(System.currentTimeMillis() / 1000);
                            dayRecord.setTimestamp(timestamp);
                            T4DeviceRecord.ContentBean content = new T4DeviceRecord.ContentBean();
                            content.setModeTime((int) ((System.currentTimeMillis() - startTime) / 1000));
                            content.setResult(5);
                            dayRecord.setContent(content);
                            t4DeviceRecords.add(dayRecord);
                            if(mRootView != null){
                                mRootView.refreshT4DeviceRecord(t4DeviceRecords, new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            }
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
     * Ten seconds after continue or resume, this clears the work state of t4Record, saves and
     * redraws.
     */
    public final void startContinueTimer() {
        if (continueDisposable != null && !continueDisposable.isDisposed()) {
            continueDisposable.dispose();
            continueDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        continueDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setWorkState(null);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Started by startEmptyCatLitter (mode 1, action 1). Ten seconds later it clears the work
     * state of t4Record, saves and redraws.
     */
    public final void startDumpTimer() {
        if (dumpDisposable != null && !dumpDisposable.isDisposed()) {
            dumpDisposable.dispose();
            dumpDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        dumpDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setWorkState(null);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Ten seconds after a clean start, this clears the work state and saves. It appends to the
     * snapshot's list a type-5 record with startReason 2, result 0, litterPercent 100 and boxFull
     * false, stamped with the current epoch seconds. It then redraws the device and the list.
     * Pausing disposes this timer first, so a paused clean adds no record.
     */
    public final void startCleanTimer() {
        if (cleanDisposable != null && !cleanDisposable.isDisposed()) {
            cleanDisposable.dispose();
            cleanDisposable = null;
        }
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        cleanDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        t4Record.getState().setWorkState(null);
                        t4Record.save();
                        List<T4DeviceRecord> t4DeviceRecords = deviceRegularDataResult.getResult().getT4().getDeviceRecord().getRecord();

                        T4DeviceRecord dayRecord = new T4DeviceRecord();
                        dayRecord.setEventType(5);

                        long timestamp = (int)(System.currentTimeMillis() / 1000);
                        dayRecord.setTimestamp(timestamp);
                        T4DeviceRecord.ContentBean content = new T4DeviceRecord.ContentBean();
                        content.setBoxFull(false);
                        content.setLitterPercent(100);
                        content.setResult(0);
                        content.setStartReason(2);
                        content.setStartTime(timestamp);
                        dayRecord.setContent(content);
                        t4DeviceRecords.add(dayRecord);
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
                            mRootView.refreshT4DeviceRecord(t4DeviceRecords, new SimpleDateFormat("yyyyMMdd").format(new Date()));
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
     * Listens through LocalBroadcastManager for the actions in the filter below. Each device
     * branch reads the device id extra, defaulting to 0, and acts only when it equals t4Record's
     * id, so broadcasts for other devices are ignored. Failure branches join two string resources
     * into one message and hide the loading view.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                String message = "";
                switch (action) {

                    case "BROADCAST_T4_TIMEZONE_UPDATE_MSG":
                    case "BROADCAST_T4_PLAN_CHANGED_MSG":
                    // Time zone, plan and state messages are handled alike: the stored record is
                    // reloaded and its work state cleared in memory before redrawing.
                    case "BROADCAST_T4_STATE_MSG": {
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                            t4Record.getState().setWorkState(null);
                            if (mRootView != null) {
                                mRootView.setupView(t4Record);
                            }
                        }
                    }
                    break;

                    case "BROADCAST_T4_CONNECT_K3_MSG": {
                        // Hides the loading view for any device id, then reloads and redraws only
                        // for the matching device.
                        if (mRootView != null && !activity.isFinishing()) {
                            mRootView.hideLoading();
                        }
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                            if (mRootView != null) {
                                mRootView.setupView(t4Record);
                            }
                        }
                    }
                    break;

                    case "BROADCAST_T4_SHARE_CANCEL_MSG": {
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // Only a cancel for the shown device opens the home screen through the
                        // view.
                        if (deviceId == t4Record.getDeviceId()) {
                            Intent intentToHome = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intentToHome);
                        }
                    }
                    break;

                    case "BROADCAST_T4_PET_OUT_MSG": {
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                            if (mRootView != null) {
                                mRootView.setupView(t4Record);
                            }
                        }
                    }
                    break;

                    case "BROADCAST_T4_BLUETOOTH_MSG": {
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        int type = intent.getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
                        int result1 = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        if (deviceId == t4Record.getDeviceId()) {
                            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                            if (mRootView != null) {
                                mRootView.setupView(t4Record);
                            }
                        }
                    }
                    break;

                    case "BROADCAST_T4_CALIBRATION_FAILED_MSG": {
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        // Checks that the activity set in initParams is not finishing before
                        // showing the calibration failure text.
                        if (mRootView != null && !activity.isFinishing()) {
                            mRootView.showMessage(((Activity) mRootView).getResources().getString(R.string.Calibration_fail));
                            mRootView.hideLoading();
                        }
                    }
                    break;

                    case "BROADCAST_T4_LIGHT_FAILED_MSG": {
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        if (mRootView != null) {
                            // Results other than 1, 2, 5, 6 and 7 keep message as the empty string
                            // it started with, and that empty message is still shown.
                            switch (result) {
                                case 2:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                                    break;

                                case 1:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                                    break;
                                case 5:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                    break;
                                case 6:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                    break;
                                case 7:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_light_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                    break;

                            }
                            mRootView.showMessage(message);
                            mRootView.hideLoading();
                        }
                    }
                    break;

                    case "BROADCAST_T4_REFRESH_FAILED_MSG": {
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        // Unlisted results here also keep the empty message; result 3 shows no
                        // message at all but still hides the loading view.
                        if (mRootView != null && !activity.isFinishing()) {
                            switch (result) {
                                case 1:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                                    break;
                                case 2:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                                    break;
                                case 3:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason3));
                                    break;
                                case 4:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason4));
                                    break;
                                case 5:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                    break;
                                case 6:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                    break;
                                case 7:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                    break;
                                // Result 9 uses a single resource with no reason appended.
                                case 9:
                                    message = String.format("%s",
                                            ((Activity) mRootView).getResources().getString(R.string.T4_record_deodorant_task_cancel));
                                    break;

                            }
                            // 结果为3时不提示
                            if(result != 3){
                                mRootView.showMessage(message);
                            }
                            mRootView.hideLoading();
                        }
                    }
                    break;

                    case "BROADCAST_T4_LIQUID_FAILED_MSG": {
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        if (mRootView != null && !activity.isFinishing()) {
                            switch (result) {
                                case 2:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                                    break;

                                case 1:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                                    break;
                                case 5:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                    break;
                                case 6:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                    break;
                                case 7:
                                    message = String.format("%s%s", ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity) mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                    break;
                                // Unlike the light and refresh branches, liquid failures fall back
                                // to the plain failure text for any result not listed.
                                default:
                                    message = ((Activity) mRootView).getResources().getString(R.string.K3_liquid_reset_failed);
                                    break;
                            }
                            mRootView.showMessage(message);
                            mRootView.hideLoading();
                        }
                    }
                    break;

                    // These two actions are in the filter but do nothing, the same as any unknown
                    // action.
                    case "BROADCAST_T4_POLLING_STATE_DELAY":
                    case "com.tordavia.android.deletePet":
                    default:
                        break;
                }
            }
        };


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T4_TIMEZONE_UPDATE_MSG");
        intentFilter.addAction("BROADCAST_T4_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T4_SHARE_CANCEL_MSG");
        intentFilter.addAction("BROADCAST_T4_STATE_MSG");
        intentFilter.addAction("BROADCAST_T4_PET_OUT_MSG");
        intentFilter.addAction("BROADCAST_T4_BLUETOOTH_MSG");
        intentFilter.addAction("BROADCAST_T4_CALIBRATION_FAILED_MSG");
        intentFilter.addAction("BROADCAST_T4_CONNECT_K3_MSG");
        intentFilter.addAction("BROADCAST_T4_LIQUID_FAILED_MSG");
        intentFilter.addAction("BROADCAST_T4_LIGHT_FAILED_MSG");
        intentFilter.addAction("BROADCAST_T4_REFRESH_FAILED_MSG");
        intentFilter.addAction("BROADCAST_T4_POLLING_STATE_DELAY");
        intentFilter.addAction("com.tordavia.android.deletePet");
        // Registered with the application's LocalBroadcastManager, which keeps the receiver, and
        // through its anonymous class this presenter, reachable until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);


    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Unregisters before mApplication is set to null, because unregistering reads it. It then
     * disposes the polling loop and the eight timers so that none fires after the view is gone,
     * and calls super before dropping the handler and application.
     */
    @Override
    public void onDestroy() {
        unregisterBroadcastReceiver();
        if (terminationDisposable != null && !terminationDisposable.isDisposed()) {
            terminationDisposable.dispose();
            terminationDisposable = null;
        }
        if (dumpDisposable != null && !dumpDisposable.isDisposed()) {
            dumpDisposable.dispose();
            dumpDisposable = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }

        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            loadingDisposable = null;
        }
        if (cleanDisposable != null && !cleanDisposable.isDisposed()) {
            cleanDisposable.dispose();
            cleanDisposable = null;
        }
        if (lightDisposable != null && !lightDisposable.isDisposed()) {
            lightDisposable.dispose();
            lightDisposable = null;
        }
        if (continueDisposable != null && !continueDisposable.isDisposed()) {
            continueDisposable.dispose();
            continueDisposable = null;
        }
        if (maintenanceDisposable != null && !maintenanceDisposable.isDisposed()) {
            maintenanceDisposable.dispose();
            maintenanceDisposable = null;
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * 0 maps to action 3 and 1 to action 1, both in mode 7; any other value does nothing.
     */
    public void switchLight(int switchLight) {
        if (switchLight == 0) {
            controlDevice(mDeviceId, 7, 3);
        } else if (1 == switchLight) {
            controlDevice(mDeviceId, 7, 1);
        }

    }

    @Subscriber
    public void associateEvent(K3AssociateEvent event) {
    }

    public void updatePetProps(Pet pet, double weight, boolean editWeight) {

    }

    /**
     * Any bind-result event closes the screen, whatever it contains.
     */
    @Subscriber
    public void handleBindResult(K3BindResultEvent event) {
        if (mRootView != null) {
            mRootView.killMyself();
        }
    }

    /**
     * Mode 6, action 1: clears the sand-lack flag and hides the loading view 5000 ms later.
     */
    public void resetDevice() {
        controlDevice(mDeviceId, 6, 1);

    }

    /**
     * Mode 8 has no case in controlDevice, so this only saves the unchanged record and redraws,
     * leaving the loading view shown.
     */
    public void resetLiquid() {
        controlDevice(mDeviceId, 8, 1);

    }

    /**
     * Requests compare data for mDeviceId; a success replaces the compare values that initParams
     * computed from the snapshot.
     */
    public void getToiletCompare() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("deviceId", String.valueOf(mDeviceId));
        mModel.getToiletCompare(stringStringHashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ToiletCompareResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(ToiletCompareResult result) {
                        if(mRootView != null){
                            mRootView.refreshToiletCompare(result);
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
     * 更新宠物信息
     */
    private void sendUpdateDogBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }


    /**
     * 更新宠物常吃猫粮
     */
    private void sendUpdatePetFoodBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_FOOD", pet.getFood());
        intent.putExtra("com.tordavia.android.EXTRA_PRIVATE_FOOD", pet.getPrivateFood());
        intent.setAction("com.tordavia.android.updateDogFood");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Sends the current record's device id. A successful response has no visible effect, and
     * errors show the message.
     */
    public void petOutTip() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        mModel.petOutTip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if ("success".equals(response)) {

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
     * Sends one setting as a JSON object built by string concatenation, so key softMode and value
     * 1 give {"softMode": 1}. On success only softMode is copied into t4Record, saved and drawn.
     * Every success, whatever the key, posts a T4UpdateSettingEvent on EventBus.
     */
    public void updateDeviceSettings(final String key, final int value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value + "}");

        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        switch (key) {
                            case "softMode":
                                t4Record.getSettings().setSoftMode(value);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                break;
                        }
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
     * Shows loading when subscribed and hides it after either success or error. The returned tip
     * lists go to the box error window.
     */
    public void getHallTips() {
        mModel.getHallTips()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<List<String>>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<List<String>> tips) {
                        if (mRootView != null) {
                            mRootView.showBoxErrorWindow(tips);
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
     * Maintenance uses mode 9 with four actions: start 1, end 3, stop 2 and reEnd 4.
     */
    public void startMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 1);
    }

    /**
     * Ends through the termination timer, which also appends the maintenance record with its
     * duration.
     */
    public void endMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 3);
    }
    /**
     * Stopping maintenance sets phase 2, or 4 if it was already ending, and disposes any pending
     * clean timer.
     */
    public void stopMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 2);
    }
    /**
     * Continuing after a stop made while ending (phase 4) returns to 30; otherwise it returns to
     * 10.
     */
    public void reEndMaintenance(long deviceId) {
        controlDevice(deviceId, 9, 4);
    }

    /**
     * Mode 1, action 1: sets work mode 1 and starts the dump timer, which clears the work state
     * after 10 s.
     */
    public void startEmptyCatLitter(long deviceId) {
        controlDevice(deviceId, 1, 1);
    }

    public void dataUpdateRecord(String record, String changeProps, String changePropsDevice, T3HomePresenter.OnUpdateRecordSuccess listener){

    }

    /**
     * Returns null when initParams has not loaded a snapshot or the snapshot holds no share URL.
     * Once a snapshot exists, its nested result and T4 objects are assumed present.
     */
    public String getDeviceUrl(){
        if(deviceRegularDataResult == null || deviceRegularDataResult.getResult().getT4().getShareUrl() == null){
            return null;
        }
        return deviceRegularDataResult.getResult().getT4().getShareUrl().getUrl();
    }

    public void turnOnOrOffDevice(final int disable){
    }

    public void getBoxErrorTip(){
    }
}
