/*
 * Declares the Retrofit calls for a device variant under the d4h prefix, plus a date-picker call
 * under pet and cloud-binding calls for the t5, t6, t7 and w7h prefixes. Each method posts its
 * string map as URL-encoded query parameters with an empty body and returns a cold RxJava
 * Observable of HttpResult, so one subscription makes one request. Beyond the feeding, sharing and
 * OTA calls found in the other device services, it covers highlights with their M3U8 lists, video
 * segments, event media, sounds and cloud service info. The interface keeps no state and enforces
 * no call order.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEventMediaInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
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
 * Retrofit service for the d4h endpoints.
 */
public interface D4hService {
    /**
     * All methods carry the identical fixed Domain-Name header, sent verbatim. Map values are
     * URL-encoded before going into the query string. A null map, key or value makes Retrofit
     * throw IllegalArgumentException at request build time, so optional fields must be left out of
     * the map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeDailyFeed")
    Observable<HttpResult<String>> removeDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/restoreDailyFeed")
    Observable<HttpResult<String>> restoreDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/link")
    Observable<HttpResult<D4shDevice>> link(@QueryMap Map<String, String> map);

    /**
     * Signup status here decodes the shared SignupStatusResult, unlike the D4SignupStatusResult
     * used by D4Service.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupD4hStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/devicestate")
    Observable<HttpResult<D4shDeviceStateRsp>> getD4hDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityD4H(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/device_detail")
    Observable<HttpResult<D4shRecord>> d4hDeviceDetail(@QueryMap Map<String, String> map);

    /**
     * This path has a nested segment, d4h/bind/status. Retrofit resolves relative paths like it
     * against the base URL, so adding a leading slash here would drop any path the base URL
     * carries.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/updateSettings")
    Observable<HttpResult<String>> d4hUpdateSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/resetDesiccant")
    Observable<HttpResult<Integer>> resetD4hDesiccant(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getHighlight")
    Observable<HttpResult<HighLightRecordRsp>> getHighLight(@QueryMap Map<String, String> map);

    /**
     * Highlight M3U8 data comes back as an ArrayList of VlogM3U8Mode. This is a separate request
     * from getHighLight, which returns one HighLightRecordRsp.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/getHighlightM3U8")
    Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/cancelD4shShare")
    Observable<HttpResult<String>> cancelD4shShare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/unlink")
    Observable<HttpResult<String>> d4hUnlink(@QueryMap Map<String, String> map);

    /**
     * The OTA check here decodes OtaResult, not the OtaCheckResult used by the other device
     * services, while ota_status still decodes the shared OtaStatusResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/ota_check")
    Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getVideoSegmentList")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(@QueryMap Map<String, String> map);

    /**
     * removeRecord and removeFeedRecord both post to d4h/removeRecord with the same return type,
     * so for the same map they send identical requests.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeRecord")
    Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeVideoEvent")
    Observable<HttpResult<String>> removeVideoEvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/attire/list")
    Observable<HttpResult<List<AttireListResult>>> d4hAttireList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/addedFood")
    Observable<HttpResult<String>> addedFood(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getDifferentPlan")
    Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/cancelRealtimeFeed")
    Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> map);

    /**
     * startDay and endDay are substituted into the path segments and URL-encoded, while the map
     * still supplies query parameters. Retrofit throws IllegalArgumentException if either path
     * value is null. The path lies under pet/ rather than d4h/, and the result is a list of
     * CountBean.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_picker/{startDay}/{endDay}")
    Observable<HttpResult<List<CountBean>>> datePicker(@Path("startDay") String startDay, @Path("endDay") String endDay, @QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getDeviceRecord")
    Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getEventMediaInfo")
    Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(@QueryMap Map<String, String> map);

    /**
     * The server path, uploadUnreliableCloudVideo, differs from the method name, so searching by
     * method name alone will not find the route.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/uploadUnreliableCloudVideo")
    Observable<HttpResult<String>> uploadUnreliableVideo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/soundList")
    Observable<HttpResult<List<D3Sound>>> getSoundList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/playSound")
    Observable<HttpResult<String>> playSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeSound")
    Observable<HttpResult<String>> removeSound(@QueryMap Map<String, String> map);

    /**
     * Adding and updating a sound both return a List<D3Sound>, while removeSound and playSound
     * return only a String. After a removal, the list would have to be fetched again with
     * getSoundList.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/addSound")
    Observable<HttpResult<List<D3Sound>>> addSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/updateSound")
    Observable<HttpResult<List<D3Sound>>> updateSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/cancelInvent")
    Observable<HttpResult<String>> d4shCancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/shareremove")
    Observable<HttpResult<String>> d4shShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/addInvent")
    Observable<HttpResult<String>> d4hAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/shareopen")
    Observable<HttpResult<String>> d4hShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD4hShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * ota_complete exists only in this service; the other device services stop at check, status,
     * start and reset.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/ota_complete")
    Observable<HttpResult<String>> otaComplete(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/removeHighlight")
    Observable<HttpResult<String>> removeHighlight(@QueryMap Map<String, String> map);

    /**
     * The cloud bind calls differ only by path prefix (d4h, t6, t5, t7 and w7h), and each returns
     * a String payload. Choosing the wrong method sends the bind to another prefix's route.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/cloud/bind/device")
    Observable<HttpResult<String>> d4hCloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/cloud/bind/device")
    Observable<HttpResult<String>> t6CloudBindDevice(@QueryMap Map<String, String> map);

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
    @POST("d4h/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    /**
     * getDeviceServiceInfo and getServiceByDeviceId both decode CloudService but post to different
     * paths, so they are separate server routes despite the shared payload type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/getDeviceServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);

    /**
     * saveD4hFeed posts to d4h/saveFeed and, like the sound removal and daily-feed writes, returns
     * only a String payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/saveFeed")
    Observable<HttpResult<String>> saveD4hFeed(@QueryMap Map<String, String> map);
}
