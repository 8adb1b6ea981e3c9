/*
 * MVP contract of the feeding statistics screen. The model has four requests, each taking a
 * parameter map and returning an HttpResult: the two feed-and-eat calls it shares with
 * EatStatisticsContract's model, a day comparison of eating, and the pets for health feedings. The
 * view is refreshed in parts; its histogram refresh takes dates as strings, while the statistics
 * refresh takes calendars.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.EatDayCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface FeedStatisticsContract {
    interface View extends IView {
        void refreshAllDevices(List<DeviceInfos> deviceInfoList);
        void refreshFeedAmount(FeedOrEatCompareResult feedOrEatCompareResult);
        void refreshFeedCopiesHistogram(FeedStatisticResult feedStatisticResult, String startDate, String endDate, int chartType);
        void refreshHealthFeedings(List<MyOwnPetsRsp.MyOwnPetsResult> petsList);
        void refreshStatistics(int dataType, Calendar startCalendar, Calendar endCalendar, List<BarChartData> barChartDataList, FeedStatisticsData feedStatisticsData);
        void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResults);
    }

    interface Model extends IModel {
        Observable<HttpResult<FeedStatisticResult>> feedAndEatStatistic(Map<String, String> params);
        Observable<HttpResult<FeedOrEatCompareResult>> feedOrEatCompare(Map<String, String> params);
        /**
         * The EatDayCompareResult reply has no matching refresh method in this view.
         */
        Observable<HttpResult<EatDayCompareResult>> getEatDayCompare(Map<String, String> params);
        /**
         * The reply wraps the result list directly in HttpResult instead of the whole
         * MyOwnPetsRsp, and refreshHealthFeedings takes the same element type.
         */
        Observable<HttpResult<List<MyOwnPetsRsp.MyOwnPetsResult>>> getHealthFeedings(Map<String, String> params);
    }
}
