/*
 * Presenter for the home screen of a D3 device. It reads the locally stored device record, fetches
 * the device's detail, daily feed and eat lists, statistics, feed plans, related products, tips
 * and firmware status from the server, and hands each result to the view on the main thread. State
 * is shared across these calls through mD3Record, mDay, offset, isInit, todayEatAmount and itemId.
 * Local broadcasts and event-bus events trigger partial refreshes of that state. initParams must
 * run first: it sets mDeviceId, registers the broadcast receiver and starts state polling, and
 * onDestroy undoes the receiver and the polling.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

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
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshD3SurplusControlTips;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Lives for one activity. Its public fields are read and written by network callbacks, the
 * broadcast receiver and event-bus handlers, all of which run on the main thread.
 */
@ActivityScope
public class D3HomePresenter extends BasePresenter<D3HomeContract.Model, D3HomeContract.View> {

    /**
     * Current device record. initParams, detail fetches, state polls and local re-reads each
     * replace it. The receiver and most callbacks dereference it without a null check, so they
     * depend on initParams having found a record.
     */
    public D3Record mD3Record;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParams. Every request built here sends it as the device id.
     */
    public long mDeviceId;
    /**
     * Day string of the most recent daily-feed request. It is reused by the no-argument
     * getD3DailyFeeds and by the feed-start and remove-record broadcasts. It stays null until the
     * first request.
     */
    public String mDay;
    /**
     * Formatter with the pattern yyyyMMdd: a four-digit year, then a two-digit month and a
     * two-digit day. initD3DeviceDetail uses it to format today, and getCalendarData uses it to
     * parse range strings.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Last daily feed and eat result, replaced on each successful daily-feed request.
     */
    public D3DailyFeeds dailyFeeds;
    /**
     * Id of the feed item named in the latest feed-start message. While it is empty, no item
     * matches it and none is forced into the in-progress state.
     */
    public String itemId = "";

    /**
     * Day offset of the statistic shown last; getFeedAndEatStatistic writes it. The date it stands
     * for comes from offset + 1 passed to DateUtil.setOffSetDaysTime. Offsets 0 and -1 each take
     * their own branch there.
     */
    public int offset = 0;
    /**
     * True until the first statistic reaches the view. While it is true, a statistic load does not
     * also reload that day's daily feeds, because the initial chain has just loaded them.
     */
    public boolean isInit = true;
    /**
     * Eat amount of the last statistic fetched from the server, and null before any fetch.
     * updateDeviceState compares it with the polled total to decide whether the statistic is
     * stale.
     */
    public Integer todayEatAmount = null;

    /**
     * Receives the model, view, error handler and application through injection. The base
     * presenter keeps the model and view as mModel and mRootView.
     */
    @Inject
    public D3HomePresenter(D3HomeContract.Model model, D3HomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Entry point for the screen. With a stored record, it registers the receiver before anything
     * can change state, shows the cached record at once, then starts the server loads and polling.
     * Without a record, it closes the view and starts nothing.
     */
    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        if (mD3Record != null) {
            registerBroadcastReceiver();
            mRootView.setupView(mD3Record);
            getRelatedProductsInfor();
            initD3DeviceDetail();
            // Type 0 is passed through unchanged to refreshFeederPlanContent, so the view can tell
            // this initial load apart from other callers.
            getPlan(0);
            pollingDeviceState();
        } else {
            mRootView.killMyself();
        }
    }

