/*
 * Declares the device's HTTP calls as a Retrofit interface. Each method is a POST to a path
 * relative to the base URL, and its response body is parsed into an HttpResult wrapping the listed
 * type. The calls return RxJava Observables, so a request is only sent when a caller subscribes,
 * and the presenters choose the threads. Every method sends the same Domain-Name header, and all
 * but one take a map of parameters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.net;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.api.http.HttpResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the t7 endpoints (the T7 camera litter box), laid out like T6Service.
 */
public interface T7Service {
    @Headers("Domain-Name: tordavia")
    @POST("t7/device_detail")
    Observable<HttpResult<T7Record>> t7DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/link")
    Observable<HttpResult<T7Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupT7Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/devicestate")
    Observable<HttpResult<T7DeviceStateRsp>> getT7DeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/sandTrayList")
    Observable<HttpResult<PackageListResult>> sandTrayList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/uploadUnreliableVideo")
    Observable<HttpResult<String>> uploadT7UnreliableVideo(@QueryMap Map<String, String> map);

    /**
     * This path sits outside the t7/ prefix that the rest of the interface uses, although the
     * response type and header follow the same pattern.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getT7RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * This is the only call without parameters, so the request is identical each time.
     * T7HomePresenter keeps its result in T7DataUtils and asks again only while that cache is
     * empty.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t7/getCopywritingGifVideo")
    Observable<HttpResult<T7CopyWritingGifVideoResult>> getCopyWritingGifVideo();

    @Headers("Domain-Name: tordavia")
    @POST("t7/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/ignoreState")
    Observable<HttpResult<String>> ignoreT7State(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/cancelShare")
    Observable<HttpResult<String>> cancelT7Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/addInvent")
    Observable<HttpResult<String>> addInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/cloud/bind/device")
    Observable<HttpResult<String>> t7CloudBindDevice(@QueryMap Map<String, String> map);

    /**
     * Has the same parameter and response shape as t7CloudBindDevice, but posts under the w7h/
     * prefix.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/cloud/bind/device")
    Observable<HttpResult<String>> w7hCloudBindDevice(@QueryMap Map<String, String> map);

    /**
     * This call and getDeviceServiceInfo both parse into CloudService and differ only in their
     * endpoint path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t7/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/getDeviceServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);

    /**
     * This call and deleteRecord take Map<String, Object>, and Retrofit turns each value into a
     * string with toString, so callers can put numbers in directly. A null value makes Retrofit
     * throw an exception instead of sending the request.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t7/getFullVideoList")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/deleteRecord")
    Observable<HttpResult<String>> deleteRecord(@QueryMap Map<String, Object> map);
}
