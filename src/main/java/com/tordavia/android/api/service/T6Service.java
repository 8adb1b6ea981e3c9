/*
 * Declares the t6 device calls for Retrofit: detail, link, state, bag packages, highlights and
 * their M3U8 lists, OTA steps, sharing, events, statistics, timed settings, cloud service lookup
 * and cloud binding. Each method POSTs with the fixed Domain-Name: tordavia header; map entries
 * become URL query parameters and the body stays empty. A null key or value in a map makes
 * Retrofit throw IllegalArgumentException while it builds the request. Results are RxJava 2
 * Observables of HttpResult whose payload classes are shared with T5Service, and a few calls also
 * reach t5/, t7/ and w7h/ paths.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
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
 * Retrofit service for the t6 endpoints.
 */
public interface T6Service {
    /**
     * Paths have no leading slash, so they resolve beneath the base URL's path, which Retrofit
     * requires to end in a slash.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/device_detail")
    Observable<HttpResult<T6Record>> t6DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/link")
    Observable<HttpResult<T6Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupT6Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/devicestate")
    Observable<HttpResult<T6DeviceStateRsp>> getT6DeviceState(@QueryMap Map<String, String> map);

    /**
     * getPackageList reads a PackageListResult, while getT6PackageInfo reads a single PackageInfo
     * from t6/packageInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/packageList")
    Observable<HttpResult<PackageListResult>> getPackageList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    /**
     * getHighLight reads HighLightRecordRsp. getHighlightM3u8 reads an ArrayList of VlogM3U8Mode
     * from a separate path, and removeHighlight posts to a third.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getHighlight")
    Observable<HttpResult<HighLightRecordRsp>> getHighLight(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getHighlightM3U8")
    Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(@QueryMap Map<String, String> map);

    /**
     * otaCheck, otaStatus, otaStart and otaReset are separate endpoints, and this interface
     * imposes no order on them, so the caller must sequence them.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/ota_check")
    Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/deletePicture")
    Observable<HttpResult<String>> deleteShitPicture(@QueryMap Map<String, String> map);

    /**
     * Values in this Map<String, Object> are sent as text through Retrofit's string converter, by
     * default toString, so an Integer 3 becomes 3 in the query.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/toilet/record/by/clean")
    Observable<HttpResult<List<CleanEventItemVO>>> getToiletRecordByClean(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/cancelInvent")
    Observable<HttpResult<String>> cancelInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/shareremove")
    Observable<HttpResult<String>> shareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/addInvent")
    Observable<HttpResult<String>> addInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/shareopen")
    Observable<HttpResult<String>> shareOpen(@QueryMap Map<String, String> map);

    /**
     * Shared users come from t6/shareInventUsers and are declared as ArrayList, so the converter
     * must build that concrete class.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    /**
     * The path is a compile-time constant from ApiTools, because annotation values must be
     * constant expressions.
     */
    @Headers("Domain-Name: tordavia")
    @POST(ApiTools.SAMPLE_API_T6_STATISTIC_INFO)
    Observable<HttpResult<List<T6StatisticResInfo>>> getStatisticInfo(@QueryMap Map<String, String> map);

