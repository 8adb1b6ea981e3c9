/*
 * MVP contract of the eating statistics screen. Its model offers two requests that take a
 * parameter map and return HttpResult replies, the same pair of calls that
 * FeedStatisticsContract's model declares. The view is refreshed piece by piece, and its chart
 * methods carry their date range together with a data or chart type.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface EatStatisticsContract {
    interface View extends IView {
        void refreshAllDevices(List<DeviceInfos> deviceInfoList);
        void refreshEatCompare(FeedOrEatCompareResult compareResult);
        void refreshEatTimesHistogram(FeedStatisticResult feedStatisticResult, String dateStr, String endDateStr, int dataType);
        /**
         * The isHasD4S flag arrives as an int, not as a boolean.
         */
        void refreshIsHasD4s(int isHasD4S);
        /**
         * Gets its range as two calendars, while the histogram refresh takes date strings.
         */
        void refreshStatistics(int dataType, Calendar start, Calendar end, List<BarChartData> barChartDataList, FeedStatisticsData statisticResult);
        void refreshWriting(List<FeedCopyWritingResult> copyWritingResultList);
    }

    interface Model extends IModel {
        Observable<HttpResult<FeedStatisticResult>> feedAndEatStatistic(Map<String, String> params);
        Observable<HttpResult<FeedOrEatCompareResult>> feedOrEatCompare(Map<String, String> params);
    }
}
