/*
 * MVP contract of the activity statistics screen. The model makes three requests, each taking a
 * parameter map and returning an HttpResult: the statistics, a comparison and a rank. The view's
 * refresh methods for devices, pets and copy-writing have no matching request in this model, and
 * the statistics reply reaches the view as bar-chart data rather than as its own type.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRank;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsResult;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface ActivityStatisticsContract {
    interface View extends IView {
        void refreshActivityCompareResult(ActivityStatisticsCompareResult result);
        /**
         * The month and day are passed next to the rank object instead of inside it.
         */
        void refreshActivityStatisticsRank(ActivityStatisticsRank activityStatisticsRank, int month, int day);
        /**
         * Device info and device cards arrive together in one call, along with a pet id.
         */
        void refreshAllDevices(List<DeviceInfos> deviceInfos, List<DeviceCard> deviceCards, String petId);
        void refreshPets(List<Pet> pets);
        /**
         * Takes two calendars, today and the current day, with the bar data and a maximum count.
         */
        void refreshStatistics(int dataType, Calendar today, Calendar currentDay, List<BarChartData> data, int maxCount);
        void refreshWriting(List<FeedCopyWritingResult> data);
    }

    interface Model extends IModel {
        Observable<HttpResult<ActivityStatisticsResult>> getActivityStatisticsData(Map<String, String> params);
        Observable<HttpResult<ActivityStatisticsCompareResult>> getActivityStatisticsCompareData(Map<String, String> params);
        Observable<HttpResult<ActivityStatisticsRank>> getActivityStatisticsRank(Map<String, String> params);
    }
}