    /**
     * Checks firmware for the given device and picks one outcome: open the OTA screen, show a
     * prime, forced or recommended upgrade window, or report no upgrade. It then updates the
     * device's OTA flag and title. It returns at once when there is no view or no stored record.
     */
    public void otaCheck(long deviceId) {
        mD3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (mRootView == null || mD3Record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // The request is bound to the view's lifecycle with RxUtils. The result is delivered on
        // the main thread, where the view may still have been cleared, hence the repeated
        // mRootView checks below.
        mModel.otaCheck(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        // Re-reads the record from the local store, so the decision uses state
                        // saved by polls that finished while the request was in flight.
                        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
                        // When pim is 0, or there is no state, no window is shown at all. The flag
                        // update and the title refresh below still run.
                        if (mD3Record.getState() != null && mD3Record.getState().getPim() != 0) {
                            // Versions are compared as decimal numbers. For example, firmware
                            // "1.5" against a minimum of "2.0" gives 1.5 < 2.0, which takes this
                            // forced branch. Either string being empty skips it.
                            if (!TextUtils.isEmpty(mD3Record.getFirmware()) && !TextUtils.isEmpty(result.getMiniVersion())
                                    && (Double.parseDouble(mD3Record.getFirmware()) < Double.parseDouble(result.getMiniVersion()))) {
                                // The OTA screen opens directly only for a device the user owns,
                                // meaning no share info, whose state reports ota as 1. Shared
                                // devices, or devices with any other ota value, get a window
                                // instead.
                                boolean needOtaWindow = mD3Record.getDeviceShared() == null
                                        && mD3Record.getState().getOta() == 1;
                                if (needOtaWindow) {
                                    if (mRootView != null) {
                                        // The OTA screen replaces this one: it is launched and
                                        // this view is closed.
                                        mRootView.launchActivity(D3SettingOtaActivity.newIntent(mApplication, deviceId));
                                        mRootView.killMyself();
                                    }
                                } else if (mRootView != null) {
                                    // pim 2 gets the prime window with argument 1 on this forced
                                    // path. The recommended path below uses argument 2.
                                    if (mD3Record.getState().getPim() == 2) {
                                        mRootView.showPrimUpgradeWindow(1);
                                    } else {
                                        mRootView.showForceUpgradeWindow();
                                    }
                                }
                            } else {
                                // Reached when the firmware meets the minimum version or either
                                // value is missing. A non-empty version in the result is what
                                // makes an upgrade prompt possible here.
                                if (!TextUtils.isEmpty(result.getVersion())) {
                                    // If the device reports ota as 1 or has autoUpgrade set to 1,
                                    // no prompt is shown and the view is told there is no upgrade.
                                    if (mD3Record.getState().getOta() == 1 || mD3Record.getAutoUpgrade() == 1) {
                                        if (mRootView != null) {
                                            mRootView.noUpgrade();
                                        }
                                    } else {
                                        if (mRootView != null) {
                                            if (mD3Record.getState().getPim() == 2) {
                                                mRootView.showPrimUpgradeWindow(2);
                                            } else {
                                                mRootView.showRecommendUpgradeWindow(result);
                                            }
                                        }
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                }
                            }
                        }
                        // 检查固件完成，更新设备的需更新标志位
                        if (mD3Record.getState() == null || mD3Record.getState().getOverall() != 4) {
                            // Only reached when overall is not 4 or there is no state. An empty
                            // version clears the device's flag, and any other version adds it.
                            if (CommonUtils.isEmpty(result.getVersion())) {
                                DeviceCenterUtils.deleteD3OtaDevicesFlag(deviceId);
                            } else {
                                DeviceCenterUtils.addD3OtaDevice(deviceId);
                            }
                        }
                        // Runs after the flag update, so the title reflects the record as it was
                        // re-read at the start of this callback.
                        if (mRootView != null) {
                            mRootView.setTitleStatus(mD3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The error message is shown only while a view is attached.
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Loads the device's feed plans. The request is not bound to the lifecycle, so both callbacks
     * check mRootView before use.
     */
    public void getPlan(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getD3DifferentPlan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan differentFeedPlan) {
                        if (mRootView != null) {
                            mRootView.refreshFeederPlanContent(differentFeedPlan, type);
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
     * @param days 时间字符串年份为4个长度，月份为2个长度，日期为2个长度
     */
    public void initD3DailyFeeds(String days) {
        // Loads the feed and eat lists for one day and remembers that day in mDay. On success, it
        // continues into getFeedAndEatStatistic with the current offset. This continues the chain
        // started by initD3DeviceDetail.
        mDay = days;
        Map<String, String> dailyParams = new HashMap<>();
        dailyParams.put("deviceId", String.valueOf(mDeviceId));
        dailyParams.put("days", days);
        mModel.dailyFeedAndEat(dailyParams)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<D3DailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3DailyFeeds d3DailyFeeds) {
                        dailyFeeds = d3DailyFeeds;
                        if (mRootView != null) {
                            mRootView.refreshD3DailyFeeds(d3DailyFeeds);
                        }
                        // With the initial offset of 0, this builds an empty statistic for the
                        // offset's date and requests that day's daily feeds once more.
                        getFeedAndEatStatistic(offset);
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
     * Fetches related-product information for the fixed device type "D3" and the current user.
     */
    public void getRelatedProductsInfor() {
        //deviceType
        //userId
        Map<String, String> m = new HashMap();
        m.put("deviceType", "D3");
        m.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(m).subscribeOn(Schedulers.io())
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

    /**
     * Same request as initD3DailyFeeds, but with no loading indicator and no chained statistic
     * load. mDay is updated even when the method returns early because there is no model.
     */
    public void getD3DailyFeeds(String days) {
        mDay = days;
        Map<String, String> dailyParams = new HashMap<>();
        dailyParams.put("deviceId", String.valueOf(mDeviceId));
        dailyParams.put("days", days);
        if (mModel == null) {
            return;
        }
        mModel.dailyFeedAndEat(dailyParams)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3DailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3DailyFeeds d3DailyFeeds) {
                        dailyFeeds = d3DailyFeeds;
                        // 服务器返回的 feed 没变成进行中 需要本地判断是否处于真实喂食 && 设置为进行中
                        if (mD3Record.getState().getFeeding() == 1 && days != null && days.equals(CommonUtils.getDateStringByOffset(0))) {
                            // Only the first feed group is scanned, so this assumes the server
                            // returned at least one group. The matching item gets status 3.
                            for (D3DailyFeeds.D3DailyFeed.ItemsBean bean : d3DailyFeeds.getFeed().get(0).getItems()) {
                                if (itemId.equals(bean.getId())) {
                                    bean.setStatus(3);
                                }
                            }
                        }
                        if (mRootView != null) {
                            mRootView.refreshD3DailyFeeds(d3DailyFeeds);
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
     * Repeats the last daily-feed request. If none has been made yet, the day is null, and the
     * override check fails on days != null.
     */
    public void getD3DailyFeeds() {
        getD3DailyFeeds(mDay);
    }

    /**
     * Registers updateDeviceState with IotRefreshManager under the key "D3". onDestroy calls
     * stopDisposable on the same manager.
     */
    private void pollingDeviceState() {
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "D3");
    }

    /**
     * Initial detail load. It shows loading on subscribe. On success, it saves the server record
     * locally, shows it and loads today's daily feeds. The loading indicator is hidden both here
     * and at the end of the daily-feed request.
     */
    public void initD3DeviceDetail() {
        Map<String, String> d3Map = new HashMap<>();
        d3Map.put("id", String.valueOf(mDeviceId));
        mModel.getD3DeviceDetail(d3Map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record infor) {
                        if (infor != null) {
                            // The server record replaces the cached one, and save() writes it to
                            // the local store. Later local re-reads, for example in otaCheck, then
                            // return this fresh copy.
                            mD3Record = infor;
                            infor.save();
                            if (mRootView != null) {
                                mRootView.setupView(mD3Record);
                            }
                            // Today as an eight-digit yyyyMMdd string from the shared formatter,
                            // so the first daily list is always today's.
                            initD3DailyFeeds(simpleDateFormat.format(Calendar.getInstance().getTime()));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure is not shown here. Instead, an empty string is posted on the
                        // event bus under the tag "d3ShareError" for whichever subscriber handles
                        // it.
                        EventBus.getDefault().post("", "d3ShareError");
                    }
                });
    }

    /**
     * Fetches surplus-control tips and passes them to the view. refreshSurplusControlTips triggers
     * it.
     */
    public void getSurplusControlTips() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getSurplusControlTips(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3SurplusControlTipsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3SurplusControlTipsResult result) {
                        if (mRootView != null) {
                            mRootView.refreshD3SurplusControlTipsResult(result);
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
     * Quiet refresh of the device detail. It saves the record and updates the view, without a
     * loading indicator and without starting the daily-feed chain. FeedPlanChanged calls it.
     */
    private void getD3DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD3DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record infor) {
                        if (infor != null) {
                            mD3Record = infor;
                            infor.save();
                            if (mRootView != null) {
                                mRootView.setupView(mD3Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("", "d3ShareError");
                    }
                });
    }

    /**
     * Asks the device to call the pet. A reply of exactly "success" shows nothing. Any other reply
     * string is shown to the user as the message.
     */
    public void callPet() {
        Map<String, String> callParams = new HashMap<>();
        callParams.put("deviceId", String.valueOf(mDeviceId));

        mModel.callPet(callParams).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String name) {
                        if (!"success".equals(name)) {
                            if (mRootView != null) {
                                mRootView.showMessage(name);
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
     * Requests the tips list with no parameters and opens the tips window with the result. Nothing
     * happens when there is no model.
     */
    public void getTips() {
        HashMap<String, String> tipsMap = new HashMap<>();
        if (mModel != null) {
            mModel.getTips(tipsMap).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    }).compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        mRootView.hideLoading();
                    })
                    .subscribe(new TordaviaErrorHandleSubscriber<List<D3Tip>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<D3Tip> tips) {
                            if (mRootView != null) {
                                mRootView.showTipsWindow(tips);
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
     * Removes the receiver from the application's LocalBroadcastManager. It uses mApplication, so
     * it must run before onDestroy clears that field.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds one receiver for every D3 action and registers it with the application's
     * LocalBroadcastManager. Most actions are filtered to this device by comparing the long extra
     * "com.tordavia.android.EXTRA_DEVICE_ID" (default 0) with the record's device id.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();

                switch (action) {
                    case "BROADCAST_D3_PLAN_CHANGED_MSG":
                    case "BROADCAST_D3_STATE_CHANGED":
                    case "BROADCAST_D3_STATE_MSG":
                    case "BROADCAST_D3_TIMEZONEUPDATE_MSG":
                        // For plan, state, state-message and time-zone actions, the server state
                        // is fetched again rather than read from the intent.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD3Record.getDeviceId()) {
                            updateDeviceState();
                        }
                        break;
                    case "BROADCAST_D3_FEED_START":
                        // Feed-start messages carry a serialized chat message. Its payload content
                        // is a JSON string, and messages with no content are ignored.
                        ChatMsgTemp msgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (msgTemp != null && msgTemp.getPayload() != null && !CommonUtils.isEmpty(msgTemp.getPayload().getContent())) {
                            // Messages are matched to this device by its id appearing in the
                            // recipient string as a whole number.
                            if (msgTemp.getTo().matches("(?s)(.*\\D)?" + mD3Record.getDeviceId() + "(\\D.*)?")) {
                                try {
                                    JSONObject jsonObject = JSONUtils.getJSONObject(msgTemp.getPayload().getContent());
                                    // The feed item is read only when the keys day, deviceId and
                                    // item are all present and non-null. Its id becomes itemId,
                                    // which getD3DailyFeeds uses to mark that item in progress.
                                    if (!jsonObject.isNull("day")
                                            && !jsonObject.isNull("deviceId")
                                            && !jsonObject.isNull("item")) {
                                        Gson gson = new Gson();
                                        D3DailyFeeds.D3DailyFeed.ItemsBean itemsBean =
                                                gson.fromJson(jsonObject.getJSONObject("item").toString(), D3DailyFeeds.D3DailyFeed.ItemsBean.class);

                                        itemId = itemsBean.getId();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Requested before the state is changed, but its callback runs
                                // later on the main thread. By then feeding is 1, so the override
                                // in getD3DailyFeeds applies when mDay is today.
                                getD3DailyFeeds(mDay);

                                // Marks the device as feeding locally (overall 3, feeding 1) and
                                // saves it, so the view updates without waiting for the server.
                                mD3Record.getState().setOverall(3);
                                mD3Record.getState().setFeeding(1);
                                mD3Record.save();

                                if (mRootView != null) {
                                    mRootView.setupView(mD3Record);
                                }
                            }
                        }
                        break;
                    case "BROADCAST_D3_FEED_END":
                        ChatMsgTemp chatMsgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent())) {
                            if (chatMsgTemp.getTo().matches("(?s)(.*\\D)?" + mD3Record.getDeviceId() + "(\\D.*)?")) {
                                // Reverses the feed-start change. Overall goes from 3 to 1 and
                                // feeding from 1 to 0. Any other value is written back unchanged,
                                // so for example an overall of 4 stays 4.
                                if (mD3Record.getState().getOverall() == 3) {
                                    mD3Record.getState().setOverall(1);
                                } else {
                                    mD3Record.getState().setOverall(mD3Record.getState().getOverall());
                                }
                                if (mD3Record.getState().getFeeding() == 1) {
                                    mD3Record.getState().setFeeding(0);
                                } else {
                                    mD3Record.getState().setFeeding(mD3Record.getState().getFeeding());
                                }
                                mD3Record.save();

                                // Reloads the statistic for the current offset, because a finished
                                // feed can change the day's totals.
                                getFeedAndEatStatistic(offset);

                                if (mRootView != null) {
                                    mRootView.setupView(mD3Record);
                                }
                                // Asks the server for the state after the local change, so the
                                // view ends up showing the device's reported state.
                                updateDeviceState();
                            }
                        }
                        break;
                    case "BROADCAST_D3_REMOVE_RECORD":
                        // removeRecord and removeFeedRecord send this action after a delete.
                        // State, daily list and statistic are all reloaded for the same day and
                        // offset.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD3Record.getDeviceId()) {
                            updateDeviceState();
                            getD3DailyFeeds(mDay);
                            getFeedAndEatStatistic(offset);
                        }
                        break;
                    case "BROADCAST_D3_SHARE_CANCEL_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD3Record.getDeviceId()) {
                            // Only a shared device leaves for the home screen when its share is
                            // cancelled. An owned device stays on this screen.
                            if (mD3Record.getDeviceShared() != null) {
                                Intent homeIntent = new Intent(mApplication, HomeActivity.class);
                                mRootView.launchActivity(homeIntent);
                            }
                        }
                        break;
                    case "BROADCAST_D3_DELETE":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD3Record.getDeviceId()) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                        }
                        break;
                    case "BROADCAST_D3_NAME_UPDATE":
                        // This action is not filtered by device id. It simply re-reads this
                        // device's own record from the local store and shows it.
                        mD3Record = D3Utils.getD3RecordByDeviceId(mD3Record.getDeviceId());
                        if (mRootView != null) {
                            mRootView.setupView(mD3Record);
                        }
                        break;
                }
            }
        };
        // Registers the same ten actions that the switch handles. An action missing here would
        // never reach onReceive.
        IntentFilter filter =  new IntentFilter();
        filter.addAction("BROADCAST_D3_DELETE");
        filter.addAction("BROADCAST_D3_STATE_CHANGED");
        filter.addAction("BROADCAST_D3_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D3_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D3_STATE_MSG");
        filter.addAction("BROADCAST_D3_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D3_FEED_START");
        filter.addAction("BROADCAST_D3_FEED_END");
        filter.addAction("BROADCAST_D3_NAME_UPDATE");
        filter.addAction("BROADCAST_D3_REMOVE_RECORD");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Fetches the device's current state, stores it locally through D3Utils, re-reads the full
     * record and shows it. It also decides whether the statistic being shown needs reloading. It
     * does nothing when there is no model.
     */
    public void updateDeviceState() {
        HashMap<String, String> stateMap = new HashMap<>();
        stateMap.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            mModel.updateDeviceState(stateMap).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D3DeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(D3DeviceStateRsp result) {
                            // Returns before storing anything when the view is gone, so a late
                            // response does not write state.
                            if (mRootView == null) {
                                return;
                            }
                            D3Utils.storeD3RecordState(mDeviceId, result);

                            // The stored state is merged into the record by D3Utils. Re-reading
                            // the whole record keeps mD3Record consistent with the local store.
                            mD3Record = D3Utils.getD3RecordByDeviceId(mD3Record.getDeviceId());
                            mRootView.setupView(mD3Record);

                            // 根据喂食量是否有变化 判断是否有统计数据变更 有 -> 更新
                            if (todayEatAmount == null || result.getFeedState().getEatAmountTotal() != todayEatAmount) {
                                // Only offset -1 is reloaded. For example, todayEatAmount 30 with
                                // a polled total of 45 refetches when offset is -1. At offset 0,
                                // or any other offset, nothing is reloaded.
                                if (offset == -1) {
                                    getFeedAndEatStatistic(offset);
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // Error code 1005 closes the screen after its message has been
                                // shown. Other codes only show the message.
                                if (error.getCode() == 1005) {
                                    mRootView.killMyself();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Cancels today's real-time feed. On success, it broadcasts the state-changed action so that
     * local receivers refresh.
     */
    public void stopFeeding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", CommonUtils.getDateStringByOffset(0));
        // The day sent is the date string for offset 0.
        mModel.cancelRealTimeFeed(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView == null) {
                            return;
                        }
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D3_STATE_CHANGED"));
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
     * Shows the feed and eat statistic for a day offset and stores that offset in the field.
     * Offset 0 builds a blank statistic locally. Offset -1 fetches from the server every time.
     * Other offsets use the local copy when it is marked final (refreshAgain 2), and fetch
     * otherwise.
     */
    public void getFeedAndEatStatistic(int offset) {
        if (mRootView == null) {
            return;
        }
        this.offset = offset;
        // Local formatter with the same pattern, used for the log line and for the derived date
        // strings below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // The day passed to DateUtil is offset + 1. For example, offset -1 yields day offset 0 and
        // offset -3 yields -2.
        int dayOffset = offset + 1;
        TordaviaLog.d("getFeedAndEatStatistic", " offset:" + offset + " date:" + simpleDateFormat.format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dayOffset, null))));
        if (offset == 0) {
            String str = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dayOffset, null)));
            D3Statistic d3Statistic = new D3Statistic();
            // The blank statistic carries only the day, as the integer form of the eight-digit
            // date string.
            d3Statistic.setDay(Integer.parseInt(str));
            mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
            // For offset 0, the daily list for that date is loaded regardless of isInit.
            getD3DailyFeeds(str);
            if (isInit) {
                isInit = false;
            }
            return;
        }
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dayOffset, null)));
        // Offset -1 is never served from the local copy.
        if (offset == -1) {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(mDeviceId));
            params.put("type", String.valueOf(0));
            params.put("date", date);
            mModel.feedAndEatStatistic(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<Map<String, D3Statistic>>(mErrorHandler) {
                        @Override
                        public void onSuccess(Map<String, D3Statistic> d3StatisticMap) {
                            if (mRootView == null) {
                                return;
                            }
                            // Only the first entry of the returned map is used. An empty or null
                            // map leaves the view and isInit unchanged.
                            if (d3StatisticMap != null && d3StatisticMap.size() > 0) {
                                Iterator<Map.Entry<String, D3Statistic>> iterator = d3StatisticMap.entrySet().iterator();
                                if (iterator.hasNext()) {
                                    D3Statistic d3Statistic = d3StatisticMap.get(iterator.next().getKey());
                                    if (d3Statistic != null) {
                                        todayEatAmount = d3Statistic.getEatAmount();
                                        // Here the captured offset is -1, so the statistic is
                                        // stored with refreshAgain 1, the value that does not
                                        // count as final.
                                        d3Statistic.setRefreshAgain(offset == -1 ? 1 : 2);
                                        D3Utils.storeD3Statistic(d3Statistic);
                                        mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
                                        // On the first statistic, the daily list is not reloaded
                                        // and isInit is cleared. Later loads also fetch the day's
                                        // daily list.
                                        if (!isInit) {
                                            getD3DailyFeeds(date);
                                        }
                                        if (isInit) {
                                            isInit = false;
                                        }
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
        } else {
            // The local copy is looked up by device id and the date's integer form. A copy stored
            // with refreshAgain 1 falls through to a fetch.
            D3Statistic d3Statistic = D3Utils.getD3Statistic(mDeviceId, Integer.parseInt(date));
            if (d3Statistic != null && d3Statistic.getRefreshAgain() == 2) {
                if (mRootView == null) {
                    return;
                }
                mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
                if (!isInit) {
                    getD3DailyFeeds(date);
                }
                if (isInit) {
                    isInit = false;
                }
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("deviceId", String.valueOf(mDeviceId));
                params.put("type", String.valueOf(0));
                params.put("date", date);
                mModel.feedAndEatStatistic(params).subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<Map<String, D3Statistic>>(mErrorHandler) {
                            @Override
                            public void onSuccess(Map<String, D3Statistic> d3StatisticMap) {
                                if (mRootView == null) {
                                    return;
                                }
                                if (d3StatisticMap != null && d3StatisticMap.size() > 0) {
                                    Iterator<Map.Entry<String, D3Statistic>> iterator = d3StatisticMap.entrySet().iterator();
                                    if (iterator.hasNext()) {
                                        D3Statistic d3Statistic = d3StatisticMap.get(iterator.next().getKey());
                                        if (d3Statistic != null) {
                                            todayEatAmount = d3Statistic.getEatAmount();
                                            // In this branch the offset is neither 0 nor -1, so
                                            // the stored statistic gets refreshAgain 2. Later
                                            // loads of that day read it locally with no request.
                                            d3Statistic.setRefreshAgain(offset == -1 ? 1 : 2);
                                            D3Utils.storeD3Statistic(d3Statistic);
                                            mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
                                            if (!isInit) {
                                                getD3DailyFeeds(date);
                                            }
                                            if (isInit) {
                                                isInit = false;
                                            }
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
        }
    }

    /**
     * Deletes an eating record for a day and time range. On success, it drops the cached statistic
     * for that day so the next load fetches it, then switches the view to the date menu.
     */
    public void removeRecord(int day, int startTime, int eatWeight, int endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(day));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("eatWeight", String.valueOf(eatWeight));
        // Loading is shown on subscribe and hidden after success or error. These lambdas call
        // mRootView without a null check.
        mModel.removeRecord(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView == null) {
                            return;
                        }
                        D3Statistic d3Statistic = D3Utils.getD3Statistic(mDeviceId, day);
                        if (d3Statistic != null) {
                            d3Statistic.delete();
                        }
                        ((D3HomeDeviceView.MenuOnClickListener) mRootView).onBottomMenuClick(D3HomeDeviceView.MenuType.TYPE_DATE);
                        // The broadcast reaches this presenter's own receiver, which reloads
                        // state, the daily list for mDay and the statistic.
                        Intent intent = new Intent("BROADCAST_D3_REMOVE_RECORD");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mD3Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        // The statistic is also reloaded directly, so it is requested both here
                        // and by the receiver.
                        getFeedAndEatStatistic(offset);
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
     * Deletes a feed record at a day and time. Like removeRecord, it drops the cached statistic
     * for that day and switches to the date menu. It shows no loading indicator, and it refreshes
     * only through the remove broadcast.
     */
    public void removeFeedRecord(int day, int time) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(day));
        params.put("time", String.valueOf(time));
        mModel.removeFeedRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView == null) {
                            return;
                        }
                        D3Statistic d3Statistic = D3Utils.getD3Statistic(mDeviceId, day);
                        if (d3Statistic != null) {
                            d3Statistic.delete();
                        }
                        ((D3HomeDeviceView.MenuOnClickListener) mRootView).onBottomMenuClick(D3HomeDeviceView.MenuType.TYPE_DATE);
                        Intent intent = new Intent("BROADCAST_D3_REMOVE_RECORD");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mD3Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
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
     * Only a type 9 plan-change event for this device triggers a quiet detail refresh.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        if (event.getDeviceId() == mDeviceId) {
            if (event.getType() == 9) {
                getD3DeviceDetail();
            }
        }
    }

    /**
     * Any surplus-control refresh event reloads the tips. The event's content is not read.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshSurplusControlTips(RefreshD3SurplusControlTips refresh) {
        getSurplusControlTips();
    }

    /**
     * Reloads the record from the local store after a settings update and shows it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshD3UpdateSettingEvent(D3UpdateSettingEvent event) {
        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        if (mRootView != null) {
            mRootView.setupView(mD3Record);
        }
    }

    /**
     * Works out the month around the currently shown statistic. It fetches that month's
     * date-picker counts, then opens the picker at the start date.
     */
    public void getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // Same day offset as getFeedAndEatStatistic, offset + 1. The first string is parsed with
        // the yyyyMMdd formatter.
        String[] s = T4Utils.getStartAndEndDateStr(0, offset + 1);
        try {
            calendar.setTime(simpleDateFormat.parse(s[0]));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            String[] dates = DatePickerUtils.getFirstAndLastDayOfMonth(s[0]);
            // The cache key combines type 9, the device id and the month's first and last dates.
            // dataPicker stores the fetched counts under that key.
            String key = DatePickerUtils.getDataKey(9, mDeviceId, dates[0], dates[1]);
            CountBeanForDb countBeanForDb = DatePickerUtils.getCountBeanFromIndex(key);
            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(s[0]);
                }
            }, key, dates);
        } catch (ParseException e) {
            // If the start date cannot be parsed, only the stack trace is printed and no picker
            // window opens.
            e.printStackTrace();
        }
    }

    /**
     * 请求日期选择器的数据并缓存到本地
     *
     * @param date 0开始日期  1结束日期
     */
    public void dataPicker(T4HomePresenter.OnDataPickerResponse onDataPickerResponse, String key, String[] date) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(9));
        params.put("deviceId", String.valueOf(mD3Record.getDeviceId()));
        params.put("startTime", date[0]);
        params.put("endTime", date[1]);
        // For a shared device, the owner id from the share info is sent. Otherwise the record's
        // own owner id is sent.
        if (mD3Record != null && mD3Record.getDeviceShared() != null) {
            params.put("userId", mD3Record.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(mD3Record.getOwnerId()));
        }
        mModel.dataPicker(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> countBeans) {
                        // Existing rows with the same DATA_KEY are deleted before the new row is
                        // saved. This keeps a single cached row per key.
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", key);
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(key);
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
     * 用户选择了上一月或者下一月
     *
     * @param monthOffset 相对当月偏移的月数
     */
    public void getDataPicker(int monthOffset) {
        // Shifts the current month by monthOffset (for example, -1 is the previous month), fetches
        // that month's counts and refreshes the open picker.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        String[] dates = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        String key = DatePickerUtils.getDataKey(9, mDeviceId, dates[0], dates[1]);
        CountBeanForDb countBeanForDb = DatePickerUtils.getCountBeanFromIndex(key);
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, key, dates);
    }

    /**
     * Single-method callback with the same shape as the T4HomePresenter.OnDataPickerResponse that
     * dataPicker accepts.
     */
    public interface OnDataPickerResponse {
        void onResponse();
    }


    /**
     * The base cleanup runs first. Then polling stops and the receiver is unregistered. Only after
     * that are the error handler and application cleared, because unregistering still needs the
     * application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IotRefreshManager.getInstance().stopDisposable();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
