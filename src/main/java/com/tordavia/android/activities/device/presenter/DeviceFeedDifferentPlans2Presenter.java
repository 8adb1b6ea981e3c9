/*
 * Loads, shows and saves a per-weekday feeding plan for one device, choosing the model endpoint
 * from the numeric deviceType. initParam has to run first: it stores deviceType and deviceId,
 * which every later request and formatter reads. It also registers a local broadcast receiver and
 * fetches the plan. A fetched plan passes through calcFeedAmount, which fills per-day counts and
 * totals, before the view is refreshed. The view later hands a day list back to saveFeed, which
 * flips one day's suspended flag and posts the whole list; the remaining helpers turn day codes
 * and amounts into display strings.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Scoped to one activity by the injection graph; mModel and mRootView come from BasePresenter and
 * are used by every request method below.
 */
@ActivityScope
public class DeviceFeedDifferentPlans2Presenter extends BasePresenter<DeviceFeedDifferentPlans2Contract.Model, DeviceFeedDifferentPlans2Contract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParam; sent as the deviceId request parameter and compared with the device
     * id extra of incoming broadcasts.
     */
    public long deviceId;
    /**
     * Selects both endpoint and formatting; 9, 11, 20, 25 and 26 are the handled values, and any
     * other value, including the default 0 before initParam runs, makes getPlan send nothing.
     */
    public int deviceType;
    /**
     * Kept so that onDestroy can unregister the same instance that registerBroadcastReceiver
     * created.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Built by the injector; the error handler is handed to every subscriber so failures arrive in
     * _onError.
     */
    @Inject
    public DeviceFeedDifferentPlans2Presenter(DeviceFeedDifferentPlans2Contract.Model model, DeviceFeedDifferentPlans2Contract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Sets both ids before registering the receiver and calling getPlan, so the first fetch and
     * any broadcast comparison already see this device. It then clears a DEVICE_BIND_COMPLETE flag
     * in shared preferences, keyed by type, id and that suffix.
     */
    public void initParam(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        registerBroadcastReceiver();
        getPlan();
        // Worked example: type 20 with id 42 clears 2042DEVICE_BIND_COMPLETE,
        // 2542DEVICE_BIND_COMPLETE and 2642DEVICE_BIND_COMPLETE; type 25 clears the 25 and 26
        // keys; types 9, 11 and 26 clear one key each.
        switch (deviceType) {
            case 9:
                DataHelper.setBooleanSF(mApplication, "9" + deviceId + "DEVICE_BIND_COMPLETE", false);
                break;
            case 11:
                DataHelper.setBooleanSF(mApplication, "11" + deviceId + "DEVICE_BIND_COMPLETE", false);
                break;
            case 20:
                DataHelper.setBooleanSF(mApplication, "20" + deviceId + "DEVICE_BIND_COMPLETE", false);
                // fall through
            case 25:
                DataHelper.setBooleanSF(mApplication, "25" + deviceId + "DEVICE_BIND_COMPLETE", false);
                // fall through
            case 26:
                DataHelper.setBooleanSF(mApplication, "26" + deviceId + "DEVICE_BIND_COMPLETE", false);
                break;
            default:
                break;
        }

    }

    /**
     * Reads mApplication, so it has to run before onDestroy clears that field.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Each call builds and registers a new receiver and overwrites mBroadcastReceiver, so only the
     * latest one is removed in onDestroy. Only the two state actions added to the filter below are
     * delivered.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D3_STATE_MSG":
                    case "BROADCAST_D4_STATE_MSG":
                        // A broadcast without the device id extra reads as 0, so it only matches
                        // when deviceId itself is 0.
                        long intentDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (intentDeviceId == deviceId) {
                            // A state message for this device reloads the whole plan from the
                            // server instead of patching the one on screen.
                            getPlan();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D3_STATE_MSG");
        intentFilter.addAction("BROADCAST_D4_STATE_MSG");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fetches on an IO thread and delivers on the main thread. Returns without a request when the
     * model is already gone, as after onDestroy, or when deviceType has no endpoint.
     */
    public void getPlan() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (mModel == null) {
            return;
        }
        Observable<HttpResult<DifferentFeedPlan>> observable = null;
        switch (deviceType) {
            case 9:
                observable = mModel.getD3DifferentPlan(params);
                break;
            case 11:
                observable = mModel.getD4DifferentPlan(params);
                break;
            case 20:
                observable = mModel.getD4sDifferentPlan(params);
                break;
            case 25:
                observable = mModel.getD4shDifferentPlan(params);
                break;
            case 26:
                observable = mModel.getD4hDifferentPlan(params);
                break;
            default:
                break;
        }
        if (observable == null) {
            return;
        }
        // Unlike the save methods, this chain shows no loading indicator and is not bound to the
        // view lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan feeder) {
                        // Totals are filled in before refreshFeederPlanContent, so the plan the
                        // view receives already carries the count and total fields.
                        if (mRootView != null && feeder != null) {
                            List<DifferentFeedPlan.FeedDailyListBean> feedDailyListBeans = feeder.getFeedDailyList();
                            calcFeedAmount(feedDailyListBeans);
                            mRootView.refreshFeederPlanContent(feeder);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Only the error message is shown; whatever plan the view already displays
                        // stays as it was.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 保存定时喂食
     */
    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        // Flips the suspended flag of the day at feedPosition in place, then dispatches to the
        // per-type save. The caller's list is changed, not copied. A null list becomes an empty
        // list with nothing flipped; otherwise feedPosition must be a valid index.
        List<DifferentFeedPlan.FeedDailyListBean> tem = differentFeederPlans;
        if (tem == null) {
            tem = new ArrayList<>();
        } else {
            // 0 becomes 1 and any other value becomes 0, so 1 gives 0 and 2 also gives 0.
            tem.get(feedPosition).setSuspended((tem.get(feedPosition).getSuspended() == 0) ? 1 : 0);
        }
        // There is no default branch: for an unhandled type the flag is still flipped but nothing
        // is sent.
        switch (deviceType) {
            case 9:
                saveD3Feed(deviceId, tem, feedPosition);
                break;
            case 11:
                saveD4Feed(deviceId, tem, feedPosition);
                break;
            case 20:
                saveD4sFeed(deviceId, tem, feedPosition);
                break;
            case 25:
                saveD4shFeed(deviceId, tem, feedPosition);
                break;
            case 26:
                saveD4hFeed(deviceId, tem, feedPosition);
                break;
        }
    }

    /**
     * Posts the full day list as a JSON array under feedDailyList. The TreeMap keeps the
     * parameters in key order, deviceId before feedDailyList. The loading view is shown on
     * subscribe and hidden after success or error, and the request is bound to the view lifecycle.
     */
    public final void saveD4Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        Map<String, String> params = new TreeMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("feedDailyList", new Gson().toJson(differentFeederPlans
                , new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType()));
        mModel.saveD4Feed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // A successful save answers with the literal string success; any other
                        // body is shown to the user as the message, and the flag flipped by
                        // saveFeed is not undone.
                        if ("success".equals(s)) {
                            mRootView.saveFeedSuccess(differentFeederPlans);
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // For this type an error only shows the message; the flipped flag stays in
                        // the list.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request shape and loading handling as saveD4Feed, posted to the saveD4shFeed endpoint.
     */
    public final void saveD4shFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        Map<String, String> params = new TreeMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("feedDailyList", new Gson().toJson(differentFeederPlans
                , new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType()));
        mModel.saveD4shFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if ("success".equals(s)) {
                            mRootView.saveFeedSuccess(differentFeederPlans);
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the flag at feedPosition is flipped back, restoring the value
                        // saveFeed started from, and the restored list is pushed to the view
                        // through saveFeedSuccess before the message. The size check skips the
                        // rollback for the empty list that saveFeed builds from null.
                        if (mRootView != null && differentFeederPlans.size() > 0) {
                            differentFeederPlans.get(feedPosition).setSuspended((differentFeederPlans.get(feedPosition).getSuspended() == 0) ? 1 : 0);
                            mRootView.saveFeedSuccess(differentFeederPlans);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same as saveD4shFeed but posted to saveD4hFeed, including the rollback of the suspended flag
     * on error.
     */
    public final void saveD4hFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        Map<String, String> params = new TreeMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("feedDailyList", new Gson().toJson(differentFeederPlans
                , new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType()));
        mModel.saveD4hFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if ("success".equals(s)) {
                            mRootView.saveFeedSuccess(differentFeederPlans);
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null && differentFeederPlans.size() > 0) {
                            differentFeederPlans.get(feedPosition).setSuspended((differentFeederPlans.get(feedPosition).getSuspended() == 0) ? 1 : 0);
                            mRootView.saveFeedSuccess(differentFeederPlans);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same as saveD4shFeed but posted to saveD4sFeed, including the rollback of the suspended flag
     * on error.
     */
    public final void saveD4sFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        Map<String, String> params = new TreeMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("feedDailyList", new Gson().toJson(differentFeederPlans
                , new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType()));
        mModel.saveD4sFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if ("success".equals(s)) {
                            mRootView.saveFeedSuccess(differentFeederPlans);
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null && differentFeederPlans.size() > 0) {
                            differentFeederPlans.get(feedPosition).setSuspended((differentFeederPlans.get(feedPosition).getSuspended() == 0) ? 1 : 0);
                            mRootView.saveFeedSuccess(differentFeederPlans);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses a HashMap, so parameter order is not fixed, and shows no loading indicator. An error
     * only shows the message and leaves the flipped flag in place.
     */
    public final void saveD3Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int feedPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("feedDailyList", new Gson().toJson(differentFeederPlans
                , new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType()));
        mModel.saveD3Feed(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if ("success".equals(s)) {
                            mRootView.saveFeedSuccess(differentFeederPlans);
                        } else {
                            mRootView.showMessage(s);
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
     * super runs first; the receiver is then removed while mApplication is still set, and the
     * handler and application references are cleared last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    /**
     * 计算投喂分量
     */
    public final void calcFeedAmount(List<DifferentFeedPlan.FeedDailyListBean> feedDailyListBeans) {
        // Changes each day in place: count becomes the number of feeding items, and totals are
        // plain sums over those items. Types 20 and 25 keep two amounts per item; every other type
        // sums the single amount into totalAmount. Example: items with amounts 10 and 15 give
        // count 2 and totalAmount 25. A null list, or a day whose items are null, throws.
        for (int i = 0; i < feedDailyListBeans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean feedDailyListBean = feedDailyListBeans.get(i);
            feedDailyListBean.setCount(feedDailyListBean.getItems().size());
            // Example for type 20: items with amounts (2, 1) and (3, 0) give totalAmount1 5 and
            // totalAmount2 1.
            if (deviceType == 20 || deviceType == 25) {
                int amount1 = 0;
                int amount2 = 0;
                for (int j = 0; j < feedDailyListBean.getItems().size(); j++) {
                    amount1 = amount1 + feedDailyListBean.getItems().get(j).getAmount1();
                    amount2 = amount2 + feedDailyListBean.getItems().get(j).getAmount2();
                }
                feedDailyListBean.setTotalAmount1(amount1);
                feedDailyListBean.setTotalAmount2(amount2);
            } else {
                int amount = 0;
                for (int j = 0; j < feedDailyListBean.getItems().size(); j++) {
                    amount = amount + feedDailyListBean.getItems().get(j).getAmount();
                }
                feedDailyListBean.setTotalAmount(amount);
            }

        }
    }

    /**
     * 按 0（周日）到 6（周六）返回对应的计划名称
     */
    public String getPlanName(Context context, int day) {
        // Values outside 0 to 6 return an empty string instead of throwing.
        switch (day) {
            case 0:
                return context.getResources().getString(R.string.Sunday_plan);
            case 1:
                return context.getResources().getString(R.string.Monday_plan);
            case 2:
                return context.getResources().getString(R.string.Tuesday_plan);
            case 3:
                return context.getResources().getString(R.string.Wednesday_plan);
            case 4:
                return context.getResources().getString(R.string.Thursday_plan);
            case 5:
                return context.getResources().getString(R.string.Friday_plan);
            case 6:
                return context.getResources().getString(R.string.Saturday_plan);
            default:
                return "";
        }
    }

    /**
     * Uses the same 0 = Sunday indexing as getPlanName but returns the bare day name; values
     * outside 0 to 6 give an empty string.
     */
    public String getDayInWeekName(Context context, int day) {
        switch (day) {
            case 0:
                return context.getResources().getString(R.string.Sunday);
            case 1:
                return context.getResources().getString(R.string.Monday);
            case 2:
                return context.getResources().getString(R.string.Tuesday);
            case 3:
                return context.getResources().getString(R.string.Wednesday);
            case 4:
                return context.getResources().getString(R.string.Thursday);
            case 5:
                return context.getResources().getString(R.string.Friday);
            case 6:
                return context.getResources().getString(R.string.Saturday);
            default:
                return "";
        }
    }

    /**
     * Deep-copies the list by writing it to JSON and parsing it back, so edits to the copy, such
     * as flipping suspended, never reach the original beans. Only what Gson writes and reads
     * survives the round trip, and a null list comes back as null.
     */
    public List<DifferentFeedPlan.FeedDailyListBean> copyOriginalPlan(List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Gson gson = new Gson();
        String strTemp = gson.toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType());

        List<DifferentFeedPlan.FeedDailyListBean> feedDailyListCopy =
                gson.fromJson(strTemp, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType());
        return feedDailyListCopy;
    }

    /**
     * Formats a single total for display. Type 9 gives the number followed by the gram unit
     * string. Types 11 and 26 give x followed by getAmountFormat applied with the factor from the
     * device's stored settings record. Every other type returns an empty string.
     */
    public String getAmountText(int amount) {
        switch (deviceType) {
            case 9:
                return "" + amount + CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
            case 11:
                return "x " + D4Utils.getAmountFormat(amount, D4Utils.getD4RecordByDeviceId(deviceId).getSettings().getFactor());
            // Type 26 reads its factor through the same record helper as type 25 in the two-amount
            // variant, with 1 as the second argument.
            case 26:
                return "x " + D4Utils.getAmountFormat(amount
                        , D4shUtils.getD4shRecordByDeviceId(deviceId, 1).getSettings().getFactor());
            default:
                return "";
        }
    }

    /**
     * Two-amount variant for types 20, 25 and 26: both totals and both factors from the stored
     * record go to getTotalAmountFormat together with deviceType, with x as a prefix. Any other
     * type keeps the initial empty string.
     */
    public String getAmountText(int amount1, int amount2) {
        String amountText = "";
        switch (deviceType) {
            case 20:
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                amountText = "x " + DeviceUtils.getTotalAmountFormat(
                        d4sRecord.getSettings().getFactor1()
                        , amount1
                        , d4sRecord.getSettings().getFactor2()
                        , amount2, deviceType);
                break;
            case 25:
                // Types 25 and 26 share getD4shRecordByDeviceId and differ only in its second
                // argument, 0 here and 1 below.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                amountText = "x " + DeviceUtils.getTotalAmountFormat(
                        d4shRecord.getSettings().getFactor1()
                        , amount1
                        , d4shRecord.getSettings().getFactor2()
                        , amount2, deviceType);
                break;
            case 26:
                D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                amountText = "x " + DeviceUtils.getTotalAmountFormat(
                        d4shRecord1.getSettings().getFactor1()
                        , amount1
                        , d4shRecord1.getSettings().getFactor2()
                        , amount2, deviceType);
                break;
        }
        return amountText;
    }

    /**
     * Builds a weekday label from a string code, where 1 is Sunday and 6 is Friday. mRootView must
     * be a Fragment, because every resource lookup goes through that cast. The Unit_week string is
     * put in front only when the locale's country is CN; otherwise nothing is.
     */
    public String getWeek(String item) {
        String week;
        if (((Fragment) mRootView).getResources().getConfiguration().locale.getCountry().equals("CN")) {
            week = ((Fragment) mRootView).getResources().getString(R.string.Unit_week);
        } else {
            week = "";
        }
        switch (item) {
            case "1":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_sunday);
            case "2":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_monday);
            case "3":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_tuesday);
            case "4":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_wednesday);
            case "5":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_thursday);
            case "6":
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_friday);
            default:
                // Default doubles as the Saturday case, so 7 and any unknown code both produce the
                // Saturday label.
                return week + ((Fragment) mRootView).getResources().getString(R.string.Week_saturday);
        }
    }
}
