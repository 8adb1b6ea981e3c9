/*
 * Drives the home screen for one feeder device. It starts from a locally stored record for a
 * device id and keeps that record and the view in step with server responses and in-app local
 * broadcasts. initParams starts the chain: it registers the receiver, requests related products
 * and the feeding plan, shows the stored record, fetches device detail (which loads the day's
 * feeds and then statistics), and starts state polling. Network callbacks, the receiver and
 * UI-triggered calls all share mD4sRecord, mDay, offset, itemId and the init flags, and each of
 * them is handled on the main thread. onDestroy unregisters the receiver and stops polling, so it
 * pairs with initParams.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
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
 * Presenter living for one activity. mModel issues the requests and mRootView renders results;
 * both are held by BasePresenter. Most request chains subscribe on the io scheduler and observe on
 * the main thread, so every callback below runs on the UI thread.
 */
@ActivityScope
public class D4sHomePresenter extends BasePresenter<D4sHomeContract.Model, D4sHomeContract.View> {

    /**
     * Passed to every TordaviaErrorHandleSubscriber built here. onDestroy clears it.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Cached device record, replaced from several places: re-read through D4sUtils, replaced by a
     * detail response, or edited and saved by the receiver. The receiver and most callbacks
     * dereference it directly, so initParams stops before any setup when the lookup yields null.
     */
    public D4sRecord mD4sRecord;
    public long mDeviceId;
    /**
     * Last day string requested for daily feeds, in the yyyyMMdd form of simpleDateFormat.
     * Broadcast handlers and getD4DailyFeeds reload this day, and the receiver skips the reload in
     * one case while it is still null.
     */
    public String mDay;
    /**
     * Shared formatter for day strings: four-digit year, two-digit month and two-digit day with no
     * separators. It is used both to build request days and to compare them.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Id of the feed item named by the latest feed-start broadcast. getD4sDailyFeeds sets status 3
     * on the matching item of the first day's list while the record shows feeding.
     */
    public String itemId = "";
    public D4sDailyFeeds dailyFeeds;
    public int type = 0;
    /**
     * True until the first statistic load finishes. While it is true, a successful statistic
     * response for a non-zero offset refreshes the statistic view but does not request daily
     * feeds.
     */
    public boolean isInit = true;
    /**
     * Day offset last passed to getFeedStatistic. Requests that use it move one day further than
     * the offset. In removeFeedRecord, for example, offset -1 adds zero days to the timestamp from
     * D3Utils.getToDayTimeStamp, and offset 0 adds one day.
     */
    public int offset = 0;
    /**
     * Armed by getD4sDailyFeeds when eat records are off and the requested day is tomorrow. After
     * tomorrow's list loads, today's list is requested once and the flag is cleared.
     */
    public boolean isCloseEatRecordInit = true;
    /**
     * Read only in getCalendarData. Nothing in this class sets it to false, so there the offset is
     * increased by one only when eat records are on.
     */
    public boolean isFirst = true;


