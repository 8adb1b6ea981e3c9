/*
 * Declares the d4sh POST calls, plus some aimed at other prefixes (d4h, d4, d4s, pet, t5, t6, t7,
 * w7h), as a stateless Retrofit interface. Each call turns the caller's map into URL query
 * parameters, adds the fixed Domain-Name header and parses the reply into HttpResult wrapping the
 * declared type. A request is sent only once the returned Observable is subscribed, and failures
 * arrive through onError. Except for datePicker, every path is fixed, so whatever selects the
 * target must travel in the map.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEatStatisticRsp;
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
 * Retrofit service for the d4sh endpoints.
 */
public interface D4shService {
    /**
     * The payload type is String, as it is for many calls here, so the caller gets no model back;
     * restoreDailyFeed below differs only in path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeDailyFeed")
    Observable<HttpResult<String>> removeDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/restoreDailyFeed")
    Observable<HttpResult<String>> restoreDailyFeed(@QueryMap Map<String, String> map);

    /**
     * Linking returns a D4shDevice model rather than a string payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/link")
    Observable<HttpResult<D4shDevice>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupD4shStatus(@QueryMap Map<String, String> map);

    /**
     * Device state is parsed into D4shDeviceStateRsp; an HTTP error status or a body that fails to
     * parse reaches the subscriber as onError.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/devicestate")
    Observable<HttpResult<D4shDeviceStateRsp>> getD4shDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityD4SH(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/device_detail")
    Observable<HttpResult<D4shRecord>> d4shDeviceDetail(@QueryMap Map<String, String> map);

    /**
     * The path has a second segment, bind/status, as do attire/list and temporary/open/camera
     * further down; Retrofit keeps these slashes as literal path separators.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/updateSettings")
    Observable<HttpResult<String>> d4shUpdateSettings(@QueryMap Map<String, String> map);

    /**
     * The payload is a boxed Integer, so unboxing it without a null check can throw.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/resetDesiccant")
    Observable<HttpResult<Integer>> resetD4shDesiccant(@QueryMap Map<String, String> map);

    /**
     * HighLightRecordRsp comes from the shared mode package, not from a d4sh-specific model.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getHighlight")
    Observable<HttpResult<HighLightRecordRsp>> getHighLight(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getDeviceRecord")
    Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(@QueryMap Map<String, String> map);

    /**
     * The payload is declared as the concrete ArrayList of VlogM3U8Mode, not as List.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getHighlightM3U8")
    Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/cancelShare")
    Observable<HttpResult<String>> cancelD4shShare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/unlink")
    Observable<HttpResult<String>> d4shUnlink(@QueryMap Map<String, String> map);

    /**
     * The d4s service's ota_check yields OtaCheckResult, but this one parses into OtaResult, so
     * code shared between the two cannot treat the replies as one type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/ota_check")
    Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> map);

    /**
     * getServiceByDeviceId here and getDeviceServiceInfo near the end both parse into CloudService
     * but call different paths.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    /**
     * The payload is declared through the List interface, so callers must not rely on a concrete
     * list class.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getVideoSegmentList")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(@QueryMap Map<String, String> map);

    /**
     * removeRecord and removeFeedRecord post to one path with one parameter type, so equal maps
     * produce identical requests from either method.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeRecord")
    Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeVideoEvent")
    Observable<HttpResult<String>> removeVideoEvent(@QueryMap Map<String, String> map);

    /**
     * getD4shMatchPet and getD4hMatchPet share a signature and differ only in their d4sh or d4h
     * prefix; getD4shEatOverGraph and getD4hEatOverGraph follow the same pattern.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/matchPet")
    Observable<HttpResult<String>> getD4shMatchPet(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/matchPet")
    Observable<HttpResult<String>> getD4hMatchPet(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/attire/list")
    Observable<HttpResult<List<AttireListResult>>> d4shAttireList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/addedFood")
    Observable<HttpResult<String>> addedFood(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getDifferentPlan")
    Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4/dailyFeeds")
    Observable<HttpResult<D4shDailyFeeds>> dailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/cancelRealtimeFeed")
    Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4s/eatStatistic")
    Observable<HttpResult<Map<String, D4shEatStatisticRsp>>> eatStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/foodNoRemind")
    Observable<HttpResult<String>> foodNoRemind(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/data_picker/{startDay}/{endDay}")
    Observable<HttpResult<List<CountBean>>> datePicker(@Path("startDay") String startDay, @Path("endDay") String endDay, @QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getEventMediaInfo")
    Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(@QueryMap Map<String, String> map);

    /**
     * The payload is the nested D4shDailyFeeds.D4shDailyEat type, not the outer D4shDailyFeeds
     * that getDeviceRecord and dailyFeed return.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getEatOverGraph")
    Observable<HttpResult<D4shDailyFeeds.D4shDailyEat>> getD4shEatOverGraph(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/getEatOverGraph")
    Observable<HttpResult<D4shDailyFeeds.D4shDailyEat>> getD4hEatOverGraph(@QueryMap Map<String, String> map);

    /**
     * Like every call here, this one sends only query parameters, so no file body is attached to
     * the request; it answers with a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/uploadUnreliableCloudVideo")
    Observable<HttpResult<String>> uploadUnreliableVideo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    /**
     * The sound calls reuse the D3Sound model: soundList, addSound and updateSound answer with a
     * List of D3Sound, while playSound and removeSound answer with a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/soundList")
    Observable<HttpResult<List<D3Sound>>> getSoundList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/playSound")
    Observable<HttpResult<String>> playSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeSound")
    Observable<HttpResult<String>> removeSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/addSound")
    Observable<HttpResult<List<D3Sound>>> addSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/updateSound")
    Observable<HttpResult<List<D3Sound>>> updateSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/cancelInvent")
    Observable<HttpResult<String>> d4shCancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/shareremove")
    Observable<HttpResult<String>> d4shShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/addInvent")
    Observable<HttpResult<String>> d4shAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/shareopen")
    Observable<HttpResult<String>> d4shShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD4shShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * otaComplete joins otaStatus, otaStart and otaReset above, but nothing in this interface
     * enforces an order among them.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/ota_complete")
    Observable<HttpResult<String>> otaComplete(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/removeHighlight")
    Observable<HttpResult<String>> removeHighlight(@QueryMap Map<String, String> map);

    /**
     * Six cloud-binding calls follow with one signature and differ only in their path prefix
     * (d4sh, d4h, t6, t5, t7, w7h), so the caller chooses the method by the prefix it needs.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/cloud/bind/device")
    Observable<HttpResult<String>> d4shCloudBindDevice(@QueryMap Map<String, String> map);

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
    @POST("d4sh/updateSettings")
    Observable<HttpResult<String>> d4hUpdateSettings(@QueryMap Map<String, String> map);

    /**
     * updateDeviceSettings uses a different path from updateSettings; both take the same map type
     * and answer with a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4sh/getDeviceServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);

    /**
     * The payload is a String; D4sService declares its own saveFeed the same way under the d4s
     * prefix.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/saveFeed")
    Observable<HttpResult<String>> saveD4shFeed(@QueryMap Map<String, String> map);
}
