/*
 * Presenter for a screen that edits a device's per-day feeding plans. It formats amounts and day
 * names for the view, tells whether an edited plan differs from a snapshot, and sends the plan to
 * the model save call chosen by device type. initParam must run first: deviceType and deviceId
 * drive every formatting, comparison and save branch, and it registers the local broadcast
 * receiver that onDestroy unregisters. copyOriginalPlan gives a separate snapshot that
 * checkFeederPlanItems compares an edited list against before saveFeed sends it. A save reply of
 * "success" notifies the view and posts RefreshFeedDataEvent.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class EditDeviceFeedDifferentPlans2Presenter extends BasePresenter<EditDeviceFeedDifferentPlans2Contract.Model, EditDeviceFeedDifferentPlans2Contract.View> {
    
    /**
     * Set only by initParam. Until then both are 0, which matches no switch case, so getAmountText
     * returns "" and saveFeed does nothing.
     */
    public long deviceId;
    public int deviceType;
    
    /**
     * mErrorHandler is handed to every save subscriber. Both it and mApplication are cleared in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Kept as a field so onDestroy can unregister the same instance that registerBroadcastReceiver
     * registered.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public EditDeviceFeedDifferentPlans2Presenter(EditDeviceFeedDifferentPlans2Contract.Model model, EditDeviceFeedDifferentPlans2Contract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }
    
    /**
     * Registers the receiver as well as storing the ids, so the receiver stays live from this call
     * until onDestroy.
     */
    public void initParam(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        
        registerBroadcastReceiver();
    }
    
    /**
     * Goes through LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * the receiver.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D4_STATE_MSG":
                    case "BROADCAST_D3_STATE_MSG":
                        // State updates for this device currently trigger no action
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == EditDeviceFeedDifferentPlans2Presenter.this.deviceId) {

                        }
                        break;
                }
            }
        };
        // The filter lists exactly the two actions the switch below handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D3_STATE_MSG");
        intentFilter.addAction("BROADCAST_D4_STATE_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }
    
    /**
     * Fills in the derived fields of each day in place: count becomes the number of items, and the
     * amounts are summed per day. Example: with deviceType 11 and item amounts 10 and 20, count is
     * 2 and totalAmount is 30.
     */
    private void calcFeedAmount(List<DifferentFeedPlan.FeedDailyListBean> feedDailyListBeans) {
        for (int i = 0; i < feedDailyListBeans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean feedDailyListBean = feedDailyListBeans.get(i);
            feedDailyListBean.setCount(feedDailyListBean.getItems().size());
            // Type 20 items carry two amounts, and each is summed on its own. Other types sum the
            // single amount. For type 20 totalAmount is left untouched, and for other types
            // totalAmount1 and totalAmount2 are left untouched.
            if (deviceType != 20) {
                int totalAmount = 0;
                for (int j = 0; j < feedDailyListBean.getItems().size(); j++) {
                    totalAmount = totalAmount + feedDailyListBean.getItems().get(j).getAmount();
                }
                feedDailyListBean.setTotalAmount(totalAmount);
            } else {
                int totalAmount1 = 0;
                int totalAmount2 = 0;
                for (int j = 0; j < feedDailyListBean.getItems().size(); j++) {
                    totalAmount1 = totalAmount1 + feedDailyListBean.getItems().get(j).getAmount1();
                    totalAmount2 = totalAmount2 + feedDailyListBean.getItems().get(j).getAmount2();
                }
                feedDailyListBean.setTotalAmount1(totalAmount1);
                feedDailyListBean.setTotalAmount2(totalAmount2);
            }
            

        }
    }

    /**
     * The receiver is unregistered before mApplication is cleared, because
     * unregisterBroadcastReceiver needs mApplication to reach LocalBroadcastManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
    
    /**
     * Single-amount label. Type 9 appends the gram unit string, taken from CommonUtils' app
     * context rather than the context argument. Type 11 looks up the D4Record and formats with its
     * factor, so that record must exist. Any other type gives "". Example: type 9 with amount 15
     * gives "15" followed by the unit text.
     */
    public String getAmountText(Context context, int amount) {
        String result = "";
        switch (deviceType) {
            case 9:
                result = amount + CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
                break;
            case 11:
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                result = D4Utils.getAmountFormat(amount, d4Record.getSettings().getFactor()) + D4Utils.getD4AmountUnit(context, amount, d4Record.getSettings().getFactor());
                break;
        }
        
        return result;
    }
    
    /**
     * Two-amount label for types 20, 25 and 26; any other type gives "". Types 25 and 26 both use
     * the D4sh record lookup, with index 0 or 1. Each case passes both factors, both amounts and
     * deviceType to DeviceUtils.getTotalAmountFormatDesc.
     */
    public String getAmountText(Context context, int amount1, int amount2) {
        String result = "";
        switch (deviceType) {
            case 20:
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                result = DeviceUtils.getTotalAmountFormatDesc(context, d4sRecord.getSettings().getFactor1(), amount1, d4sRecord.getSettings().getFactor2(), amount2, deviceType);
                break;
            case 25:
                D4shRecord d4shRecord0 = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                result = DeviceUtils.getTotalAmountFormatDesc(context, d4shRecord0.getSettings().getFactor1(), amount1, d4shRecord0.getSettings().getFactor2(), amount2, deviceType);
                break;
            case 26:
                D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                result = DeviceUtils.getTotalAmountFormatDesc(context, d4shRecord1.getSettings().getFactor1(), amount1, d4shRecord1.getSettings().getFactor2(), amount2, deviceType);
                break;
        }

        return result;
    }
    
    /**
     * Maps index 0 to Sunday through 6 to Saturday, and any other index to "". mRootView is cast
     * to Context, so the view must be a Context or the call throws ClassCastException.
     */
    public String getPlanName(int index) {
        switch (index) {
            case 0:
                return ((Context) mRootView).getString(R.string.Sunday_plan);
            case 1:
                return ((Context) mRootView).getString(R.string.Monday_plan);
            case 2:
                return ((Context) mRootView).getString(R.string.Tuesday_plan);
            case 3:
                return ((Context) mRootView).getString(R.string.Wednesday_plan);
            case 4:
                return ((Context) mRootView).getString(R.string.Thursday_plan);
            case 5:
                return ((Context) mRootView).getString(R.string.Friday_plan);
            case 6:
                return ((Context) mRootView).getString(R.string.Saturday_plan);
            default:
                return "";
        }
    }
    
    /**
     * Same 0 = Sunday to 6 = Saturday mapping as getPlanName, but returns plain day names.
     */
    public String getDayInWeekName(int index) {
        switch (index) {
            case 0:
                return ((Context) mRootView).getString(R.string.Sunday);
            case 1:
                return ((Context) mRootView).getString(R.string.Monday);
            case 2:
                return ((Context) mRootView).getString(R.string.Tuesday);
            case 3:
                return ((Context) mRootView).getString(R.string.Wednesday);
            case 4:
                return ((Context) mRootView).getString(R.string.Thursday);
            case 5:
                return ((Context) mRootView).getString(R.string.Friday);
            case 6:
                return ((Context) mRootView).getString(R.string.Saturday);
            default:
                return "";
        }
    }
    
    /**
     * Returns true at the first difference found, false if none. It walks dataList and reads
     * originalDataList at the same index, so the original must be at least as long; original days
     * past dataList's length are never checked. For each day it compares, in order, repeats,
     * suspended, totalAmount, then count and items. Example: same repeats but suspended 0 against
     * 1 returns true without looking at items.
     */
    public boolean checkFeederPlanItems(List<DifferentFeedPlan.FeedDailyListBean> dataList, List<DifferentFeedPlan.FeedDailyListBean> originalDataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).getRepeats().equals(originalDataList.get(i).getRepeats())) {
                return true;
            } else if (dataList.get(i).getSuspended() != originalDataList.get(i).getSuspended()) {
                return true;
            } else if (dataList.get(i).getTotalAmount() != originalDataList.get(i).getTotalAmount()) {
                return true;
            } else if (deviceType == 20 || deviceType == 25) {
                if (dataList.get(i).getTotalAmount1() != originalDataList.get(i).getTotalAmount1()) {
                    return true;
                } else if (dataList.get(i).getTotalAmount2() != originalDataList.get(i).getTotalAmount2()) {
                    return true;
                }
            }
            
            // Count and the item-by-item check run for every device type once the totals match.
            if (dataList.get(i).getCount() != originalDataList.get(i).getCount()) {
                return true;
            } else if (checkItems(dataList.get(i).getItems(), originalDataList.get(i).getItems())) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * A null on either side counts as changed, even when both are null. Items are compared by
     * position, so reordering counts as a change. Only time, name and amounts are compared, and
     * itemA's name must be non-null.
     */
    public final boolean checkItems(List<FeederPlanItem> itemListA, List<FeederPlanItem> itemListB) {
        if (itemListA == null || itemListB == null) {
            return true;
        } else if (itemListA.size() != itemListB.size()) {
            return true;
        } else {
            for (int i = 0; i < itemListA.size(); i++) {
                FeederPlanItem itemA = itemListA.get(i);
                FeederPlanItem itemB = itemListB.get(i);
                if (itemA.getTime() != itemB.getTime()) {
                    return true;
                } else if (!itemA.getName().equals(itemB.getName())) {
                    return true;
                } else if (itemA.getAmount() != itemB.getAmount()) {
                    return true;
                } else if (itemA.getAmount1() != itemB.getAmount1() || itemA.getAmount2() != itemB.getAmount2()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * The Gson serialize-then-parse round trip builds new objects, so later edits to dayPlanList
     * do not change the returned snapshot. Fields that Gson skips, such as transient ones, are not
     * carried over.
     */
    public List<DifferentFeedPlan.FeedDailyListBean> copyOriginalPlan(List<DifferentFeedPlan.FeedDailyListBean> dayPlanList) {
        Gson gson = new Gson();
        String json = gson.toJson(dayPlanList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
        List<DifferentFeedPlan.FeedDailyListBean> originalDataList = gson.fromJson(json, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
        return originalDataList;
    }

    /**
     * Type 25 goes to saveD4shFeed and 26 to saveD4hFeed. Any other type sends nothing and gives
     * the view no feedback.
     */
    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {

        switch (deviceType) {
            case 9:
                saveD3Feed(deviceId, feedDailyList);
                break;
            case 11:
                saveD4Feed(deviceId, feedDailyList);
                break;
            case 20:
                saveD4sFeed(deviceId, feedDailyList);
                break;
            case 25:
                saveD4shFeed(deviceId, feedDailyList);
                break;
            case 26:
                saveD4hFeed(deviceId, feedDailyList);
                break;
        }
        
    }
    
    private void saveD4Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        // TreeMap keeps the keys in alphabetical order, deviceId before feedDailyList.
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("deviceId", String.valueOf(deviceId));
        // The whole day list travels as one JSON string value in the parameter map.
        keyMap.put("feedDailyList", new Gson().toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));

        // The request runs on the io scheduler and results arrive on the main thread. Loading is
        // shown when the subscription starts, and doAfterTerminate hides it after either success
        // or error.
        mModel.saveD4Feed(keyMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact string "success" counts as saved. Any other reply text is
                        // shown to the user as a message.
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            // Posting RefreshFeedDataEvent lets other EventBus subscribers reload
                            // their feed data after a save.
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Guarded because the view may already be gone when the error arrives.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request and reply handling as saveD4Feed, but sent through the model's saveD4sFeed.
     */
    private void saveD4sFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("deviceId", String.valueOf(deviceId));
        keyMap.put("feedDailyList", new Gson().toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));

        mModel.saveD4sFeed(keyMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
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
     * Differs from the other save methods: it uses a HashMap, so key order is not fixed, and it
     * neither shows nor hides loading.
     */
    private void saveD3Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("deviceId", String.valueOf(deviceId));
        keyMap.put("feedDailyList", new Gson().toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));

        mModel.saveD3Feed(keyMap).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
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
     * Same flow as saveD4Feed, sent through the model's saveD4shFeed.
     */
    private void saveD4shFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("deviceId", String.valueOf(deviceId));
        keyMap.put("feedDailyList", new Gson().toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));

        mModel.saveD4shFeed(keyMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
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
     * Same flow as saveD4Feed, sent through the model's saveD4hFeed.
     */
    private void saveD4hFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("deviceId", String.valueOf(deviceId));
        keyMap.put("feedDailyList", new Gson().toJson(feedDailyList, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));

        mModel.saveD4hFeed(keyMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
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
