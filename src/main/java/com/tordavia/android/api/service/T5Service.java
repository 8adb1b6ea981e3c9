/*
 * Declares the t5 device calls for Retrofit, and reads most results into the t6 model classes
 * (T6Record, T6Device, T6DeviceStateRsp, T6EventResInfo and others), so a change to those classes
 * reaches both this interface and T6Service. Each method POSTs with the fixed Domain-Name:
 * tordavia header, and its map entries become URL query parameters while the body stays empty.
 * Some maps are typed Map<String, Object>, and Retrofit turns their values into text through its
 * string converter, by default toString. Besides t5/ paths, it holds pet/data_picker and the t7/
 * and w7h/ cloud bind calls.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the t5 endpoints.
 */
public interface T5Service {
    /**
     * Returns T6Record even though the path is t5/device_detail.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/device_detail")
    Observable<HttpResult<T6Record>> t5DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/link")
    Observable<HttpResult<T6Device>> link(@QueryMap Map<String, String> map);

    /**
     * Reads SignupStatusResult, the same type T6Service.signupT6Status returns.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupT5Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/devicestate")
    Observable<HttpResult<T6DeviceStateRsp>> getT5DeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getDownPosGifs")
    Observable<HttpResult<List<String>>> getT5DownPosGifs(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    /**
     * otaCheck, otaStatus, otaStart and otaReset are independent endpoints, and nothing here
     * orders them, so sequencing them is left to the caller.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/ota_check")
    Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getFixTimeSetting")
    Observable<HttpResult<List<TimingResult>>> getT5FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/deletePicture")
    Observable<HttpResult<String>> deleteShitPicture(@QueryMap Map<String, String> map);

    /**
     * Values in this Map<String, Object> are sent as text, so an Integer 3 becomes the query value
     * 3 through toString. A null value makes Retrofit throw IllegalArgumentException while
     * building the request.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/toilet/record/by/clean")
    Observable<HttpResult<List<CleanEventItemVO>>> getToiletRecordByClean(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/cancelInvent")
    Observable<HttpResult<String>> cancelInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/shareremove")
    Observable<HttpResult<String>> shareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/addInvent")
    Observable<HttpResult<String>> addInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/shareopen")
    Observable<HttpResult<String>> shareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/updateWeightUnit")
    Observable<HttpResult<String>> updateWeightUnit(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/n50Reset")
    Observable<HttpResult<String>> N50Reset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    /**
     * getT5EventList and getT5EventLeftList both read T6EventResInfo, from different paths, and
     * both take Object-valued maps.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/getEventList")
    Observable<HttpResult<T6EventResInfo>> getT5EventList(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/deleteRecord")
    Observable<HttpResult<String>> deleteRecord(@QueryMap Map<String, Object> map);

    /**
     * The list element, TordaviaVideoSegment, is the same type T6Service.getFullVideoList returns.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/getFullVideoList")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(@QueryMap Map<String, Object> map);

    /**
     * The payload is declared as Object, so the converter has no target shape and yields whatever
     * generic value it builds for the JSON.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/resetWeight")
    Observable<HttpResult<Object>> resetWeight(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/cancelShare")
    Observable<HttpResult<String>> cancelT5Share(@QueryMap Map<String, String> map);

    /**
     * getServiceByDeviceId and getDeviceServiceInfo both read a CloudService, from different t5/
     * paths.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/recordUserAction")
    Observable<HttpResult<String>> recordUserAction(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getEventLeftList")
    Observable<HttpResult<T6EventResInfo>> getT5EventLeftList(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/saveFixTimeSetting")
    Observable<HttpResult<String>> saveFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteFixTimeSetting(@QueryMap Map<String, String> map);

    /**
     * The path is a compile-time constant from ApiTools. Annotation values must be constant
     * expressions, so the path cannot be chosen at runtime.
     */
    @Headers("Domain-Name: tordavia")
    @POST(ApiTools.SAMPLE_API_T5_STATISTIC_INFO)
    Observable<HttpResult<List<T6StatisticResInfo>>> getStatisticInfo(@QueryMap Map<String, String> map);

    /**
     * startDay and endDay fill the {startDay} and {endDay} segments, so startDay a and endDay b
     * POST to pet/data_picker/a/b. Retrofit URL-encodes each value, so a slash becomes %2F, and it
     * throws IllegalArgumentException on null. The map still adds query parameters after the path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_picker/{startDay}/{endDay}")
    Observable<HttpResult<List<CountBean>>> dataPicker(@Path("startDay") String startDay, @Path("endDay") String endDay, @QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getListStatistic")
    Observable<HttpResult<T6EventStaticInfo>> getListStatistic(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/uploadUnreliableCloudVideo")
    Observable<HttpResult<String>> uploadT5UnreliableVideo(@QueryMap Map<String, String> map);

    /**
     * Takes a map, unlike T6Service.getCopyWritingGifVideo, and reads a T5-specific result class
     * rather than a t6 one.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/getCopywritingGifVideo")
    Observable<HttpResult<T5CopyWritingGifVideoResult>> getCopyWritingGifVideo(@QueryMap Map<String, String> map);

    /**
     * The t5/, t7/ and w7h/ cloud bind calls hit the same paths as the matching methods in
     * T6Service, so either interface reaches these endpoints.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t5/cloud/bind/device")
    Observable<HttpResult<String>> t5CloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/cloud/bind/device")
    Observable<HttpResult<String>> t7CloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/cloud/bind/device")
    Observable<HttpResult<String>> w7hCloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getDeviceServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);
}
