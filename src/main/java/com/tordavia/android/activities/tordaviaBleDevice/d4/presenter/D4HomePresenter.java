/*
 * Drives the home screen of one feeding device. It loads the stored device record, then requests
 * the plan, details, daily feed list, feed statistics, related products, calendar counts and
 * upgrade status from the model, and passes each result to the view. initParams has to run first:
 * it sets mDeviceId and mD4Record, which the requests read, registers a local broadcast receiver
 * and starts state polling, and onDestroy ends both. The record is shared state: server responses
 * replace it, feed-start and feed-end messages change its state locally, and each change is saved
 * and redrawn. mDay and offset remember the shown day and statistics page so that broadcasts can
 * reload the same view, and the daily feed load leads into the statistics load, which can lead
 * back into a feed list load.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.annotation.SuppressLint;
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
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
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
 * Each request runs on the IO scheduler and delivers on the main thread. Result callbacks test
 * mRootView before touching the view because a response can arrive after the view is gone.
 */
@SuppressLint("CheckResult")
@ActivityScope
public class D4HomePresenter extends BasePresenter<D4HomeContract.Model, D4HomeContract.View> {
    /**
     * Passed to each TordaviaErrorHandleSubscriber created here, and cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Created by registerBroadcastReceiver and kept so that unregisterBroadcastReceiver removes
     * the same instance.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Eight-digit year-month-day pattern, used both for the first daily-feed day and for parsing
     * the calendar start date.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Current device record. It is replaced by the stored copy after state polls and by server
     * copies from detail requests, and saved back when feed messages change its state.
     */
    public D4Record mD4Record;
    /**
     * Sent in request parameters, while the broadcast handlers compare against mD4Record's device
     * id instead.
     */
    public long mDeviceId;
    /**
     * Last daily-feed response; getD4DailyFeeds edits its items in place before handing it to the
     * view.
     */
    public D4DailyFeeds dailyFeeds;
    /**
     * Id of the feed item named in the latest feed-start message; getD4DailyFeeds uses it to mark
     * that item while the device is feeding.
     */
    public String itemId = "";
    /**
     * Day string of the last daily-feed request; the broadcast receiver reloads this same day.
     */
    public String mDay;
    public int type = 0;

    /**
     * Cleared after the first statistics result is shown. While it is set, the cached and server
     * branches of getFeedStatistic do not reload the daily feeds.
     */
    public boolean isInit = true;
    @Inject
    public D4HomePresenter(D4HomeContract.Model model, D4HomeContract.View rootView, RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Entry point that must run before any other request, since requests read mDeviceId and the
     * receiver and the related-products call dereference mD4Record.
     */
    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        mD4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        // With no stored record the view is closed at once, so neither the receiver nor polling
        // starts.
        if(mD4Record == null) {
            mRootView.killMyself();
            return;
        }
        // The calls below run in parallel; initD4DeviceDetail in turn chains into the daily feeds
        // and then the statistics.
        registerBroadcastReceiver();
        getRelatedProductsInfor();
        mRootView.setupView(mD4Record);
        getPlan(0);
        initD4DeviceDetail();
        pollingDeviceState();
    }

