/*
 * Declares the d4s POST calls as a Retrofit interface, so Retrofit supplies the implementation at
 * runtime and there are no method bodies here. Every call is built the same way. The caller's map
 * becomes URL query parameters, the fixed Domain-Name header is added, and the reply is parsed
 * into HttpResult wrapping the declared payload type. Nothing is sent until the returned
 * Observable is subscribed, and each subscription sends a fresh request.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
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
 * Retrofit service for the d4s endpoints.
 */
public interface D4sService {
    @Headers("Domain-Name: tordavia")
    @POST("d4s/device_detail")
    Observable<HttpResult<D4sRecord>> d4sDeviceDetail(@QueryMap Map<String, String> map);

    /**
     * The payload type is String, so this call returns no model object; restoreDailyFeed below is
     * declared the same way apart from its path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/removeDailyFeed")
    Observable<HttpResult<String>> removeDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/restoreDailyFeed")
    Observable<HttpResult<String>> restoreDailyFeed(@QueryMap Map<String, String> map);

    /**
     * Unlike the String-typed calls, the payload here is parsed into a D4sDevice.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/link")
    Observable<HttpResult<D4sDevice>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupD4sStatus(@QueryMap Map<String, String> map);

    /**
     * The payload is a D4sDeviceStateRsp; as with every method here, an HTTP error status or a
     * body that fails to parse reaches the subscriber through onError rather than as a return
     * value.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/devicestate")
    Observable<HttpResult<D4sDeviceStateRsp>> getD4sDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityD4S(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/updateSettings")
    Observable<HttpResult<String>> d4sUpdateSettings(@QueryMap Map<String, String> map);

    /**
     * The payload is a boxed Integer, so a caller that unboxes it must be ready for null.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/resetDesiccant")
    Observable<HttpResult<Integer>> resetD4sDesiccant(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/cancelShare")
    Observable<HttpResult<String>> cancelD4sShare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/unlink")
    Observable<HttpResult<String>> d4sUnlink(@QueryMap Map<String, String> map);

    /**
     * The d4s OTA check parses into OtaCheckResult, while the d4sh service declares its ota_check
     * with OtaResult, so the two replies are not the same type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/cancelInvent")
    Observable<HttpResult<String>> d4sCancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/shareremove")
    Observable<HttpResult<String>> d4sShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/addInvent")
    Observable<HttpResult<String>> d4sAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/shareopen")
    Observable<HttpResult<String>> d4sShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD4sShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/getDifferentPlan")
    Observable<HttpResult<DifferentFeedPlan>> getD4sDifferentPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/dailyFeeds")
    Observable<HttpResult<D4sDailyFeeds>> dailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/cancelRealtimeFeed")
    Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> map);

    /**
     * The payload is a map from string keys to D4sEatStatisticRsp, and the keys come from the
     * server reply.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/eatStatistic")
    Observable<HttpResult<Map<String, D4sEatStatisticRsp>>> eatStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/foodNoRemind")
    Observable<HttpResult<String>> foodNoRemind(@QueryMap Map<String, String> map);

    /**
     * removeRecord and removeFeedRecord below post to the same path with the same parameter type,
     * so equal maps produce identical requests.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/removeRecord")
    Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/addedFood")
    Observable<HttpResult<String>> addedFood(@QueryMap Map<String, String> map);

    /**
     * otaStatus, otaStart and otaReset below share the d4s prefix with otaCheck; no call order
     * among them is enforced here.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4s/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/saveFeed")
    Observable<HttpResult<String>> saveD4sFeed(@QueryMap Map<String, String> map);
}
