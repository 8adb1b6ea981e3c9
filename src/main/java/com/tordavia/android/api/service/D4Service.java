/*
 * Declares the Retrofit calls for one device type whose paths all sit under the d4 prefix. Each
 * method posts the caller's string map as URL-encoded query parameters with an empty body. It
 * returns a cold RxJava Observable wrapping HttpResult, so the request is made on subscription and
 * again on each resubscription. The calls group into linking and signup, state and settings, OTA,
 * sharing, daily feeds and plans. The interface holds no shared state and requires no call order,
 * so any workflow across these groups is driven by the caller.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the d4 endpoints.
 */
public interface D4Service {
    /**
     * Every method here sends the same fixed Domain-Name header, and a method added without the
     * annotation is built without that header. A null map, or a null key or value in it, makes
     * Retrofit throw IllegalArgumentException while building the request, before anything is sent.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/device_detail")
    Observable<HttpResult<D4Record>> d4DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/saveRepeats")
    Observable<HttpResult<String>> saveD4Repeats(@QueryMap Map<String, String> map);

    /**
     * removeDailyFeed and restoreDailyFeed are separate routes that return only a String. Neither
     * returns the updated feeds, which dailyFeed reads as D4DailyFeeds.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/removeDailyFeed")
    Observable<HttpResult<String>> removeDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/restoreDailyFeed")
    Observable<HttpResult<String>> restoreDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/link")
    Observable<HttpResult<D4Device>> d4Link(@QueryMap Map<String, String> map);

    /**
     * The signup status payload here is D4SignupStatusResult, not the DeviceSignupResult used by
     * CozyService and D2Service, so code shared across those services cannot assume one result
     * type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/signup_status")
    Observable<HttpResult<D4SignupStatusResult>> signupD4Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/devicestate")
    Observable<HttpResult<D4DeviceStateRsp>> getD4DeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityD4(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/updateSettings")
    Observable<HttpResult<String>> d4UpdateSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/resetDesiccant")
    Observable<HttpResult<Integer>> resetD4Desiccant(@QueryMap Map<String, String> map);

    /**
     * Here the OTA check decodes OtaCheckResult, as in CozyService and D2Service, whereas
     * D4hService decodes OtaResult for its check.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/cancelShare")
    Observable<HttpResult<String>> cancelD4Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/unlink")
    Observable<HttpResult<String>> d4Unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/cancelInvent")
    Observable<HttpResult<String>> d4CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/shareremove")
    Observable<HttpResult<String>> d4ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/addInvent")
    Observable<HttpResult<String>> d4AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/shareopen")
    Observable<HttpResult<String>> d4ShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD4ShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * Plans come back in two shapes: this call decodes a DifferentFeedPlan, while getD4Plan below
     * decodes the FeederPlan type shared with D2Service.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/getDifferentPlan")
    Observable<HttpResult<DifferentFeedPlan>> getD4DifferentPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/dailyFeeds")
    Observable<HttpResult<D4DailyFeeds>> dailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/cancelRealtimeFeed")
    Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> map);

    /**
     * The statistic payload is an untyped Map<String, Object>, so each value arrives as whatever
     * the response converter picks for that JSON value and must be checked or cast by the caller.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/feedStatistic")
    Observable<HttpResult<Map<String, Object>>> feedStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/addedFood")
    Observable<HttpResult<String>> addedFood(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/removeFeedRecord")
    Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/saveFeed")
    Observable<HttpResult<String>> saveD4Feed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/getPlan")
    Observable<HttpResult<FeederPlan>> getD4Plan(@QueryMap Map<String, String> map);

    /**
     * Suspend and restore are separate endpoints that return only a String payload, so the
     * resulting plan is not returned and would have to be reread through getD4Plan.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4/suspendPlan")
    Observable<HttpResult<String>> suspendD4Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/restorePlan")
    Observable<HttpResult<String>> restoreD4Plan(@QueryMap Map<String, String> map);
}
