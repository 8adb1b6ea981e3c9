/*
 * Declares the HTTP calls the app makes for the t7lite device and the home refresh, and Retrofit
 * builds the implementation from the annotations. Every method is a POST with the same Domain-Name
 * header. All but one pass their parameters as a string map. Each returns an RxJava Observable
 * that emits the server's HttpResult wrapper around the typed payload, so the caller subscribes to
 * send the request and reads the payload from the wrapper.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the t7lite endpoints.
 */
public interface T7LiteService {
    @Headers("Domain-Name: tordavia")
    @POST("t7lite/device_detail")
    Observable<HttpResult<T7Record>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/link")
    Observable<HttpResult<T7Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/devicestate")
    Observable<HttpResult<T7DeviceStateRsp>> getDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/sandTrayList")
    Observable<HttpResult<PackageListResult>> sandTrayList(@QueryMap Map<String, String> map);

    /**
     * The payload is typed as plain String, as for unlink, controlDevice, cancelShare,
     * updateDeviceSettings and addInvent, so whatever the server returns there reaches the caller
     * as text.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t7lite/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    /**
     * The path is under discovery rather than t7lite, yet it is called through this service with
     * the same header.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * With no parameters, this POST sends neither a query string nor a body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t7lite/getCopywritingGifVideo")
    Observable<HttpResult<T7CopyWritingGifVideoResult>> getCopyWritingGifVideo();

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/cancelShare")
    Observable<HttpResult<String>> cancelShare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7lite/addInvent")
    Observable<HttpResult<String>> addInvent(@QueryMap Map<String, String> map);
}
