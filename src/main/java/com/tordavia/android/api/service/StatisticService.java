/*
 * Declares the pet statistics calls for Retrofit: weight, feeding, drinking, toilet, sleep,
 * activity and walk data, plus ranks, comparisons and copywriting. Each method POSTs to a relative
 * path whose prefix varies (pet/, statistic/, ctw3/, d3/, feederchart/, t3/, walkpet/, p3/). Each
 * sends the fixed header Domain-Name: tordavia and puts the caller's map into the URL query string
 * while the body stays empty. Results come back as RxJava 2 Observables of HttpResult, and each
 * method's generic signature is the type the converter deserializes the payload into.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.statistics.mode.ActivityStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRank;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsResult;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.EatDayCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRank;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsResult;
import com.tordavia.android.activities.statistics.mode.StatisticsHome;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.mode.WalkPetTodayData;
import com.tordavia.android.activities.statistics.mode.WalkRouteResult;
import com.tordavia.android.activities.statistics.mode.WalkStatisticsResult;
import com.tordavia.android.activities.statistics.mode.WeightAdviceResult;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightCompareResult;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the statistic endpoints.
 */
public interface StatisticService {
    /**
     * Posts to the bare pet/data_picker path. The data_picker methods in T5Service and T6Service
     * instead append start and end days as extra path segments.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_picker")
    Observable<HttpResult<List<CountBean>>> dataPicker(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/data_drink_graph")
    Observable<HttpResult<DataDrinkGraphResult>> getDataDrinkGraph(@QueryMap Map<String, String> map);

    /**
     * Posts under ctw3/ but reads the payload into ToiletCompareResult, the same class
     * toiletCompare uses, so a change to that class affects both the drink and toilet comparisons.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getDrinkCompare")
    Observable<HttpResult<ToiletCompareResult>> drinkCompare(@QueryMap Map<String, String> map);

    /**
     * Uses the d3/ prefix, while the two feeding comparisons below use feederchart/.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/feedAndEatStatistic")
    Observable<HttpResult<FeedStatisticResult>> feedAndEatStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feederchart/feedOrEatCompare")
    Observable<HttpResult<FeedOrEatCompareResult>> feedOrEatCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feederchart/getEatDayCompare")
    Observable<HttpResult<EatDayCompareResult>> getEatDayCompare(@QueryMap Map<String, String> map);

    /**
     * The list element is MyOwnPetsRsp.MyOwnPetsResult, a pet-list response type, not one of the
     * statistics model classes.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/healthfeedings")
    Observable<HttpResult<List<MyOwnPetsRsp.MyOwnPetsResult>>> getHealthFeedings(@QueryMap Map<String, String> map);

    /**
     * The sleep rank list, data, comparison and rank are four separate statistic/ endpoints, each
     * with its own result class.
     */
    @Headers("Domain-Name: tordavia")
    @POST("statistic/getSleepStatisticsRankList")
    Observable<HttpResult<SleepStatisticsRankList>> getSleepStatisticsRankList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getSleepStatisticsData")
    Observable<HttpResult<SleepStatisticsResult>> getSleepStatisticsData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getSleepStatisticsCompareData")
    Observable<HttpResult<SleepStatisticsCompareResult>> getSleepStatisticsCompareData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getSleepStatisticsRank")
    Observable<HttpResult<SleepStatisticsRank>> getSleepStatisticsRank(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getActivityStatisticsRankList")
    Observable<HttpResult<ActivityStatisticsRankList>> getActivityStatisticsRankList(@QueryMap Map<String, String> map);

    /**
     * Weight records are spread over prefixes: deletion and reads use pet/, while
     * updateWeightRecord posts to statistic/.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/deleteWeightRecord")
    Observable<HttpResult<String>> deleteWeightRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/weightRecord")
    Observable<HttpResult<List<WeightRecordResult>>> getPetWeightRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/toiletStatistic")
    Observable<HttpResult<ToiletStatisticResult>> toiletStatistic(@QueryMap Map<String, String> map);

    /**
     * This ToiletCompareResult is imported from statistics.mode. T4Service.getToiletCompare
     * returns a different class with the same simple name, so the two are not interchangeable.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/toiletCompare")
    Observable<HttpResult<ToiletCompareResult>> toiletCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("walkpet/getWalkStatisticsData")
    Observable<HttpResult<WalkStatisticsResult>> getWalkStatisticsData(@QueryMap Map<String, String> map);

    /**
     * This method and getWalkTodayData take no arguments, so the POST has no query string and an
     * empty body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("walkpet/getWalkRouteData")
    Observable<HttpResult<WalkRouteResult>> getWalkRouteData();

    @Headers("Domain-Name: tordavia")
    @POST("walkpet/todaydata")
    Observable<HttpResult<List<WalkPetTodayData>>> getWalkTodayData();

    @Headers("Domain-Name: tordavia")
    @POST("pet/weightCompare")
    Observable<HttpResult<WeightCompareResult>> getWeightCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/updateWeightRecord")
    Observable<HttpResult<String>> updateWeightRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/weightChart")
    Observable<HttpResult<WeightChartData>> getWeightChart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/weightAdvice")
    Observable<HttpResult<WeightAdviceResult>> getWeightAdvice(@QueryMap Map<String, String> map);

    /**
     * Activity data is read from p3/activityStatistic, while the activity comparison, rank and
     * rank-list calls sit under statistic/.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/activityStatistic")
    Observable<HttpResult<ActivityStatisticsResult>> getActivityStatisticsData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getActivityStatisticsCompareData")
    Observable<HttpResult<ActivityStatisticsCompareResult>> getActivityStatisticsCompareData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("statistic/getActivityStatisticsRank")
    Observable<HttpResult<ActivityStatisticsRank>> getActivityStatisticsRank(@QueryMap Map<String, String> map);

    /**
     * The payload is a HashMap from string keys to lists of FeedCopyWritingResult. Because the
     * signature names the concrete HashMap class, the converter must build that exact type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("statistic/getCopywriting")
    Observable<HttpResult<HashMap<String, List<FeedCopyWritingResult>>>> getCopywriting(@QueryMap Map<String, String> map);

    /**
     * Returns one StatisticsHome object, and its only input is the caller's query map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("statistic/getStatisticsHome")
    Observable<HttpResult<StatisticsHome>> getStatisticsHome(@QueryMap Map<String, String> map);
}