    /**
     * Injected constructor. It stores the error handler and application; loading starts only when
     * initParams is called.
     */
    @Inject
    public D4sHomePresenter(D4sHomeContract.Model model, D4sHomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Sets the device id and loads its stored record, then starts every screen request. The record
     * must exist before the receiver is registered, because the receiver compares each broadcast's
     * device id with mD4sRecord. setupView shows the cached record at once, before the detail
     * response replaces it. getPlan(0) tags the plan refresh with type 0 for the view.
     */
    public void initParams(long deviceId){
        mDeviceId = deviceId;
        mD4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        // With no stored record, the screen closes. No receiver, request or polling is started in
        // that case.
        if (mD4sRecord == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        getRelatedProductsInfor();
        getPlan(0);
        mRootView.setupView(mD4sRecord);
        initD4DeviceDetail();
        pollingDeviceState();
    }

    /**
     * Reloads the record, asks the server for firmware information, and chooses which upgrade UI,
     * if any, to show. It then updates the OTA device registry and the title. Nothing is requested
     * when the view is gone or no record is stored for the id.
     */
    public void otaCheck(long deviceId){

        mD4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);

        if (mRootView != null && mD4sRecord != null){
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(deviceId));
            mModel.otaCheck(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                        @Override
                        public void onSuccess(OtaCheckResult otaCheckResult) {
                            // Re-reads by mDeviceId after the response arrives, so the decision
                            // uses the latest saved state rather than the one read before the
                            // request.
                            mD4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
                            if (mD4sRecord.getState() != null) {
                                // A pim value of 0 skips every upgrade prompt. Only the OTA
                                // registry update and the title refresh below still run.
                                if (mD4sRecord.getState().getPim() != 0) {
                                    // Versions are compared as doubles. Firmware 1.5 against
                                    // minimum 1.2 meets the minimum and takes the optional-upgrade
                                    // branch; firmware 1.1 against 1.2 takes the below-minimum
                                    // branch. An empty firmware or minimum string also counts as
                                    // meeting the minimum. A string Double.parseDouble cannot read
                                    // throws NumberFormatException.
                                    if (TextUtils.isEmpty(mD4sRecord.getFirmware()) || TextUtils.isEmpty(otaCheckResult.getMiniVersion())
                                            || Double.parseDouble(mD4sRecord.getFirmware()) >= Double.parseDouble(otaCheckResult.getMiniVersion())) {
                                        // Without a version string, the view is told there is
                                        // nothing to upgrade.
                                        if (!TextUtils.isEmpty(otaCheckResult.getVersion())) {
                                            // When the device's ota state is 1 or auto-upgrade is
                                            // 1, no window is shown. Otherwise pim 2 opens the
                                            // prim window with argument 2, and any other pim opens
                                            // the recommend window with the full result.
                                            if (mD4sRecord.getState().getOta() == 1 || mD4sRecord.getAutoUpgrade() == 1) {
                                                if (mRootView != null) {
                                                    mRootView.noUpgrade();
                                                }
                                            } else {
                                                if (mRootView != null) {
                                                    if (mD4sRecord.getState().getPim() == 2) {
                                                        mRootView.showPrimUpgradeWindow(2);
                                                    } else {
                                                        mRootView.showRecommendUpgradeWindow(otaCheckResult);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mRootView != null) {
                                                mRootView.noUpgrade();
                                            }
                                        }
                                    } else {
                                        // Below the minimum, an unshared device whose ota state is
                                        // 1 goes straight to the OTA settings screen and this
                                        // screen closes. Otherwise pim 2 opens the prim window
                                        // with argument 1, which distinguishes it from the
                                        // optional path's 2, and any other pim opens the force
                                        // window.
                                        if (mD4sRecord.getDeviceShared() == null && mD4sRecord.getState().getOta() == 1) {
                                            if (mRootView != null) {
                                                mRootView.launchActivity(D4sSettingOtaActivity.newIntent(mApplication, mDeviceId));
                                                mRootView.killMyself();
                                            }
                                        } else {
                                            if (mRootView != null) {
                                                if (mD4sRecord.getState().getPim() == 2) {
                                                    mRootView.showPrimUpgradeWindow(1);
                                                } else {
                                                    mRootView.showForceUpgradeWindow();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Runs even when pim is 0, but is skipped when the overall state is 4.
                            // A non-empty version adds the device to the OTA list in
                            // DeviceCenterUtils, and an empty one removes its flag.
                            if (mD4sRecord.getState() == null || mD4sRecord.getState().getOverall() != 4) {
                                if (!CommonUtils.isEmpty(otaCheckResult.getVersion())) {
                                    DeviceCenterUtils.addD4sOtaDevice(deviceId);
                                } else {
                                    DeviceCenterUtils.deleteD4sOtaDevicesFlag(deviceId);
                                }
                            }

                            if (mRootView != null) {
                                // The title is refreshed from the re-read record after every
                                // successful check.
                                mRootView.setTitleStatus(mD4sRecord);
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
    }

    /**
     * Registers updateDeviceState with IotRefreshManager under the tag "D4s". onDestroy stops it
     * through stopDisposable.
     */
    private void pollingDeviceState() {

        IotRefreshManager.getInstance().polling(() -> updateDeviceState(), "D4s");
    }


    /**
     * The type argument goes unchanged to refreshFeederPlanContent, so the view can tell which
     * caller asked; initParams passes 0. This request is not bound to the view lifecycle, so both
     * callbacks check mRootView before using it.
     */
    public void getPlan(int type){

        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.getD4sDifferentPlan(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan differentFeedPlan) {
                        if (mRootView != null){
                            mRootView.refreshFeederPlanContent(differentFeedPlan, type);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }




    /**
     * Fetches the live state, merges it into the stored record, and redraws. Polling, the receiver
     * and the feed-end handler all call it.
     */
    public void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        if (mModel != null){
            // throttleFirst keeps only the first emission in each one-second window of this
            // request's stream.
            mModel.updateDeviceState(params)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4sDeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4sDeviceStateRsp d4sDeviceStateRsp) {
                            if (mRootView == null) {
                                return;
                            }
                            // The state response is stored first and the full record is then
                            // re-read, so the view gets the stored record with the new state
                            // merged in, not the raw response.
                            D4sUtils.storeD4sRecordState(mDeviceId, d4sDeviceStateRsp);
                            mD4sRecord = D4sUtils.getD4sRecordByDeviceId(mD4sRecord.getDeviceId());
                            mRootView.setupView(mD4sRecord);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // Error code 1005 closes the screen after its message is shown;
                                // other errors only show the message.
                                if (error.getCode() == 1005){
                                    mRootView.killMyself();
                                }

                            }
                        }
                    });
        }


    }

    /**
     * Fetches device detail, replaces and saves the cached record, and redraws. A non-null
     * response then starts the feed chain: initD4DailyFeeds for today, then
     * getFeedStatistic(offset), then getD4sDailyFeeds for the derived day.
     */
    public void initD4DeviceDetail(){

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD4sDeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4sRecord d4sRecord) {
                        if (d4sRecord != null) {
                            mD4sRecord = d4sRecord;
                            mD4sRecord.save();
                            if (mRootView != null){
                                mRootView.setupView(mD4sRecord);

                            }
                            // Today's date in yyyyMMdd form. It is requested only after a non-null
                            // detail response; a null response changes nothing.
                            initD4DailyFeeds(simpleDateFormat.format(Calendar.getInstance().getTime()));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                        // Errors post an empty string with the tag "feederShareError" on EventBus
                        // for other subscribers. No message is shown here.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Sets mDay, loads that day's feeds into dailyFeeds and the view, then calls getFeedStatistic
     * with the current offset. With offset 0 that branch refreshes the statistic view and reloads
     * feeds for the derived day without a statistics request.
     */
    public void initD4DailyFeeds(String day){

        mDay = day;
        Map<String, String> params = new HashMap<>();

        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", day);
        mModel.dailyFeed(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4sDailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4sDailyFeeds d4sDailyFeeds) {
                        dailyFeeds = d4sDailyFeeds;
                        if (mRootView != null){
                            mRootView.refreshD4DailyFeeds(d4sDailyFeeds);
                        }
                        getFeedStatistic(offset);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }


    /**
     * Deletes eat records between startTime and endTime, which are sent unchanged, on the day that
     * lies offset plus one days from today's timestamp. On success the view drops the record and
     * the detail chain reloads. A plan-changed broadcast also goes out, and this presenter's own
     * receiver answers it with a state and feed refresh.
     */
    public void removeEatRecord(int startTime, int endTime){

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        // A new formatter per call, with the same pattern as simpleDateFormat.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        params.put("day", format.format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null))));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));

        mModel.removeRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        mRootView.removeRecord();
                        initD4DeviceDetail();
                        // Also reaches this presenter's receiver, since the action is in its
                        // filter and the extra carries this device id.
                        Intent intent = new Intent("BROADCAST_D4S_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    /**
     * Deletes one feed record at the given time. The day is today's timestamp plus (offset + 1) ×
     * 86,400,000 ms: offset -1 adds nothing, and offset 0 gives the next day. The trailing L makes
     * the last multiply long, so the millisecond product is computed in long. Success runs the
     * same refresh and broadcast as removeEatRecord.
     */
    public void removeFeedRecord(int time){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(D3Utils.getToDayTimeStamp() + (offset + 1) * 24 * 3600 * 1000L);
        params.put("day", format.format(date));
        params.put("time", String.valueOf(time));
        mModel.removeFeedRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        mRootView.removeRecord();
                        initD4DeviceDetail();
                        Intent intent = new Intent("BROADCAST_D4S_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests related products for device type "D4" and the current user id, and passes the
     * result to the view unchanged.
     */
    public void getRelatedProductsInfor(){

        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "D4");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView != null){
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
     * Counterpart of registerBroadcastReceiver, called from onDestroy.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds and registers one local receiver for eight actions. Every branch except feed start
     * and feed end compares the intent's device id extra, which defaults to 0 when missing, with
     * the cached record's id. The two feed branches match the message's recipient string instead.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_D4S_DELETE":
                        // A delete for this device closes the screen.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4sRecord.getDeviceId()){
                            if (mRootView != null){
                                mRootView.killMyself();
                            }
                        }
                        break;
                    case "BROADCAST_D4S_SHARE_CANCEL_MSG":
                        // A share cancel for this device opens HomeActivity only when the record
                        // is a shared device. This screen is not closed here.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4sRecord.getDeviceId()) {
                            if (mD4sRecord.getDeviceShared() != null) {
                                Intent intent1 = new Intent(mApplication, HomeActivity.class);
                                mRootView.launchActivity(intent1);
                            }
                        }
                        break;

                    // These four actions share one refresh: device state, plus the feeds of mDay
                    // once a day has been loaded.
                    case "BROADCAST_D4S_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4S_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D4S_STATE_MSG":
                    case "BROADCAST_D4S_STATE_CHANGED":

                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD4sRecord.getDeviceId()){
                            updateDeviceState();
                            if (mDay != null) {
                                getD4sDailyFeeds(mDay);
                            }

                        }
                        break;
                    // Feed start. Messages with no payload content are dropped. When the payload
                    // has day, deviceId and item, the item's id is kept in itemId. A JSON error is
                    // only printed, and the state update below still runs.
                    case "BROADCAST_D4S_FEED_START":
                        ChatMsgTemp temp = (ChatMsgTemp)intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (temp == null || temp.getPayload() == null || CommonUtils.isEmpty(temp.getPayload().getContent())) {
                            return;
                        }
                        // The check is a whole-number test on the recipient string, so only messages
                        // whose recipients contain this device id are handled. Returning here
                        // exits onReceive, which has the same effect as break.
                        if (!temp.getTo().matches("(?s)(.*\\D)?" + mD4sRecord.getDeviceId() + "(\\D.*)?")){
                            return;
                        }
                        try {
                            JSONObject jsonObject = JSONUtils.getJSONObject(temp.getPayload().getContent());

                            if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject.isNull("item")){
                                D4sDailyFeeds.D4sDailyFeed.ItemsBean itemsBean = new Gson().fromJson(jsonObject.getJSONObject("item").toString(), D4sDailyFeeds.D4sDailyFeed.ItemsBean.class);
                                itemId = itemsBean.getId();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The record is marked as feeding and saved before any server reply. The
                        // order matters: getD4sDailyFeeds re-reads the record by id, so the saved
                        // feeding value 1 makes it mark the itemId item with status 3.
                        mD4sRecord.getState().setOverall(3);
                        mD4sRecord.getState().setFeeding(1);
                        mD4sRecord.save();

                        getD4sDailyFeeds(mDay);

                        if (mRootView != null){
                            mRootView.setupView(mD4sRecord);
                        }
                        break;
                    // Feed end, with the same payload and recipient checks as feed start.
                    case "BROADCAST_D4S_FEED_END":
                        ChatMsgTemp tempEnd = (ChatMsgTemp)intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (tempEnd == null || tempEnd.getPayload() == null || CommonUtils.isEmpty(tempEnd.getPayload().getContent())) {
                            return;
                        }
                        if (!tempEnd.getTo().matches("(?s)(.*\\D)?" + mD4sRecord.getDeviceId() + "(\\D.*)?")){
                            return;
                        }

                        // Overall state 3 goes back to 1 and feeding 1 goes back to 0. The else
                        // branches write the current values back, so any other state is kept.
                        // After saving and redrawing, the server state and the statistics for
                        // offset are refreshed.
                        if (mD4sRecord.getState().getOverall() == 3){
                            mD4sRecord.getState().setOverall(1);
                        } else {
                            mD4sRecord.getState().setOverall(mD4sRecord.getState().getOverall());
                        }
                        if (mD4sRecord.getState().getFeeding() == 1){
                            mD4sRecord.getState().setFeeding(0);
                        }else {
                            mD4sRecord.getState().setFeeding(mD4sRecord.getState().getFeeding());
                        }
                        mD4sRecord.save();

                        if (mRootView != null){
                            mRootView.setupView(mD4sRecord);
                        }
                        updateDeviceState();
                        getFeedStatistic(offset);
                        break;
                }
            }
        };

        // Must list every action handled in the switch, since the receiver only gets intents
        // matching this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4S_DELETE");
        filter.addAction("BROADCAST_D4S_STATE_CHANGED");
        filter.addAction("BROADCAST_D4S_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4S_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4S_STATE_MSG");
        filter.addAction("BROADCAST_D4S_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4S_FEED_START");
        filter.addAction("BROADCAST_D4S_FEED_END");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * Loads feeds for a day and may chain a second load. The calendar is set to now plus one day,
     * so its formatted value is tomorrow. Example: with eat records at 0 and day equal to
     * tomorrow, the flag is armed. Tomorrow's list loads, the calendar steps back to today, today
     * is requested and the flag is cleared. Today's response fails the tomorrow check, so the
     * chain stops there.
     */
    public void getD4sDailyFeeds(String day) {
        mDay = day;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Re-read so that the eat-record setting and the feeding state match what was last saved,
        // including the feed-start receiver's save.
        mD4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
        if (mD4sRecord.getSettings().getEatRecord() == 0 && day.equals(simpleDateFormat.format(calendar.getTime()))){
            isCloseEatRecordInit = true;
        }

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", day);
        if (mModel != null){
            mModel.dailyFeed(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4sDailyFeeds>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4sDailyFeeds d4sDailyFeeds) {
                            dailyFeeds = d4sDailyFeeds;
                            // Mark the item currently being fed in today's list
                            if (mD4sRecord.getState().getFeeding() == 1) {
                                if (day != null && day.equals(CommonUtils.getDateStringByOffset(0))){
                                    // Only the first entry of the feed list is scanned, and only
                                    // when day equals the string
                                    // CommonUtils.getDateStringByOffset(0) returns.
                                    for (D4sDailyFeeds.D4sDailyFeed.ItemsBean itemsBean : dailyFeeds.getFeed().get(0).getItems()) {

                                        if (itemId.equals(itemsBean.getId())){
                                            itemsBean.setStatus(3);
                                        }
                                    }
                                }
                            }

                            if (mRootView != null){
                                mRootView.refreshD4DailyFeeds(d4sDailyFeeds);
                            }

                            // With eat records off, tomorrow's feeds are loaded once and then today's are requested
                            if (isCloseEatRecordInit && mD4sRecord.getSettings().getEatRecord() != 1 && day.equals(simpleDateFormat.format(calendar.getTime()))){
                                // Moves the calendar captured at call time back to the current
                                // day. mDay then names today for later broadcast refreshes.
                                calendar.add(Calendar.DAY_OF_MONTH, -1);
                                mDay = simpleDateFormat.format(calendar.getTime());
                                getD4sDailyFeeds(mDay);

                                isCloseEatRecordInit = false;
                            }

                        }

                        @Override
                        public void _onError(ErrorInfor error) {

                            if (mRootView != null){
                                mRootView.showMessage(error.getMsg());
                            }
                        }
                    });
        }

    }

    /**
     * Reloads the feeds for the last requested day.
     */
    public void getD4DailyFeeds(){
        getD4sDailyFeeds(mDay);

    }


    /**
     * Cancels the real-time feed for the day string CommonUtils.getDateStringByOffset(0) returns.
     * A loading indicator shows while the request runs. Success sends a state-changed broadcast,
     * which this presenter's receiver turns into a state and feed refresh.
     */
    public void stopFeeding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", CommonUtils.getDateStringByOffset(0));
        mModel.cancelRealTimeFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView == null) {
                            return;
                        }
                        // The state-changed broadcast carries this device's id extra.
                        Intent intent = new Intent("BROADCAST_D4S_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mD4sRecord.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores the offset, then shows statistics for the day offset plus one days from today's
     * timestamp. Offset 0 makes no statistics request: the view refreshes for that date and its
     * feeds load. Any other offset requests type-0 eat statistics for the date. A response is used
     * only when it contains that date as a key.
     */
    public void getFeedStatistic(int offset) {
        this.offset = offset;

        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        TordaviaLog.d("getFeedStatistic", "offset:" + offset + " date:" + df.format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null))));
        if (offset == 0) {
            final String date = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null)));
            mRootView.refreshFeedStatistic(date);
            getD4sDailyFeeds(date);
            if (isInit){
                isInit = false;
            }
        } else {
            final String date = new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null)));
            D4sUtils.getD4sStatistic(mDeviceId, Integer.parseInt(date));
            // The offset this request was made for, used for refreshAgain even if the field
            // changes before the response.
            final int myOffset = offset;
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(mDeviceId));
            params.put("type", String.valueOf(0));
            params.put("date", date);
            mModel.eatStatistic(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<Map<String, D4sEatStatisticRsp>>(mErrorHandler) {
                        @Override
                        public void onSuccess(Map<String, D4sEatStatisticRsp> d4sEatStatisticRsp) {
                            if (mRootView == null) {
                                return;
                            }
                            // An empty map, a map without this date or a null entry leaves the
                            // view untouched and isInit set.
                            if (d4sEatStatisticRsp != null && d4sEatStatisticRsp.size() > 0 && d4sEatStatisticRsp.containsKey(date)) {
                                final D4sEatStatisticRsp result = d4sEatStatisticRsp.get(date);
                                if (result == null) {
                                    return;
                                }
                                D4sStatistic d4sStatistic = new D4sStatistic(result);
                                // refreshAgain is 1 for offset -1 and 2 for any other non-zero
                                // offset; for example, offset -3 stores 2.
                                d4sStatistic.setRefreshAgain(myOffset == -1 ? 1 : 2);
                                D4sUtils.storeD4sStatistic(d4sStatistic);
                                mRootView.refreshFeedStatistic(date);
                                // On the first load (isInit true) feeds are not reloaded; the flag
                                // is then cleared, so later loads also fetch the day's feeds.
                                if (!isInit){
                                    getD4sDailyFeeds(date);
                                }
                                if (isInit){
                                    isInit = false;
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null){
                                mRootView.showMessage(error.getMsg());
                            }
                        }
                    });
        }

    }