    /**
     * The type argument is handed unchanged to the view together with the plan. It shadows the
     * field of the same name, which stays untouched.
     */
    public void getPlan(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.getD4DifferentPlan(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan rsp) {
                        if(mRootView != null) {
                            mRootView.refreshFeederPlanContent(rsp, type);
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



    private void pollingDeviceState() {
        // IotRefreshManager repeatedly calls updateDeviceState under the key "D4"; onDestroy calls
        // stopDisposable on the same manager.
        IotRefreshManager.getInstance().polling(() -> {
            updateDeviceState();
        },"D4");
    }

    @SuppressLint("CheckResult")
    public void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            ((D4HomeContract.Model) mModel).updateDeviceState(params).
                    throttleFirst(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4DeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4DeviceStateRsp rsp) {
                            if (mRootView == null) {
                                return;
                            }
                            D4Utils.storeD4RecordState(mDeviceId, rsp);
                            mD4Record = D4Utils.getD4RecordByDeviceId(mD4Record.getDeviceId());
                            mRootView.setupView(mD4Record);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // Error code 1005 closes the screen after the message is shown;
                                // other codes only show the message.
                                if (error.getCode() == 1005) {
                                    mRootView.killMyself();
                                }
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void initD4DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD4DeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record data) {
                        if (data == null) {
                            return;
                        } else {
                            mD4Record = data;
                            // Saving lets later local reads, such as those in updateDeviceState
                            // and otaCheck, see the server copy.
                            mD4Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(mD4Record);
                            }
                            // Today's date, formatted as yyyyMMdd, becomes the first mDay.
                            initD4DailyFeeds(simpleDateFormat.format(Calendar.getInstance().getTime()));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failure is reported only as an EventBus post with the tag
                        // "feederShareError" and an empty payload; the view gets no message here.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Same request as getD4DailyFeeds but without marking the feeding item. After showing the list
     * it loads statistics for the stored offset, which on the first run is 0.
     */
    public void initD4DailyFeeds(final String getDay) {
        mDay = getDay;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", getDay);
        if (mModel != null) {
            ((D4HomeContract.Model) mModel).dailyFeed(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4DailyFeeds>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4DailyFeeds data) {
                            dailyFeeds = data;
                            if (mRootView != null) {
                                mRootView.refreshD4DailyFeeds(data);
                            }
                            // With offset 0, getFeedStatistic shows the statistic date and
                            // requests that day's feeds through getD4DailyFeeds.
                            getFeedStatistic(offset);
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


    @SuppressLint("CheckResult")
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        if(mD4Record.getTypeCode() == 1) {
            params.put("deviceType", "D4");
        }else {
            params.put("deviceType", "D4-1");
        }
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor rsp) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(rsp);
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
     * Must run before onDestroy clears mApplication, because the LocalBroadcastManager instance is
     * looked up through it.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * One receiver handles every D4 action. The id cases act only when the long extra
     * EXTRA_DEVICE_ID equals this record's device id, with 0 used when the extra is absent. The
     * two feed cases instead match the device id inside the message recipient.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // Deleting this device closes the screen.
                    case "BROADCAST_D4_DELETE":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4Record.getDeviceId()) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                        }
                        break;
                    case "BROADCAST_D4_STATE_MSG":
                    case "BROADCAST_D4_STATE_CHANGED":
                    case "BROADCAST_D4_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4_TIMEZONEUPDATE_MSG":
                        // State, plan and time-zone messages all trigger one server state refresh;
                        // stopFeeding also ends up here through its own STATE_CHANGED broadcast.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4Record.getDeviceId()) {
                            updateDeviceState();
                        }
                        break;
                    case "BROADCAST_D4_REMOVE_RECORD":
                        // This action is sent by removeFeedRecord. It reloads the state, the
                        // details, the day in mDay and the statistics page in offset, so every
                        // section reflects the removed record.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4Record.getDeviceId()) {
                            updateDeviceState();
                            getD4DeviceDetail();
                            getD4DailyFeeds(mDay);
                            getFeedStatistic(offset);
                        }
                        break;
                    case "BROADCAST_D4_FEED_START":
                        // The message arrives as a serialized ChatMsgTemp. A missing message,
                        // payload or content returns from onReceive without any change.
                        ChatMsgTemp message = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (message == null) {
                            return;
                        }
                        if (message.getPayload() == null) {
                            return;
                        }
                        if (CommonUtils.isEmpty(message.getPayload().getContent())) {
                            return;
                        }

                        // The device id is tested as a whole number in the message recipient. A
                        // message for another device ends handling here.
                        if (!message.getTo().matches("(?s)(.*\\D)?" + mD4Record.getDeviceId() + "(\\D.*)?")) {
                            return;
                        }

                        try {
                            // Only a payload with non-null day, deviceId and item keys updates
                            // itemId, reading the item object into an ItemsBean with Gson. A
                            // JSONException is printed, and the list reload and state change below
                            // still happen.
                            JSONObject object = JSONUtils.getJSONObject(message.getPayload().getContent());

                            if(!object.isNull("day") && !object.isNull("deviceId") && !object.isNull("item")) {
                                Gson gson = new Gson();
                                D4DailyFeeds.D4DailyFeed.ItemsBean itemsBean = gson.fromJson(object.getJSONObject("item").toString(),D4DailyFeeds.D4DailyFeed.ItemsBean.class);
                                itemId = itemsBean.getId();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //刷新列表
                        getD4DailyFeeds(mDay);
                        // The record is marked feeding locally and saved before the server reports
                        // it. getD4DailyFeeds is called above, but its feeding check runs in the
                        // later main-thread response callback, by which time feeding is already 1,
                        // so the item in itemId gets marked.
                        mD4Record.getState().setOverall(3);
                        mD4Record.getState().setFeeding(1);
                        mD4Record.save();
                        if(mRootView != null) {
                            mRootView.setupView(mD4Record);
                        }
                        break;
                    case "BROADCAST_D4_FEED_END":
                        ChatMsgTemp endMessage = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (endMessage == null) {
                            return;
                        }
                        if (endMessage.getPayload() == null) {
                            return;
                        }
                        if (CommonUtils.isEmpty(endMessage.getPayload().getContent())) {
                            return;
                        }

                        // For example, device id 42 matches the recipient "dev_42" or "42" but not
                        // "dev_142", because the text before 42 must be empty or end in a
                        // non-digit. The (?s) flag lets the dots span line breaks.
                        if (!endMessage.getTo().matches("(?s)(.*\\D)?" + mD4Record.getDeviceId() + "(\\D.*)?")) {
                            return;
                        }
                        // Only the values set by feed-start are reversed: overall 3 becomes 1 and
                        // feeding 1 becomes 0, and any other value is written back unchanged.
                        if (mD4Record.getState().getOverall() == 3) {
                            mD4Record.getState().setOverall(1);
                        } else {
                            mD4Record.getState().setOverall(mD4Record.getState().getOverall());
                        }

                        if (mD4Record.getState().getFeeding() == 1) {
                            mD4Record.getState().setFeeding(0);
                        } else {
                            mD4Record.getState().setFeeding(mD4Record.getState().getFeeding());
                        }
                        mD4Record.save();
                        if(mRootView != null) {
                            mRootView.setupView(mD4Record);
                        }
                        // After the local reset, the server state and the statistics are reloaded;
                        // statistics for offset 0 also reload that day's feed list.
                        updateDeviceState();

                        getFeedStatistic(offset);

                        break;

                    case "BROADCAST_D4_SHARE_CANCEL_MSG":
                        // Only a shared record leads back to the home screen; an owned device
                        // stays on this screen.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4Record.getDeviceId()) {
                            if (mD4Record.getDeviceShared() != null) {
                                Intent home = new Intent(mApplication, HomeActivity.class);
                                mRootView.launchActivity(home);
                            }
                        }
                        break;
                }


            }
        };

