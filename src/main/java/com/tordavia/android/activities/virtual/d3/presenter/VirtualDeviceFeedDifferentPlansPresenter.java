/*
 * Loads the stored virtual-device data and hands one device type's per-day feeding plan to the
 * view, then formats amounts and day names for it. initParam records type, id and context, caches
 * the parsed data for share-URL lookups and calls getPlan. getPlan parses a fresh copy, picks the
 * section by deviceType, fills per-day counts and totals through calcFeedAmount and passes the
 * plan to the view. The text helpers rely on deviceType, deviceId and context from initParam, so
 * initParam must run first. copyOriginalPlan returns a deep copy of a day list.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualDeviceFeedDifferentPlansPresenter extends BasePresenter<VirtualDeviceFeedDifferentPlansContract.Model, VirtualDeviceFeedDifferentPlansContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public int deviceType;
    /**
     * Parsed once by initParam and read only by getDeviceUrl; getPlan parses its own copy instead.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    public Context context;
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public VirtualDeviceFeedDifferentPlansPresenter(VirtualDeviceFeedDifferentPlansContract.Model model, VirtualDeviceFeedDifferentPlansContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }


    /**
     * deviceType is assigned before getPlan runs because getPlan and calcFeedAmount branch on it;
     * calling initParam again reloads both the cached data and the plan.
     */
    public void initParam(int deviceType, long deviceId, Context context) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.context = context;
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        getPlan();
    }

    public void getPlan() {
        // Parses a fresh object on every call, so the counts and totals written below change only
        // this copy, never the deviceRegularDataResult field.
        DeviceRegularDataResult result = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        DifferentFeedPlan multiFeedItem = null;
        // Type 9 reads the D3 section, 25 the D4sh section and 26 the D4h section; for any other
        // type multiFeedItem stays null and the view is not refreshed.
        if (deviceType == 9) {
            multiFeedItem = result.getResult().getD3().getDeviceDetail().getMultiFeedItem();
        } else if (deviceType == 25) {
            multiFeedItem = result.getResult().getD4sh().getDeviceDetail().getMultiFeedItem();
        } else if (deviceType == 26) {
            multiFeedItem = result.getResult().getD4h().getDeviceDetail().getMultiFeedItem();
        }
        if (multiFeedItem == null) {
            return;
        }
        // Totals are filled in before the plan reaches the view, so the view receives counts and
        // sums already set.
        calcFeedAmount(multiFeedItem.getFeedDailyList());
        mRootView.refreshFeederPlanContent(multiFeedItem);
    }

    /**
     * Writes derived values into each day in place: count is the number of items, then either two
     * sums or one sum depending on deviceType.
     */
    private void calcFeedAmount(List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        for (int i = 0; i < feedDailyList.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean feedDailyItem = feedDailyList.get(i);
            feedDailyItem.setCount(feedDailyItem.getItems().size());
            // Types 20 and 25 keep two amounts per item; for example, items with (amount1,
            // amount2) of (2, 1) and (3, 0) give count 2, totalAmount1 5 and totalAmount2 1.
            if (deviceType == 20 || deviceType == 25) {
                int amount1 = 0;
                int amount2 = 0;
                for (int j = 0; j < feedDailyItem.getItems().size(); j++) {
                    amount1 += feedDailyItem.getItems().get(j).getAmount1();
                    amount2 += feedDailyItem.getItems().get(j).getAmount2();
                }
                feedDailyItem.setTotalAmount1(amount1);
                feedDailyItem.setTotalAmount2(amount2);
            } else {
                // Every other type, 26 included, sums the single amount: items of 10 and 15 give
                // totalAmount 25.
                int totalAmount = 0;
                for (int j = 0; j < feedDailyItem.getItems().size(); j++) {
                    totalAmount += feedDailyItem.getItems().get(j).getAmount();
                }
                feedDailyItem.setTotalAmount(totalAmount);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; getPlan and initParam read through mApplication and
        // must not run after this.
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> feedDailyList, int dayIndex) {

    }

    /**
     * Type 9 appends the Unit_g string to the number, so 15 becomes 15 followed by that string.
     * Types 11 and 26 prefix "x " and format the amount with the factor from the record found by
     * deviceId. Any other type gives an empty string.
     */
    public String getAmountText(int amount) {
        if (deviceType == 9) {
            return amount + CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
        } else if (deviceType == 11) {
            return "x " + D4Utils.getAmountFormat(amount, D4Utils.getD4RecordByDeviceId(deviceId).getSettings().getFactor());
        } else if (deviceType == 26) {
            // The record for type 26 is looked up with a second argument of 1, while the
            // two-amount overload uses 0 for type 25.
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            return "x " + D4Utils.getAmountFormat(amount, d4shRecord.getSettings().getFactor());
        }
        return "";
    }

    /**
     * For types 26, 25 and 20, passes the record's factor1 and factor2 with both amounts and
     * deviceType to DeviceUtils.getTotalAmountFormat and prefixes "x ". Other types give an empty
     * string.
     */
    public String getAmountText(int amount1, int amount2) {
        if (deviceType == 26) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            return "x " + DeviceUtils.getTotalAmountFormat(d4shRecord.getSettings().getFactor1(),
                    amount1, d4shRecord.getSettings().getFactor2(), amount2, deviceType);
        } else if (deviceType == 25) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            return "x " + DeviceUtils.getTotalAmountFormat(d4shRecord.getSettings().getFactor1(),
                    amount1, d4shRecord.getSettings().getFactor2(), amount2, deviceType);
        } else if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            return "x " + DeviceUtils.getTotalAmountFormat(d4sRecord.getSettings().getFactor1(),
                    amount1, d4sRecord.getSettings().getFactor2(), amount2, deviceType);
        }
        return "";
    }

    /**
     * 配餐计划名称
     */
    public String getPlanName(int index) {
        // Index 0 is Sunday through 6 Saturday, the same order as getDayInWeekName; anything else
        // returns an empty string.
        switch (index) {
            case 0:
                return context.getString(R.string.Sunday_plan);
            case 1:
                return context.getString(R.string.Monday_plan);
            case 2:
                return context.getString(R.string.Tuesday_plan);
            case 3:
                return context.getString(R.string.Wednesday_plan);
            case 4:
                return context.getString(R.string.Thursday_plan);
            case 5:
                return context.getString(R.string.Friday_plan);
            case 6:
                return context.getString(R.string.Saturday_plan);
            default:
                return "";
        }
    }

    /**
     * 序列化深拷贝
     */
    public List<DifferentFeedPlan.FeedDailyListBean> copyOriginalPlan(List<DifferentFeedPlan.FeedDailyListBean> feedDaysPlan) {
        // The Gson round trip produces new objects for every day and item, so edits to the
        // returned list leave the argument untouched. The TypeToken keeps the element type, so
        // elements come back as FeedDailyListBean.
        Gson gson = new Gson();
        String json = gson.toJson(feedDaysPlan, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType());
        return gson.fromJson(json, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType());
    }

    public String getWeek(String week) {
        String weekName = "";
        // The Unit_week prefix is added only when the locale's country is CN; otherwise the result
        // is the day string alone.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            weekName = context.getResources().getString(R.string.Unit_week);
        }
        // Unlike the int helpers, this takes a one-based string: "1" is Sunday up to "6" Friday,
        // and every other value, not just "7", falls to Saturday. For example, "2" under a CN
        // locale gives Unit_week followed by Week_monday.
        switch (week) {
            case "1":
                weekName += context.getResources().getString(R.string.Week_sunday);
                break;
            case "2":
                weekName += context.getResources().getString(R.string.Week_monday);
                break;
            case "3":
                weekName += context.getResources().getString(R.string.Week_tuesday);
                break;
            case "4":
                weekName += context.getResources().getString(R.string.Week_wednesday);
                break;
            case "5":
                weekName += context.getResources().getString(R.string.Week_thursday);
                break;
            case "6":
                weekName += context.getResources().getString(R.string.Week_friday);
                break;
            default:
                weekName += context.getResources().getString(R.string.Week_saturday);
                break;
        }
        return weekName;
    }

    public String getDayInWeekName(int position) {
        // Position 0 is Sunday through 6 Saturday, and out-of-range positions give an empty
        // string. Here strings come from the stored context, not from casting the view.
        switch (position) {
            case 0:
                return context.getString(R.string.Sunday);
            case 1:
                return context.getString(R.string.Monday);
            case 2:
                return context.getString(R.string.Tuesday);
            case 3:
                return context.getString(R.string.Wednesday);
            case 4:
                return context.getString(R.string.Thursday);
            case 5:
                return context.getString(R.string.Friday);
            case 6:
                return context.getString(R.string.Saturday);
        }
        return "";
    }

    public String getDeviceUrl() {
        // Picks the section with the same type mapping as getPlan, using the data cached by
        // initParam. Returns null if that data is missing, the section has no share URL, or the
        // type is not 9, 25 or 26.
        if (deviceType == 9) {
            if (deviceRegularDataResult != null
                    && deviceRegularDataResult.getResult().getD3().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD3().getShareUrl().getUrl();
            }
        } else if (deviceType == 25) {
            if (deviceRegularDataResult != null
                    && deviceRegularDataResult.getResult().getD4sh().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4sh().getShareUrl().getUrl();
            }
        } else if (deviceType == 26) {
            if (deviceRegularDataResult != null
                    && deviceRegularDataResult.getResult().getD4h().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl();
            }
        }
        return null;
    }
}