    /**
     * Same detail request as initD4DeviceDetail, but it does not start the feed chain afterwards.
     * Plan-change events use it.
     */
    private void getD4sDeviceDetail() {

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD4sDeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4sRecord d4sRecord) {
                        if (d4sRecord != null) {
                            mD4sRecord = d4sRecord;
                            d4sRecord.save();
                            if (mRootView != null){
                                mRootView.setupView(mD4sRecord);

                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Runs on the main thread when EventBus delivers a plan change. Only type 20 for this device
     * reloads the detail; other types and devices are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        if (event.getDeviceId() == mDeviceId) {
            if (event.getType() == 20) {
                getD4sDeviceDetail();
            }
        }

    }

    /**
     * Sends one setting as a JSON object holding a single string value: key "conservation" with
     * value "1" becomes {"conservation":"1"}. Success applies three known keys to the cached
     * record and saves it; other keys only trigger the redraw and a D4sUpdateSettingEvent. A
     * conservation value Integer.valueOf cannot read throws NumberFormatException.
     */
    public void updateDeviceSetting(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", new Gson().toJson(Collections.singletonMap(key, String.valueOf(value))));
        params.put("id", String.valueOf(mD4sRecord.getDeviceId()));
        mModel.updateSetting(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        switch (key) {
                            case "conservation":
                                mD4sRecord.getSettings().setConservation(Integer.valueOf(value));
                                mD4sRecord.save();
                                break;
                            case "bucketName1":
                                mD4sRecord.getSettings().setBucketName1(value);
                                mD4sRecord.save();
                                break;
                            case "bucketName2":
                                mD4sRecord.getSettings().setBucketName2(value);
                                mD4sRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(mD4sRecord);
                        }
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redraws with the unchanged record, so controls the user changed
                            // return to the stored values.
                            mRootView.setupView(mD4sRecord);
                        }
                    }
                });
    }

    /**
     * Reports that food was added, with noRemind derived from the two food states. Both 0 gives 3,
     * only food1 at 0 gives 1, only food2 at 0 gives 2, and neither gives 0. Example: food1 5 and
     * food2 0 gives 2. Success only posts D4sUpdateSettingEvent; the record is not changed here.
     */
    public void addedFood(){
        int noRemind;

        if (mD4sRecord.getState().getFood1() == 0 && mD4sRecord.getState().getFood2() == 0){
            noRemind = 3;
        } else {
            if (mD4sRecord.getState().getFood1() == 0){
                noRemind = 1;
            } else if (mD4sRecord.getState().getFood2() == 0){
                noRemind = 2;
            } else {
                noRemind = 0;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mD4sRecord.getDeviceId()));
        params.put("noRemind",String.valueOf(noRemind));
        mModel.addedFood(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(mD4sRecord);
                        }
                    }
                });
    }




    /**
     * Derives noRemind exactly as addedFood does, but sends it as a setting. The kv string is
     * built by hand, so food2 at 0 alone sends {"noRemind": "2"}.
     */
    public void foodNoRemind(){

        Map<String, String> params = new HashMap<>();
        String kv ;
        int noRemind;
        if (mD4sRecord.getState().getFood1() == 0 && mD4sRecord.getState().getFood2() == 0){
            noRemind = 3;
        } else {
            if (mD4sRecord.getState().getFood1() == 0){
                noRemind = 1;
            } else if (mD4sRecord.getState().getFood2() == 0){
                noRemind = 2;
            } else {
                noRemind = 0;
            }
        }
        kv = "{\"" + "noRemind" + "\": \"" + noRemind + "\"}" ;
        params.put("kv", kv);
        params.put("id", String.valueOf(mD4sRecord.getDeviceId()));
        mModel.updateSetting(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(mD4sRecord);
                        }
                    }
                });
    }


    /**
     * Opens the date picker on the month that holds the start date from
     * T4Utils.getStartAndEndDateStr. The second argument is offset plus one when eat records are
     * on or isFirst is false, else offset. That month's counts are fetched and cached, then the
     * picker is shown at the start date. A start date that fails to parse is printed, and no
     * picker is shown.
     */
    public void getCalendarData(){

        mD4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String[] times = T4Utils.getStartAndEndDateStr(0, mD4sRecord.getSettings().getEatRecord() == 1 || !isFirst ? offset + 1 : offset);

        try {
            calendar.setTime(simpleDateFormat.parse(times[0]));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            String[] startAndEndTime = DatePickerUtils.getFirstAndLastDayOfMonth(times[0]);
            // The key combines type 20, the device id and the month's first and last days, so each
            // device and month has its own cache entry.
            String dataKey = DatePickerUtils.getDataKey(20, mDeviceId, startAndEndTime[0], startAndEndTime[1]);
            CountBeanForDb countBeanForDb = DatePickerUtils.getCountBeanFromIndex(dataKey);


            dataPicker(() -> {
                if (mRootView != null) {
                    mRootView.showDatePickerWindow(times[0]);
                }
            }, dataKey, startAndEndTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches counts of type 20 for a date range and caches them under dataKey. The userId sent is
     * the sharing owner's id when the device is shared, else the record's owner id. The callback
     * runs only on success; on error only the message is shown.
     */
    public  void dataPicker(final T4HomePresenter.OnDataPickerResponse onDataPickerResponse, final String dataKey, String[] times) {

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(20));
        params.put("deviceId", String.valueOf(mD4sRecord.getDeviceId()));
        params.put("startTime", times[0]);
        params.put("endTime", times[1]);
        if (mD4sRecord != null && mD4sRecord.getDeviceShared() != null) {
            params.put("userId", mD4sRecord.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(mD4sRecord.getOwnerId()));
        }
        mModel.dataPicker(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> countBeans) {
                        // Deleting rows with this key before saving keeps one cached row per key.
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(dataKey);
                        countBeanForDb.setCountBeans(countBeans);
                        countBeanForDb.save();
                        onDataPickerResponse.onResponse();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Refreshes the picker for the month offset months away from the current one, for example -1
     * for the previous month, using the same cache key form as getCalendarData.
     */
    public void getDataPicker(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        String[] startAndEndTime = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        String dataKey = DatePickerUtils.getDataKey(20, mDeviceId, startAndEndTime[0], startAndEndTime[1]);
        CountBeanForDb countBeanForDb = DatePickerUtils.getCountBeanFromIndex(dataKey);
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, dataKey, startAndEndTime);
    }


    /**
     * Unregisters the receiver and stops polling so neither keeps calling into this presenter,
     * then drops the handler and application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * One no-argument callback, the same shape as the T4HomePresenter callback that dataPicker
     * takes and invokes after storing picker data.
     */
    public interface OnDataPickerResponse {
        void onResponse();
    }
}
