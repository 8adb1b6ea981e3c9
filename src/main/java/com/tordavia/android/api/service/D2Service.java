/*
 * Binds another device family's server calls to relative POST paths, mostly under feedermini with
 * some under d2, d3 and account. Every method posts its string map as URL query parameters with an
 * empty body and returns an RxJava Observable of HttpResult around the decoded payload. Nothing is
 * sent before subscribing, and each subscription sends the request again. The plan is read through
 * feedermini/getD2Plan as a FeederPlan, while saving, suspending and restoring it go to separate
 * d2 paths. The interface itself holds no state and imposes no order.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.d2.mode.D2DailyFeeds;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the d2 endpoints.
 */
public interface D2Service {
    @Headers("Domain-Name: tordavia")
    @POST("feedermini/device_detail")
    Observable<HttpResult<D2Record>> d2DeviceDetail(@QueryMap Map<String, String> map);

    /**
     * Although declared here, this path is under the d3 prefix, so the request reaches the d3
     * route with whatever map the caller passes.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/saveRepeats")
    Observable<HttpResult<String>> saveRepeats(@QueryMap Map<String, String> map);

    /**
     * The d2 prefix is used only by this call and by link, saveD2Plan, stopFeeding, suspendD2Plan,
     * restoreD2Plan, getFeedsList and cancelD2Share. All other calls here except saveRepeats and
     * signup go to feedermini.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d2/verifyLegalityD2")
    Observable<HttpResult<String>> verifyLegalityD2(@QueryMap Map<String, String> map);

    /**
     * This is the same account/signup path as CozyService.signup, decoded into DeviceSignupResult,
     * so an account signup through either interface is the same HTTP request.
     */
    @Headers("Domain-Name: tordavia")
    @POST("account/signup")
    Observable<HttpResult<DeviceSignupResult>> signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/signup_status")
    Observable<HttpResult<DeviceSignupResult>> signupStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/link")
    Observable<HttpResult<D2Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/getD2Plan")
    Observable<HttpResult<FeederPlan>> getD2Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/devicestate")
    Observable<HttpResult<D2DeviceState>> deviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/saveD2Plan")
    Observable<HttpResult<String>> saveD2Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/cancelInvent")
    Observable<HttpResult<String>> d2CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/shareremove")
    Observable<HttpResult<String>> shareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/addInvent")
    Observable<HttpResult<String>> d2AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/shareopen")
    Observable<HttpResult<String>> shareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD2ShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/stopFeeding")
    Observable<HttpResult<String>> stopFeeding(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/suspendD2Plan")
    Observable<HttpResult<String>> suspendD2Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/restoreD2Plan")
    Observable<HttpResult<String>> restoreD2Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * Unlike most calls here, which return a String or a single object, this one decodes a list of
     * D2DailyFeeds.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d2/getFeedsList")
    Observable<HttpResult<List<D2DailyFeeds>>> getFeedsList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/cancelD2Share")
    Observable<HttpResult<String>> cancelD2Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * The desiccant reset is the only call here whose payload is declared Integer, so the response
     * converter must read a number for it. D4Service and D4hService also decode Integer for their
     * desiccant resets.
     */
    @Headers("Domain-Name: tordavia")
    @POST("feedermini/desiccant_reset")
    Observable<HttpResult<Integer>> resetDesiccant(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feedermini/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);
}