    /**
     * Same endpoint as T5Service.dataPicker: startDay a and endDay b give pet/data_picker/a/b.
     * Each segment is URL-encoded, with a slash becoming %2F, and a null segment throws
     * IllegalArgumentException.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_picker/{startDay}/{endDay}")
    Observable<HttpResult<List<CountBean>>> dataPicker(@Path("startDay") String startDay, @Path("endDay") String endDay, @QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getListStatistic")
    Observable<HttpResult<T6EventStaticInfo>> getListStatistic(@QueryMap Map<String, Object> map);

    /**
     * Timed settings here read the shared TimingResult class, which T5Service.getT5FixTimeSetting
     * also uses.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getFixTimeSetting")
    Observable<HttpResult<List<TimingResult>>> getT6FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/recordUserAction")
    Observable<HttpResult<String>> recordUserAction(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/ignoreRemainingBags")
    Observable<HttpResult<String>> ignoreRemainingBags(@QueryMap Map<String, String> map);

    /**
     * Reads a single T6StatisticResInfo, the element type getStatisticInfo returns as a list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getEventMediaInfo")
    Observable<HttpResult<T6StatisticResInfo>> getEventMediaInfo(@QueryMap Map<String, String> map);

    /**
     * Posts to the same t6/ignoreState path as ignoreT5State, so the two methods send the same
     * request for the same map, and any difference comes only from the parameters each caller puts
     * in.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/ignoreState")
    Observable<HttpResult<String>> ignoreT6N60State(@QueryMap Map<String, String> map);

    /**
     * The path is t6/ignore/ph, while ignoreT5Hp posts to t6/ignoreT5Hp, so the two Hp calls reach
     * different endpoints.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/ignore/ph")
    Observable<HttpResult<String>> ignoreT6Hp(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/updateWeightUnit")
    Observable<HttpResult<String>> updateWeightUnit(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/packageInfo")
    Observable<HttpResult<PackageInfo>> getT6PackageInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/purificationReset")
    Observable<HttpResult<String>> purificationReset(@QueryMap Map<String, String> map);

    /**
     * getT6EventList and getT6EventLeftList both read T6EventResInfo from Object-valued maps, and
     * they differ only in path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getEventList")
    Observable<HttpResult<T6EventResInfo>> getT6EventList(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/deleteRecord")
    Observable<HttpResult<String>> deleteRecord(@QueryMap Map<String, Object> map);

    /**
     * Reads a list of TordaviaVideoSegment, the same element type T5Service.getFullVideoList
     * returns.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getFullVideoList")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/takeOffBag")
    Observable<HttpResult<String>> takeOffBag(@QueryMap Map<String, String> map);

    /**
     * The payload is declared as Object, so the converter has no target shape and returns whatever
     * generic value it builds for the JSON.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/resetWeight")
    Observable<HttpResult<Object>> resetWeight(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/cancelShare")
    Observable<HttpResult<String>> cancelT6Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getTips")
    Observable<HttpResult<List<List<String>>>> getTips(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    /**
     * Shares the t6/ignoreState path with ignoreT6N60State.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/ignoreState")
    Observable<HttpResult<String>> ignoreT5State(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/ignoreT5Hp")
    Observable<HttpResult<String>> ignoreT5Hp(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getEventLeftList")
    Observable<HttpResult<T6EventResInfo>> getT6EventLeftList(@QueryMap Map<String, Object> map);

    /**
     * Saving and deleting timed settings return only a string result, so callers that need the new
     * state must read it again through getT6FixTimeSetting.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/saveFixTimeSetting")
    Observable<HttpResult<String>> saveFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/uploadUnreliableCloudVideo")
    Observable<HttpResult<String>> uploadT6UnreliableVideo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/removeHighlight")
    Observable<HttpResult<String>> removeHighlight(@QueryMap Map<String, String> map);

    /**
     * Takes no map, unlike T5Service.getCopyWritingGifVideo, so the POST has no query and an empty
     * body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getCopywritingGifVideo")
    Observable<HttpResult<T6CopyWritingGifVideoResult>> getCopyWritingGifVideo();

    /**
     * The four cloud bind methods differ only in path prefix (t6/, t5/, t7/, w7h/), and each
     * returns a string result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/cloud/bind/device")
    Observable<HttpResult<String>> t6CloudBindDevice(@QueryMap Map<String, String> map);

    /**
     * Uses the same t5/cloud/bind/device path as T5Service.t5CloudBindDevice, and the t7/ and w7h/
     * methods below likewise mirror T5Service.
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

    /**
     * Reads CloudService, as getServiceByDeviceId does from t6/getServiceByDeviceId.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t6/getDeviceServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);
}
