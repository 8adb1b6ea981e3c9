/*
 * Declares the p3 POST calls as a stateless Retrofit interface. Each call adds the fixed
 * Domain-Name header, sends the caller's map as URL query parameters with no body, and parses the
 * reply into HttpResult wrapping the declared type. Requests are sent only on subscription, and
 * failures arrive through onError. The statistic calls return lists of result models, while
 * sleepDetail returns a single model.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Device;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the p3 endpoints.
 */
public interface P3Service {
    @Headers("Domain-Name: tordavia")
    @POST("p3/deviceData")
    Observable<HttpResult<P3Record>> deviceDetail(@QueryMap Map<String, String> map);

    /**
     * link and p3Signup both parse into P3Device but call different paths.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/link")
    Observable<HttpResult<P3Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/signup")
    Observable<HttpResult<P3Device>> p3Signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * The payload is a List of boxed Integer, so its elements can be null; whatever is uploaded
     * must fit into query parameters because no body is sent.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/uploadData")
    Observable<HttpResult<List<Integer>>> uploadData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/findSn")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/calorieStatistic")
    Observable<HttpResult<List<CalorieStatisticResult>>> calorieStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/activityStatistic")
    Observable<HttpResult<List<ActivityStatisticResult>>> activityStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/sleepStatistic")
    Observable<HttpResult<List<SleepStatisticResult>>> sleepStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/sleepDetail")
    Observable<HttpResult<SleepDetailResult>> sleepDetail(@QueryMap Map<String, String> map);

    /**
     * The payload is the nested FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult, not the outer
     * FirmwareCheckUpdateRsp.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("p3/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * This is the only map here typed Map<String, Object>. Retrofit turns each value into a string
     * through its string conversion, which defaults to toString, so values must print in the form
     * the server expects, and null values still throw.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/deviceAllData")
    Observable<HttpResult<P3AllDataRsp>> deviceAllData(@QueryMap Map<String, Object> map);

    /**
     * upgradeReport answers with a String and is separate from upgradeCheck above; no order
     * between them is enforced here.
     */
    @Headers("Domain-Name: tordavia")
    @POST("p3/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);
}
