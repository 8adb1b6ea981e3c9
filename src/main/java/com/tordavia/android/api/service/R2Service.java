/*
 * Declares the r2 device calls as a Retrofit interface. Each method POSTs to a relative path under
 * r2/ and copies every entry of the caller's map into the URL query string, so the request body
 * stays empty. Every call carries the fixed header Domain-Name: tordavia and yields an RxJava 2
 * Observable of a typed HttpResult, so an RxJava 2 call adapter must be registered when Retrofit
 * builds the interface.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Device;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2StatisticInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the r2 endpoints.
 */
public interface R2Service {
    /**
     * Paths have no leading slash, so they resolve beneath the base URL's own path, and Retrofit
     * requires that base URL to end in a slash.
     */
    @Headers("Domain-Name: tordavia")
    @POST("r2/deviceData")
    Observable<HttpResult<R2Record>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/link")
    Observable<HttpResult<R2Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/signup")
    Observable<HttpResult<R2Device>> r2Signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * The result type SnResult comes from the k3 model package, not the r2 one.
     */
    @Headers("Domain-Name: tordavia")
    @POST("r2/findSn")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/statistic")
    Observable<HttpResult<R2StatisticInfo>> statistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("r2/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);
}
