/*
 * Runs the home screen of a virtual D3 feeder from a device-data snapshot kept as JSON in shared
 * preferences, with no live device behind it. initParams must run first: it parses the snapshot,
 * records the current time of day in seconds, and registers a local broadcast receiver. It also
 * saves the snapshot's device record and pushes today's feeds, eat records and statistics to the
 * view. Eat records ending after that moment are dropped, and feeds planned at or before it are
 * marked done. A manual feed is simulated in two steps: startFeedTimer keeps the start message
 * and, after 20 seconds, broadcasts a feed-end message with result 0. stopFeeding sends that
 * message at once with result 2 instead. The receiver turns those broadcasts into changes to the
 * shared mD3Record and dailyFeedAndEat, and onDestroy cancels the timers and the receiver.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3StatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshD3SurplusControlTips;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.virtual.d3.contract.VirtualD3HomeContract;
import com.tordavia.android.activities.virtual.d3.model.FeedMsg;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class VirtualD3HomePresenter extends BasePresenter<VirtualD3HomeContract.Model, VirtualD3HomeContract.View> {
    /**
     * Today's feed and eat lists as last derived by either getD3DailyFeeds overload; the feed-end
     * handler edits this same object, so it must be set before a feed ends.
     */
    public D3DailyFeeds dailyFeedAndEat;
    /**
     * Working copy of the device record, replaced from local storage by most handlers before they
     * read or change it, and saved back after changes.
     */
    public D3Record mD3Record;
    public int period = 30 * 1000;
    public BroadcastReceiver mBroadcastReceiver;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Turns today's date into an eight-digit year-month-day number for the day fields of feeds and
     * statistics.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    public long mDeviceId;
    public D3DailyFeeds dailyFeeds;
    public Disposable disposable;
    public Timer startFeedTimer;
    public ChatMsgTemp msgTemp;
    public String mDay;
    /**
     * Seconds since local midnight, taken once in initParams; eat records ending after it are
     * treated as not yet happened and removed, and feeds at or before it are treated as done.
     */
    public int seconds;
    /**
     * Id of the feed item being dispensed, set by the feed-start broadcast; it starts as an empty
     * string so the id comparisons can run before any feed has started.
     */
    public String itemId = "";
    /**
     * Holds the subscription of whichever delayed statistics refresh is pending, so onDestroy can
     * dispose it.
     */
    public Disposable disposable1;
    /**
     * Parsed snapshot of the virtual device; most methods here read it without a null check, so
     * they rely on initParams having parsed it.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    /**
     * Passed unchanged to every statistics refresh; no shown code changes it from 0.
     */
    public int offset = 0;
    public boolean isInit = true;
    public Integer todayEatAmount = null;

    /**
     * Built by dependency injection with the model, the view, the shared error handler and the
     * application context used for preferences and broadcasts.
     */
    @Inject
    public VirtualD3HomePresenter(VirtualD3HomeContract.Model model, VirtualD3HomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must be called before any other method here, because it sets mDeviceId,
     * deviceRegularDataResult, seconds and the record, and registers the receiver.
     */
    public void initParams(long deviceId) {
        this.mDeviceId = deviceId;
        // Reads the snapshot JSON stored under the VIRTUAL_DEVICE_DATA key, which fastjson then
        // maps onto DeviceRegularDataResult.
        String mDeviceRegularDataResult = DataHelper.getStringSF(mApplication,
                "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(mDeviceRegularDataResult, DeviceRegularDataResult.class);
        // Here the stored record only decides whether the page may open; it is replaced by the
        // snapshot's record a few lines below.
        mD3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (mD3Record == null) {
            //如果获取的D3状态为空，则关闭设备页面
            mRootView.killMyself();
            // Returning here skips receiver registration and all loading, so the closing page
            // shows nothing.
            return;
        }
        // Registered before any loading, so feed and state broadcasts sent while the page sets
        // itself up already reach this presenter.
        registerBroadcastReceiver();
        // From here on the snapshot's device detail is the working record, and saving it
        // overwrites what storage held for this device.
        mD3Record = deviceRegularDataResult.getResult().getD3().getDeviceDetail();
        mD3Record.setLocale(TimeZone.getDefault().getID());
        // Raw offset in milliseconds turned into hours, for example 28,800,000 / 1000 / 60 / 60 =
        // 8.0; the raw offset leaves out daylight saving.
        mD3Record.setTimezone(TimeZone.getDefault().getRawOffset() * 1.0f / 60 / 60 / 1000);
        mD3Record.save();
        mRootView.setupView(mD3Record);
        // Example: at 14:05:30 this gives 14*3600 + 5*60 + 30 = 50730.
        seconds = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 * 60
                + (Calendar.getInstance().get(Calendar.MINUTE)) * 60 + (Calendar.getInstance()
                .get(Calendar.SECOND));
        // Both calls depend on seconds and the record set above, so they cannot move earlier.
        getD3DailyFeeds();
        getPlan();
        // Only the statistic under the first key of the map is used, so the map needs at least one
        // entry; which one comes first depends on the map's iteration order.
        Object[] keys = deviceRegularDataResult.getResult().getD3().getFeedAndEatStatistic().keySet().toArray();
        final D3Statistic d3Statistic = deviceRegularDataResult.getResult().getD3().getFeedAndEatStatistic().get(keys[0]);
        d3Statistic.setDeviceId(mDeviceId);
        // The day is forced to today whatever day the snapshot's key refers to.
        d3Statistic.setDay(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        // Walks backwards so removing an item never skips the one after it.
        for (int i = d3Statistic.getItems().size() - 1; i >= 0; i--) {
            D3StatisticItem statisticItem = d3Statistic.getItems().get(i);
            if (statisticItem.getEndTime() > seconds) {
                d3Statistic.getItems().remove(statisticItem);
            }
        }
        d3Statistic.save();
        if (mRootView != null) {
            mRootView.refreshFeederPlanContent(deviceRegularDataResult.getResult().getD3().getDeviceDetail().getMultiFeedItem());
            mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
            //延迟两次再刷新统计数据
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Each timer overwrites disposable1, so onDestroy can only cancel
                            // whichever one is pending.
                            disposable1 = disposable;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Started after the first delay completes, which chains the two
                            // refreshes instead of running them together.
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                            disposable1 = disposable;
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            mRootView.refreshFeedAndEatStatistic(d3Statistic, offset);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Merges one feed message into given daily lists. It trims eat records that end after seconds,
     * tags the rest with the first pet, and sums their weights into the eat totals. It then
     * appends a feed item parsed from the message payload, with real amount equal to the planned
     * amount and result 0. If the device is feeding, it marks the current item with status 3,
     * keeps the lists and refreshes the view.
     */
    public void getD3DailyFeeds(ChatMsgTemp msgTemp, D3DailyFeeds dailyFeedAndEat, D3Statistic statistic) {
        if (statistic == null) {
            // A fresh statistic only gives setEatAmount a target; the caller's reference is not
            // changed, so that total is not seen outside.
            statistic = new D3Statistic();
        }
        Pet pet = PetUtils.getFirstPet();
        // Backwards walk so that removing index i leaves the indexes still to visit unchanged.
        for (int i = dailyFeedAndEat.getEat().get(0).getItems().size() - 1; i >= 0; i--) {
            if (dailyFeedAndEat.getEat().get(0).getItems().get(i).getEndTime() > seconds) {
                dailyFeedAndEat.getEat().get(0).getItems().remove(i);
            } else {
                D3DailyFeeds.D3DailyEat.ItemsBean item = dailyFeedAndEat.getEat().get(0).getItems().get(i);
                if (pet != null) {
                    item.setPetId(pet.getId());
                }
            }
        }
        // Example: two remaining records weighing 12 and 8 give an eat amount of 20.
        int eatAmount = 0;
        for (int i = dailyFeedAndEat.getEat().get(0).getItems().size() - 1; i >= 0; i--) {
            eatAmount = eatAmount + dailyFeedAndEat.getEat().get(0).getItems().get(i).getEatWeight();
        }
        dailyFeedAndEat.getEat().get(0).setEatAmount(eatAmount);
        statistic.setEatAmount(eatAmount);
        // Reloaded from storage so the feeding flag checked below reflects the latest saved state,
        // such as the one the feed-start broadcast sets.
        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);

        D3DailyFeeds.D3DailyFeed.ItemsBean item = new D3DailyFeeds.D3DailyFeed.ItemsBean();
        D3DailyFeeds.StateBean stateBean = new D3DailyFeeds.StateBean();
        Gson gson = new Gson();
        // The payload content is expected to be JSON with an item object; Gson maps it onto
        // FeedMsg.
        FeedMsg feedMsg = gson.fromJson(msgTemp.getPayload().getContent(), FeedMsg.class);
        item.setId(feedMsg.getItem().getId());
        item.setTime(feedMsg.getItem().getTime());
        item.setAmount(feedMsg.getItem().getAmount());
        item.setSrc(feedMsg.getItem().getSrc());
        item.setStatus(feedMsg.getItem().getStatus());
        item.setIsExecuted(feedMsg.getItem().getIsExecuted());
        stateBean.setRealAmount(feedMsg.getItem().getAmount());
        stateBean.setResult(0);
        item.setState(stateBean);
        dailyFeedAndEat.getFeed().get(0).getItems().add(item);
        // Status 3 marks the item being fed; the feed-end handler later looks for status 3 to
        // complete it.
        if (mD3Record.getState().getFeeding() == 1) {
            for (D3DailyFeeds.D3DailyFeed.ItemsBean itemsBean : dailyFeedAndEat.getFeed().get(0).getItems()) {
                if (itemId.equals(itemsBean.getId())) {
                    itemsBean.setStatus(3);
                }
            }
        }
        this.dailyFeedAndEat = dailyFeedAndEat;
        if (mRootView != null) {
            mRootView.refreshD3DailyFeeds(dailyFeedAndEat);
        }
    }

    /**
     * 获取每日喂食
     */
    public void getD3DailyFeeds() {
        // Builds today's feeds and eats from the snapshot as of seconds. It updates the record's
        // bowl weight, eat times, eat total and fed totals, saves the record and then refreshes
        // the view. It needs initParams to have set the snapshot, seconds and the record.
        Pet pet = PetUtils.getFirstPet();
        List<Integer> eatTimes = new ArrayList<>();
        D3DailyFeeds dailyFeedAndEat = deviceRegularDataResult.getResult().getD3().getDailyFeedAndEat();
        dailyFeedAndEat.getFeed().get(0).setDay(Integer.parseInt(simpleDateFormat.format(new Date())));
        // Running weight starts at the device's stored weight, loses each eat that has happened
        // and gains each feed that has happened; for example 50 - 20 + 30 = 60.
        int eatAmount = mD3Record.getState().getWeight();
        for (int i = dailyFeedAndEat.getEat().get(0).getItems().size() - 1; i >= 0; i--) {
            // Future eats are removed first, so they neither lower the weight nor show in the eat
            // times.
            if (dailyFeedAndEat.getEat().get(0).getItems().get(i).getEndTime() > seconds) {
                dailyFeedAndEat.getEat().get(0).getItems().remove(i);
            } else {
                D3DailyFeeds.D3DailyEat.ItemsBean item = dailyFeedAndEat.getEat().get(0).getItems().get(i);
                if (pet != null) {
                    item.setPetId(pet.getId());
                }
                eatAmount = eatAmount - item.getEatWeight();
                // Because the loop runs backwards, eat times are collected from the last record to
                // the first.
                eatTimes.add(item.getEndTime());
            }
        }
        int realAmountTotal = 0;
        int planRealAmountTotal = 0;
        for (int i = 0; i < dailyFeedAndEat.getFeed().get(0).getItems().size(); i++) {
            D3DailyFeeds.D3DailyFeed.ItemsBean item = dailyFeedAndEat.getFeed().get(0).getItems().get(i);
            // Only feeds due by now get a completed state with the full amount; later feeds keep
            // their snapshot state and add nothing to the totals.
            if (item.getTime() <= seconds) {
                D3DailyFeeds.StateBean stateBean = new D3DailyFeeds.StateBean();
                stateBean.setCompletedAt("Complete");
                stateBean.setResult(0);
                stateBean.setErrCode(0);
                stateBean.setRealAmount(item.getAmount());
                item.setState(stateBean);
                eatAmount = eatAmount + item.getAmount();
                // Both totals get the same sum here, since every past feed in the snapshot counts
                // as fully dispensed.
                realAmountTotal += item.getAmount();
                planRealAmountTotal += item.getAmount();
            }
        }
        // Recomputed after trimming, so it is the total eaten today so far, apart from the running
        // weight above.
        int eatAmount1 = 0;
        for (int i = dailyFeedAndEat.getEat().get(0).getItems().size() - 1; i >= 0; i--) {
            eatAmount1 = eatAmount1 + dailyFeedAndEat.getEat().get(0).getItems().get(i).getEatWeight();
        }
        dailyFeedAndEat.getEat().get(0).setEatAmount(eatAmount1);
        Object[] keys = deviceRegularDataResult.getResult().getD3().getFeedAndEatStatistic().keySet().toArray();
        D3Statistic d3Statistic = deviceRegularDataResult.getResult().getD3().getFeedAndEatStatistic().get(keys[0]);
        d3Statistic.setEatAmount(eatAmount1);
        // Reloads the record saved by initParams before writing the derived weight and feed-state
        // totals into it.
        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        mD3Record.getState().setWeight(eatAmount);
        mD3Record.getState().getFeedState().setEatTimes(eatTimes);
        mD3Record.getState().getFeedState().setEatAmountTotal(eatAmount1);
        mD3Record.getState().getFeedState().setRealAmountTotal(realAmountTotal);
        mD3Record.getState().getFeedState().setPlanRealAmountTotal(planRealAmountTotal);
        // Keeps the feeding mark on the item when this list is rebuilt while a feed is in
        // progress.
        if (mD3Record.getState().getFeeding() == 1) {
            for (D3DailyFeeds.D3DailyFeed.ItemsBean itemsBean : dailyFeedAndEat.getFeed().get(0).getItems()) {
                if (itemId.equals(itemsBean.getId())) {
                    itemsBean.setStatus(3);
                }
            }
        }
        // Saved before the view refresh, so broadcast handlers that reload from storage see the
        // new totals.
        mD3Record.save();
        this.dailyFeedAndEat = dailyFeedAndEat;
        if (mRootView != null) {
            mRootView.refreshD3DailyFeeds(dailyFeedAndEat);
            mRootView.setupView(mD3Record);
        }
    }

    /**
     * 获取D3设备详情
     */
    public void initD3DeviceDetail() {
        if (mRootView != null) {
            mRootView.setupView(mD3Record);
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD3DeviceDetail(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record data) {
                        // A null body leaves the cached record and view as they were.
                        if (data != null) {
                            mD3Record = data;
                            data.save();
                            if (mRootView != null) {
                                mRootView.setupView(mD3Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failures are posted on EventBus with an empty string under the
                        // d3ShareError tag, not shown here.
                        EventBus.getDefault().post("", "d3ShareError");
                    }
                });
    }

    /**
     * Requests tips with no parameters. The model is read as IModel and cast back, so the call is
     * skipped when no model is attached.
     */
    public void getTips() {
        HashMap<String, String> params = new HashMap<>();
        IModel iModel = mModel;
        if (iModel != null) {
            ((VirtualD3HomeContract.Model) iModel).getTips(params).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<List<D3Tip>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<D3Tip> data) {
                            if (mRootView != null) {
                                mRootView.showTipsWindow(data);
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
     * 反注册广播
     */
    private void unregisterBroadcastReceiver() {
        // Removes the receiver registered in registerBroadcastReceiver; onDestroy calls it while
        // mApplication is still set.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    public void callPet() {

    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        // One receiver for every D3 action in the filter below; most cases first check that the
        // intent's device id equals this record's.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D3_STATE_CHANGED":
                        // A missing id extra reads as 0, which fails the match for any real
                        // device.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == mD3Record.getDeviceId()) {
                            // The view is shown the stored record, but mD3Record itself is not
                            // replaced in this case.
                            D3Record currDeviceD3 = D3Utils.getD3RecordByDeviceId(deviceId);
                            if (mRootView != null) {
                                mRootView.setupView(currDeviceD3);
                            }
                        }
                        break;
                    // Time-zone, plan and state messages share one handling: reload this device's
                    // stored record and redraw.
                    case "BROADCAST_D3_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D3_PLAN_CHANGED_MSG":
                    case "BROADCAST_D3_STATE_MSG":
                        long deviceId1 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId1 == mD3Record.getDeviceId()) {
                            D3Record currDeviceD3 = D3Utils.getD3RecordByDeviceId(deviceId1);
                            if (mRootView != null) {
                                mRootView.setupView(currDeviceD3);
                            }
                        }
                        break;
                    case "BROADCAST_D3_SHARE_CANCEL_MSG":
                        long deviceId2 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId2 == mD3Record.getDeviceId()) {
                            // A cancelled share sends the user back to the home activity.
                            Intent intent1 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent1);
                        }
                        break;
                    case "BROADCAST_D3_FEED_START":
                        //开始喂食
                        ChatMsgTemp msgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // Only messages with non-empty content whose recipient text contains this
                        // device's id as a whole number are handled.
                        if (msgTemp != null && msgTemp.getPayload() != null && !CommonUtils.isEmpty
                                (msgTemp.getPayload().getContent()) && (msgTemp.getTo().matches("(?s)(.*\\D)?" +
                                mD3Record.getDeviceId() + "(\\D.*)?"))) {
                            // With the check above, an id of 12 matches a recipient like dev_12
                            // but not dev_123. On a JSON error itemId keeps its previous value,
                            // but the feeding state below is still set.
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = JSONUtils.getJSONObject(msgTemp.getPayload().getContent());
                                if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject
                                        .isNull("item")) {
                                    Gson gson = new Gson();
                                    D3DailyFeeds.D3DailyFeed.ItemsBean item = gson.fromJson(jsonObject.getJSONObject
                                                    ("item").toString(),
                                            D3DailyFeeds.D3DailyFeed.ItemsBean.class);
                                    // Remembered so rebuilt feed lists can mark this item with
                                    // status 3 while feeding.
                                    itemId = item.getId();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TordaviaLog.d("BROADCAST_D3_FEED", "start:" + msgTemp.getPayload().getContent());
                            // Overall 3 and feeding 1 mark a feed in progress; saving lets later
                            // reloads, such as the one in getD3DailyFeeds, see it.
                            mD3Record.getState().setOverall(3);
                            mD3Record.getState().setFeeding(1);
                            mD3Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(mD3Record);
                            }
                        }
                        break;
                    case "BROADCAST_D3_FEED_END":
                        //停止喂食
                        ChatMsgTemp chatMsgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty
                                (chatMsgTemp.getPayload().getContent()) && (chatMsgTemp.getTo().matches("(?s)(.*\\D)?" +
                                mD3Record.getDeviceId() + "(\\D.*)?"))) {
                            TordaviaLog.d("BROADCAST_D3_FEED", "end:" + chatMsgTemp.getPayload().getContent());
                            // Reloaded first so the end message applies to the latest saved state,
                            // not a stale copy.
                            mD3Record = D3Utils.getD3RecordByDeviceId(mD3Record.getDeviceId());
                            // Only overall 3 becomes 1 and only feeding 1 becomes 0; other values
                            // are written back unchanged.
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
                            if (mD3Record.getState().getFeeding() == 0) {
                                // Uses the lists kept by getD3DailyFeeds, so those must have been
                                // built before a feed ends.
                                for (D3DailyFeeds.D3DailyFeed.ItemsBean item : dailyFeedAndEat.getFeed().get(0).getItems()) {
                                    if (item.getStatus() == 3) {
                                        // Status is reset before parsing, so if parsing fails the
                                        // item stops showing as feeding but keeps its old state.
                                        item.setStatus(0);
                                        try {
                                            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsgTemp.getPayload()
                                                    .getContent());
                                            jsonObject = (JSONObject) jsonObject.get("item");
                                            jsonObject = (JSONObject) jsonObject.get("state");
                                            String completeAt = jsonObject.getString("completedAt");
                                            int result = jsonObject.getInt("result");
                                            if (result == 2) { //喂食被取消时显示喂食一半的量
                                                // Example: an amount of 15 with result 2 records a
                                                // real amount of 7.
                                                item.getState().setRealAmount(((int) (item.getAmount() / 2)));
                                            } else {
                                                item.getState().setRealAmount(item.getAmount());
                                            }

                                            item.getState().setCompletedAt(completeAt);
                                            item.getState().setResult(result);
                                            // The real amount is added to both the bowl weight and
                                            // today's fed total, so a cancelled feed of 15 adds 7
                                            // to each.
                                            mD3Record.getState().setWeight(mD3Record.getState().getWeight() + item.getState
                                                    ().getRealAmount());

                                            //更新今日实喂量
                                            mD3Record.getState().getFeedState().setRealAmountTotal(mD3Record.getState().getFeedState().getRealAmountTotal() + item.getState().getRealAmount());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                            // Saved whether or not an item was completed, then both the lists and
                            // the device view are redrawn.
                            mD3Record.save();
                            if (mRootView != null) {
                                mRootView.refreshD3DailyFeeds(dailyFeedAndEat);
                            }
                            if (mRootView != null) {
                                mRootView.setupView(mD3Record);
                            }
                        }
                        break;
                    case "BROADCAST_D3_DELETE":
                        // 移除设备
                        long deviceId3 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId3 == mD3Record.getDeviceId()) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                        }
                        break;
                    // No device id check here: any name update reloads this presenter's device
                    // record.
                    case "BROADCAST_D3_NAME_UPDATE":
                        mD3Record = D3Utils.getD3RecordByDeviceId(mD3Record.getDeviceId());
                        if (mRootView != null) {
                            mRootView.setupView(mD3Record);
                        }
                        break;
                    // Handled like a state change: the stored record for the matching device is
                    // shown, while mD3Record is left as it was.
                    case "BROADCAST_D3_REMOVE_RECORD":
                        long deviceId4 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId4 == mD3Record.getDeviceId()) {
                            D3Record currDeviceD3 = D3Utils.getD3RecordByDeviceId(deviceId4);
                            if (mRootView != null) {
                                mRootView.setupView(currDeviceD3);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Each action here has a case in the switch above; registration uses
        // LocalBroadcastManager, so only broadcasts sent inside this app process arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D3_DELETE");
        filter.addAction("BROADCAST_D3_STATE_CHANGED");
        filter.addAction("BROADCAST_D3_TIMEZONEUPDATE_MSG"); // 时区自动切换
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
     * Ends the simulated feed early. It cancels the pending 20-second timer so no second end
     * message follows. Then it rewrites the kept start message as an end message with result 2,
     * which the receiver shows as half the amount. It relies on startFeedTimer having stored
     * msgTemp.
     */
    public void stopFeeding() {
        if (startFeedTimer != null) {
            startFeedTimer.cancel();
            startFeedTimer = null;
        }
        // Timestamp in whole seconds since the epoch.
        long currtime = System.currentTimeMillis() / 1000;
        msgTemp.setTimestamp(String.valueOf(currtime));
        PayloadTemp payload = msgTemp.getPayload();
        JSONObject jsonObject;
        try {
            jsonObject = JSONUtils.getJSONObject(payload.getContent());
            JSONObject itemObject = (JSONObject) jsonObject.get("item");
            // Completion time is written in UTC with a literal Z suffix.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The new content keeps the start message's amount, id, time and day; it sets source
            // 3, status 0 and result 2, and adds this device id.
            payload.setContent("{\"item\":{\"amount\":" + itemObject.getString("amount") + ",\"id\":\"" + itemObject
                    .getString("id") + "\",\"isExecuted\":0,\"src\":3,\"state\":{\"completedAt\":\"" + simpleDateFormat.format(new
                    Date()) + "\",\"errCode\":0," + "\"realAmount\":" + itemObject.getString("amount") + "," +
                    "\"result\":2}," + "\"status\":0,\"time\":" + itemObject.getString("time") + "},\"deviceId\":"
                    + mDeviceId + "," + "\"day\":" + jsonObject.getString("day") + "}");
            payload.setType("d3.immediate.endfeed");
            Intent intent = new Intent("BROADCAST_D3_FEED_END");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
            intent.putExtra("REALM_CHAT_MSG", msgTemp);
            // Goes through the same feed-end path as a real device message; on a JSON error
            // nothing is sent, though the timer is already cancelled.
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber on the main thread; only type 9 events for this device reload and redraw
     * the record.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        if (event.getDeviceId() == mDeviceId && event.getType() == 9) {
            mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
            if (mRootView != null) {
                mRootView.setupView(mD3Record);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshSurplusControlTips(RefreshD3SurplusControlTips event) {
        getSurplusControlTips();
    }

    /**
     * Reloads and redraws on any settings update, with no device id check.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshD3UpdateSettingEvent(D3UpdateSettingEvent event) {
        mD3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        if (mRootView != null) {
            mRootView.setupView(mD3Record);
        }
    }

    /**
     * Disposes both subscriptions and the feed timer before unregistering the receiver.
     * Unregistering needs mApplication, so that reference is cleared only afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (startFeedTimer != null) {
            startFeedTimer.cancel();
            startFeedTimer = null;
        }
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Starts a simulated feed from a start message. Any earlier timer is cancelled, so at most one
     * end message is pending. After 20,000 ms the task runs on the Timer's own thread and
     * broadcasts an end message with result 0. The receiver records the full amount for that
     * result, and LocalBroadcastManager delivers it on the main thread.
     */
    public void startFeedTimer(ChatMsgTemp msgTemp) {
        this.msgTemp = msgTemp;
        if (startFeedTimer != null) {
            startFeedTimer.cancel();
            startFeedTimer = null;
        }
        startFeedTimer = new Timer();
        startFeedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currtime = System.currentTimeMillis() / 1000;
                msgTemp.setTimestamp(String.valueOf(currtime));
                PayloadTemp payload = msgTemp.getPayload();
                JSONObject jsonObject;
                try {
                    jsonObject = JSONUtils.getJSONObject(payload.getContent());
                    JSONObject itemObject = (JSONObject) jsonObject.get("item");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // Same layout as in stopFeeding, but result 0 marks a completed feed.
                    payload.setContent("{\"item\":{\"amount\":" + itemObject.getString("amount") + ",\"id\":\"" +
                            itemObject.getString("id") + "\",\"isExecuted\":0,\"src\":3,\"state\":" + "{\"completedAt\":\"" + simpleDateFormat.format(new
                            Date()) + "\",\"errCode\":0," + "\"realAmount\":" + itemObject.getString("amount") + "," +
                            "\"result\":0}," + "\"status\":" + "0,\"time\":" + itemObject.getString("time") +
                            "},\"deviceId\":" + mDeviceId + "," + "\"day\":" + jsonObject.getString("day") + "}");
                    payload.setType("d3.immediate.endfeed");
                    Intent intent = new Intent("BROADCAST_D3_FEED_END");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                    intent.putExtra("REALM_CHAT_MSG", msgTemp);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 20 * 1000);


    }

    /**
     * Shows the plan's feed items straight from the snapshot, with no network request.
     */
    public void getPlan() {
        if (mRootView != null) {
            mRootView.refreshFeederPlanContent(deviceRegularDataResult.getResult().getD3().getDeviceDetail().getMultiFeedItem());
        }
    }

    public void getSurplusControlTips() {

    }

    /**
     * Returns the share link from the snapshot, or null when there is no snapshot or it has no
     * share URL.
     */
    public String getDeviceUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD3().getShareUrl() != null) {
            return deviceRegularDataResult.getResult().getD3().getShareUrl().getUrl();
        }
        return null;
    }
}
