/*
 * Contract of the walk statistics screen in the MVP layout. The Model fetches period statistics,
 * the walk route and today's summaries, each as an Observable of HttpResult. The View receives the
 * results as chart data, a route, a daily summary and writing cards.
 */
package com.tordavia.android.activities.statistics.contract;

import android.text.SpannableString;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.WalkPetTodayData;
import com.tordavia.android.activities.statistics.mode.WalkRouteResult;
import com.tordavia.android.activities.statistics.mode.WalkStatisticsResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface WalkPetStatisticsContract {
    interface View extends IView {
        /**
         * The two overloads differ only in the chart data. This one takes prepared BarChartData
         * bars and a whole-number average.
         */
        void refreshStatistics(int type, Calendar beginTime, Calendar endTime, List<BarChartData> chartDatas, int averageValue);
        /**
         * This one takes raw rows of integers, a float average and formatted tip lines in
         * avgTipsList.
         */
        void refreshStatistics(int type, Calendar beginTime, Calendar endTime, List<List<Integer>> dataList, float averageValue, List<SpannableString> avgTipsList);
        void refreshTodayData(WalkPetTodayData walkPetTodayData);
        void refreshWalkRoute(WalkRouteResult walkRouteResult);
        void refreshWriting(List<FeedCopyWritingResult> list);
    }

    interface Model extends IModel {
        Observable<HttpResult<WalkStatisticsResult>> getWalkStatisticsData(Map<String, String> params);
        Observable<HttpResult<WalkRouteResult>> getWalkRouteData();
        /**
         * Returns a list while refreshTodayData takes a single WalkPetTodayData, so one entry must
         * be picked before the View gets it.
         */
        Observable<HttpResult<List<WalkPetTodayData>>> getWalkTodayData();
    }
}