        // Each case handled above is registered here; an action missing from this filter never
        // reaches the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4_DELETE");
        filter.addAction("BROADCAST_D4_STATE_CHANGED");
        filter.addAction("BROADCAST_D4_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4_STATE_MSG");
        filter.addAction("BROADCAST_D4_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4_FEED_START");
        filter.addAction("BROADCAST_D4_FEED_END");
        filter.addAction("BROADCAST_D4_REMOVE_RECORD");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);

    }

    @SuppressLint("CheckResult")
    public void getD4DailyFeeds(final String getDay) {
        mDay = getDay;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", getDay);
        if (mModel != null) {
            ((D4HomeContract.Model) mModel).dailyFeed(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4DailyFeeds>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4DailyFeeds data) {
                            dailyFeeds = data;
                            if (mD4Record.getState().getFeeding() == 1 && getDay != null && getDay.equals(CommonUtils.getDateStringByOffset(0))) {
                                for (D4DailyFeeds.D4DailyFeed.ItemsBean itemsBean : dailyFeeds.getFeed().get(0).getItems()) {
                                    if (itemId.equals(itemsBean.getId())) {
                                        itemsBean.setStatus(3);
                                    }
                                }
                            }
                            if(mRootView != null) {
                                mRootView.refreshD4DailyFeeds(data);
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
     * Reloads whatever day was requested last.
     */
    public void getD4DailyFeeds() {
        getD4DailyFeeds(mDay);
    }


    /**
     * Asks the server to cancel today's real-time feed. The loading indicator spans the request
     * and is hidden after either success or error.
     */
    public void stopFeeding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", CommonUtils.getDateStringByOffset(0));
        mModel.cancelRealTimeFeed(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView == null) {
                            return;
                        }
                        // On success a STATE_CHANGED broadcast is sent with this device's id extra.
                        Intent intent = new Intent("BROADCAST_D4_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mD4Record.getDeviceId());
                        // This presenter's receiver is registered for that action and answers it
                        // with updateDeviceState, so the stopped state is read from the server
                        // rather than set here.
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
     * Statistics page as a day offset, as last passed to getFeedStatistic; the receiver and
     * getCalendarData reuse it.
     */
    public int offset = 0;

    @SuppressLint("CheckResult")
    public void getFeedStatistic(int dataOffset) {
        this.offset = dataOffset;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        TordaviaLog.d("getFeedStatistic", "offset:" + dataOffset + " date:" + formatter.format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dataOffset + 1, null))));

        //从服务器获取统计数据或者只从本地获取数据
        if (dataOffset == 0) {
            // For offset 0 no statistic is read or fetched here; the view is given the date, and
            // the feed list loads whether or not isInit is set.
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dataOffset + 1, null)));
            if(mRootView != null) {
                mRootView.refreshFeedStatistic(date);
            }
            getD4DailyFeeds(date);
            if (isInit) {
                isInit = false;
            }
            return;
        }

        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), dataOffset + 1, null)));
        // Integer.parseInt of the eight-digit date gives the key for the stored statistic.
        D4Statistic d4Statistic = D4Utils.getD4Statistic(mDeviceId, Integer.parseInt(date));
        // A stored entry counts as final only when refreshAgain is 2; entries saved with 1 are
        // fetched again.
        if (d4Statistic != null && d4Statistic.getRefreshAgain() == 2) {
            if(mRootView == null) {
                return;
            }
            mRootView.refreshFeedStatistic(date);
            if (!isInit) {
                getD4DailyFeeds(date);
            }
            if (isInit) {
                isInit = false;
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("type", String.valueOf(0));
        params.put("date", date);

        mModel.feedStatistic(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if(mRootView != null) {
                        mRootView.showLoading();
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if(mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        if(mRootView == null) {
                            return;
                        }
                        if (data == null || data.size() <= 0) {
                           return;
                        }
                        // Only the entry whose key equals the requested date is stored and shown;
                        // other keys in the response are ignored.
                        for (Map.Entry<String, Object> entry : data.entrySet()) {
                            if (entry.getKey().equals(date)) {
                                Map<String, Object> map = (Map<String, Object>) data.get(entry.getKey());
                                D4Statistic d4 = new D4Statistic(map, date, mDeviceId);
                                // A result for offset -1 is saved with flag 1, so the next visit
                                // to that page fetches again; other offsets save 2. For example,
                                // getFeedStatistic(-3) fetches once and stores 2, and a second
                                // call with -3 returns from the cached branch without a request.
                                d4.setRefreshAgain(dataOffset == -1 ? 1 : 2);
                                D4Utils.storeD4Statistic(d4);
                                mRootView.refreshFeedStatistic(date);

                                // On the first statistics result the feed list is not reloaded;
                                // later page changes also load that day's feeds.
                                if (!isInit) {
                                    getD4DailyFeeds(date);
                                }

                                if (isInit) {
                                    isInit = false;
                                }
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

    @SuppressLint("CheckResult")
    private void getD4DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD4DeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record data) {
                        if (data == null) {
                            return;
                        } else {
                            mD4Record = data;
                            mD4Record.save();
                            if(mRootView != null) {
                                mRootView.setupView(mD4Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        if (event.getDeviceId() == mDeviceId) {
            if (event.getType() == 11) {
                getD4DeviceDetail();
            }
        }
    }

    // 消除记录
    @SuppressLint("CheckResult")
    public void removeFeedRecord(int day, int time) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(day));
        params.put("time", String.valueOf(time));

        mModel.removeFeedRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(String data) {
                        if(mRootView == null) {
                            return;
                        }
                        Intent intent = new Intent("BROADCAST_D4_REMOVE_RECORD");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mD4Record.getDeviceId());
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
     * Opens the date picker at the month of the current statistics page. T4Utils gives the start
     * date for offset + 1, that month's bounds form the cache key, and the picker opens only after
     * fresh counts are stored. A start date that does not parse as yyyyMMdd is printed and no
     * picker opens.
     */
    public void getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        final String[] strings = T4Utils.getStartAndEndDateStr(0, offset + 1);
        try {
            Date date = simpleDateFormat.parse(strings[0]);
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            String[] dayDates = DatePickerUtils.getFirstAndLastDayOfMonth(strings[0]);

            String dataKey = DatePickerUtils.getDataKey(feederTime, mDeviceId, dayDates[0], dayDates[1]);
            CountBeanForDb countBeanFromIndex = DatePickerUtils.getCountBeanFromIndex(dataKey);
            dataPicker(() -> {
                if(mRootView != null) {
                    mRootView.showDatePickerWindow(strings[0]);
                }
            }, dataKey, dayDates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches per-day counts for the range ss[0] to ss[1] and replaces the CountBeanForDb rows
     * under dataKey with one new row. The callback runs only on success, so the caller's view
     * update waits for the stored counts.
     */
    public void dataPicker(T4HomePresenter.OnDataPickerResponse onDataPickerResponse, final String dataKey, String[] ss) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(feederTime));
        params.put("deviceId", String.valueOf(mD4Record.getDeviceId()));
        params.put("startTime", ss[0]);
        params.put("endTime", ss[1]);
        // 分享设备查日历数据 也取 userId 为分享设备主人的userId
        if (mD4Record != null && mD4Record.getDeviceShared() != null) {
            params.put("userId", mD4Record.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(mD4Record.getOwnerId()));
        }
        mModel.dataPicker(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> data) {
                        // Deleting first keeps a single stored row per key when the same month is
                        // fetched again.
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(dataKey);
                        countBeanForDb.setCountBeans(data);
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
     * Sent as the request type of the calendar query and mixed into every calendar cache key.
     */
    private static final int feederTime = 11;

    /**
     * Loads counts for a month relative to now; for example, offset -1 covers the first to the
     * last day of the previous month. The refreshed counts then trigger refreshDatePickerDate. The
     * parameter shadows the offset field, which is left unchanged.
     */
    public void getDataPicker(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        String[] stringss = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        String dataKey = DatePickerUtils.getDataKey(feederTime, mDeviceId, stringss[0], stringss[1]);
        CountBeanForDb countBeanFromIndex = DatePickerUtils.getCountBeanFromIndex(dataKey);
        dataPicker(() -> {
            if(mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, dataKey, stringss);
    }

    /**
     * Sends noRemind 3 for this device. Success posts a D4UpdateSettingEvent on EventBus, while
     * failure redraws the view from the record this method did not change.
     */
    public void addedFood() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mD4Record.getDeviceId()));
        params.put("noRemind", String.valueOf(3));
        mModel.addedFood(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(new D4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(mD4Record);
                        }
                    }
                });
    }

    /**
     * Reloads the stored record for deviceId and returns when either it or the view is missing.
     * The response then decides among opening the upgrade screen, a forced, prim or recommended
     * upgrade window, or noUpgrade, and afterwards sets or clears the device's upgrade flag in
     * DeviceCenterUtils.
     */
    public void otaCheck(long deviceId) {
        mD4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (mRootView == null || mD4Record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult data) {
                        mD4Record = D4Utils.getD4RecordByDeviceId(mDeviceId);
                        // A null state or pim 0 skips every window, but the flag update and the
                        // title below still run.
                        if (mD4Record.getState() == null || mD4Record.getState().getPim() == 0) {
                        } else {
                            // Versions are compared as doubles, so firmware "1.2" against a
                            // minimum of "1.10" compares 1.2 with 1.1 and does not force an
                            // upgrade.
                            if (!TextUtils.isEmpty(mD4Record.getFirmware())
                                    && !TextUtils.isEmpty(data.getMiniVersion())
                                    && Double.parseDouble(mD4Record.getFirmware()) < Double.parseDouble(data.getMiniVersion())) {
                                //需要强制升级
                                if ((mD4Record.getDeviceShared() == null)
                                        && mD4Record.getState().getOta() == 1) {
                                    // An owned device with ota 1 goes straight to the upgrade
                                    // screen and this screen closes. Shared devices or other ota
                                    // values get a window instead: the prim window with argument 1
                                    // when pim is 2, otherwise the force window.
                                    if (mRootView != null) {
                                        mRootView.launchActivity(D4SettingOtaActivity.newIntent(mApplication, deviceId));
                                        mRootView.killMyself();
                                    }
                                } else {
                                    if (mRootView != null) {
                                        if(mD4Record.getState().getPim() == 2) {
                                            mRootView.showPrimUpgradeWindow(1);
                                        }else {
                                            mRootView.showForceUpgradeWindow();
                                        }
                                    }

                                }
                            } else {
                                if (!TextUtils.isEmpty(data.getVersion())) {
                                    // A recommended update is offered only when neither ota nor
                                    // auto-upgrade is 1; pim 2 uses the prim window with argument
                                    // 2.
                                    if(mD4Record.getState().getOta() != 1 && mD4Record.getAutoUpgrade() != 1) {
                                        if (mRootView != null) {
                                            if(mD4Record.getState().getPim() == 2) {
                                                mRootView.showPrimUpgradeWindow(2);
                                            }else {
                                                mRootView.showRecommendUpgradeWindow(data);
                                            }
                                        }
                                    }else {
                                        if(mRootView != null) {
                                            mRootView.noUpgrade();
                                        }
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                }
                            }
                        }
                        // Skipped when overall is 4. Otherwise a non-empty version adds the device
                        // to the upgrade list and an empty one removes its flag.
                        if(mD4Record.getState() == null || mD4Record.getState().getOverall() != 4) {
                            if (!CommonUtils.isEmpty(data.getVersion())) {
                                DeviceCenterUtils.addD4OtaDevice(deviceId);
                            } else {
                                DeviceCenterUtils.deleteD4OtaDevicesFlag(deviceId);
                            }
                        }
                        if(mRootView != null) {
                            mRootView.setTitleStatus(mD4Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public interface OnDataPickerResponse {
        void onResponse();
    }
}
