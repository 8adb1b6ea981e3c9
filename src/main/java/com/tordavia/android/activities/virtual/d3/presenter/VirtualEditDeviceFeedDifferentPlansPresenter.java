/*
 * Presenter for editing per-weekday feeding plans of a virtual device. initParam stores the device
 * type and id and parses saved device data from shared preferences with fastjson. The amount
 * formatters branch on that type, and types 11 and 20 read per-device records by id. Before
 * editing, copyOriginalPlan makes a separate copy of the plan, and checkFeederPlanItems later
 * compares the edited list with that copy to detect changes. Plan and day names cast mRootView to
 * Context, so the view must be a Context.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.virtual.d3.contract.VirtualEditDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualEditDeviceFeedDifferentPlansPresenter extends BasePresenter<VirtualEditDeviceFeedDifferentPlansContract.Model, VirtualEditDeviceFeedDifferentPlansContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public int deviceType;
    public long deviceId;
    public DeviceRegularDataResult deviceRegularDataResult;

    @Inject
    public VirtualEditDeviceFeedDifferentPlansPresenter(VirtualEditDeviceFeedDifferentPlansContract.Model model, VirtualEditDeviceFeedDifferentPlansContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before getDeviceUrl and the getAmountText overloads, which read deviceType,
     * deviceId and deviceRegularDataResult. The string stored under VIRTUAL_DEVICE_DATA is parsed
     * into DeviceRegularDataResult.
     */
    public void initParam(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        String virtualDeviceDatas = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(virtualDeviceDatas, DeviceRegularDataResult.class);
    }

    public String getDeviceUrl() {
        // Returns the D3 share URL only when parsed data exists and its share URL object is
        // present. Otherwise it returns null.
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD3().getShareUrl() != null) {
            return deviceRegularDataResult.getResult().getD3().getShareUrl().getUrl();
        }
        return null;
    }

    /**
     * Type 9 appends the Unit_g string to the number, so 20 gives "20" followed by that unit. Type
     * 11 looks up the stored D4Record for deviceId and uses its factor for both the number and the
     * unit. Every other type returns an empty string.
     */
    public String getAmountText(int amount) {
        // 9: D3 feeder, 11: D4 feeder
        switch (deviceType) {
            case 9:
                return amount + CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
            case 11:
                D4Record record = D4Utils.getD4RecordByDeviceId(deviceId);
                // The unit helper takes mRootView cast to Context, which again requires the view
                // to be a Context.
                return D4Utils.getAmountFormat(amount, record.getSettings().getFactor())+D4Utils.getD4AmountUnit((Context) mRootView, amount, record.getSettings().getFactor());
            default:
                return "";
        }

    }

    /**
     * Overload for two bins. Only type 20 formats type1 and type2, using factor1 and factor2 from
     * the D4sRecord stored for deviceId. Every other type gets an empty string.
     */
    public String getAmountText(Context context, int type1, int type2) {
        // 20: D4s feeder with two food bins
        switch (deviceType) {
            case 20:
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                return DeviceUtils.getTotalAmountFormatDesc(context, d4sRecord.getSettings().getFactor1(), type1, d4sRecord.getSettings().getFactor2(), type2, deviceType);
            default:
                return "";
        }

    }

    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> dailyList) {
    }

    /**
     * Recomputes each day's derived fields from its items. count becomes the number of items.
     * Totals are int sums of item amounts. Type 20 keeps separate per-bin totals instead of one,
     * so items with amount1 10 and 5 and amount2 0 and 8 give totalAmount1 15 and totalAmount2 8.
     */
    private void calcFeedAmount(List<DifferentFeedPlan.FeedDailyListBean> dailyList) {
        for (int k = 0; k < dailyList.size(); k++) {
            DifferentFeedPlan.FeedDailyListBean dailyDate = dailyList.get(k);
            dailyDate.setCount(dailyDate.getItems().size());
            if (deviceType != 20) {
                int totalAmount = 0;
                for (int i = 0; i < dailyDate.getItems().size(); i++) {
                    totalAmount = totalAmount + dailyDate.getItems().get(i).getAmount();
                }
                dailyDate.setTotalAmount(totalAmount);
            } else {
                int totalAmount1 = 0;
                int totalAmount2 = 0;
                for (int i = 0; i < dailyDate.getItems().size(); i++) {
                    totalAmount1 = totalAmount1 + dailyDate.getItems().get(i).getAmount1();
                    totalAmount2 = totalAmount2 + dailyDate.getItems().get(i).getAmount2();
                }
                dailyDate.setTotalAmount1(totalAmount1);
                dailyDate.setTotalAmount2(totalAmount2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Maps a weekday index onto a plan title: 0 is Sunday and 1 to 6 are Monday to Saturday. Any
     * other index gives an empty string.
     */
    public String getPlanName(int i) {
        switch (i) {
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
            case 0:
                return ((Context) mRootView).getString(R.string.Sunday_plan);
            default:
                return "";
        }
    }

    /**
     * Uses the same index scheme as getPlanName but returns the plain day name.
     */
    public String getDayInWeekName(int i) {
        switch (i) {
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
            case 0:
                return ((Context) mRootView).getString(R.string.Sunday);
            default:
                return "";
        }
    }

    /**
     * Compares edited and original days by position and returns true at the first difference. The
     * order is repeats, suspended flag, total, per-bin totals for type 20, count, then items. The
     * original list must be at least as long as the edited one, since both are read at index i. An
     * empty edited list returns false.
     */
    public boolean checkFeederPlanItems(List<DifferentFeedPlan.FeedDailyListBean> dailyDatas, List<DifferentFeedPlan.FeedDailyListBean> dailyDatasOrigination) {
        for (int i = 0; i < dailyDatas.size(); i++) {
            if (!dailyDatas.get(i).getRepeats().equals(dailyDatasOrigination.get(i).getRepeats())) {
                return true;
            }
            if (dailyDatas.get(i).getSuspended() != dailyDatasOrigination.get(i).getSuspended()) {
                return true;
            }
            if (dailyDatas.get(i).getTotalAmount() != dailyDatasOrigination.get(i).getTotalAmount()) {
                return true;
            }
            // Per-bin totals are checked only for type 20, the same case in which calcFeedAmount
            // fills them.
            if (deviceType == 20){
                if (dailyDatas.get(i).getTotalAmount1() != dailyDatasOrigination.get(i).getTotalAmount1()) {
                    return true;
                }
                if (dailyDatas.get(i).getTotalAmount2() != dailyDatasOrigination.get(i).getTotalAmount2()) {
                    return true;
                }
            }
            if (dailyDatas.get(i).getCount() != dailyDatasOrigination.get(i).getCount()) {
                return true;
            }
            if (checkItems(dailyDatas.get(i).getItems(), dailyDatasOrigination.get(i).getItems())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A size difference counts as a change by itself. Otherwise items are paired by index and
     * compared by time, name and amount. For example, originals at times 480 and 1080 against a
     * single edited item at 480 return true from the size check alone.
     */
    private boolean checkItems(List<FeederPlanItem> items, List<FeederPlanItem> itemsOrigin) {
        if (items != null && itemsOrigin != null) {
            if (items.size() != itemsOrigin.size()) {
                return true;
            }
            for (int i = 0; i < items.size(); i++) {
                FeederPlanItem feederPlanItem = items.get(i);
                FeederPlanItem originItem = itemsOrigin.get(i);
                if (feederPlanItem.getTime() != originItem.getTime() || !feederPlanItem.getName().equals(originItem.getName()) || feederPlanItem.getAmount() != originItem.getAmount()) {
                    return true;
                }
            }
            return false;
        }
        // a missing item list counts as changed
        return true;
    }

    /**
     * Writes the list to JSON with Gson and parses it back, producing new day and item objects.
     * Later edits to the returned list leave the input untouched, which keeps it usable as the
     * baseline for checkFeederPlanItems.
     */
    public List<DifferentFeedPlan.FeedDailyListBean> copyOriginalPlan(List<DifferentFeedPlan.FeedDailyListBean> itemsOrigin) {
        Gson gson = new Gson();
        String itemsJson = gson.toJson(itemsOrigin, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType());
        return gson.fromJson(itemsJson, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType());
    }
}
