/*
 * MVP contract of the sleep statistics screen, with the same shape as ActivityStatisticsContract.
 * The model fetches statistics, a comparison and a rank, each from a parameter map into an
 * HttpResult. The view gets matching refreshes plus device, pet and copy-writing lists, and
 * refreshStatistics is overloaded, so callers pick the form by its argument types.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRank;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface SleepStatisticsContract {
    interface View extends IView {
        void refreshAllDevices(List<DeviceInfos> deviceInfos, List<DeviceCard> deviceCards, String petId);
        void refreshPets(List<Pet> pets);
        void refreshSleepCompareResult(SleepStatisticsCompareResult result);
        void refreshSleepStatisticsRank(SleepStatisticsRank sleepStatisticsRank, int month, int day);
        /**
         * Bar-chart form: one bar list over the calendar range, with a time type in addition to
         * the data type.
         */
        void refreshStatistics(int dataType, Calendar startTime, Calendar endTime, List<BarChartData> monthList, int timeType);
        /**
         * Nested-list form: integer series and goal-comparison series with three float totals,
         * passed in the order all, light sleep, deep sleep.
         */
        void refreshStatistics(int dataType, Calendar startTime, Calendar endTime, List<List<Integer>> integers, List<List<Integer>> goalContrast, float allTime, float lightSleep, float deepSleep);
        void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResults);
    }

    interface Model extends IModel {
        Observable<HttpResult<SleepStatisticsResult>> getSleepStatisticsData(Map<String, String> params);
        Observable<HttpResult<SleepStatisticsCompareResult>> getSleepStatisticsCompareData(Map<String, String> params);
        Observable<HttpResult<SleepStatisticsRank>> getSleepStatisticsRank(Map<String, String> params);
    }
}
