/*
 * Declares the Retrofit calls for W7h devices. They cover linking and cloud binding, owned-device
 * and state queries, settings and control commands, highlights and cloud video, event lists and
 * statistics, over-the-air update steps, maintenance resets, temporary camera opening and device
 * sharing. Each method is a POST with the fixed Domain-Name header, sends its map as URL query
 * parameters and returns a cold Observable of HttpResult that runs only when subscribed. For maps
 * typed Map<String, Object>, Retrofit turns each value into a string through its string converter,
 * by default toString. dataPicker is the only method that also fills path segments. The interface
 * keeps no state.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.OssStsInfoV2;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hConfigInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventTotalVO;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticResInfo;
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
 * Retrofit builds a proxy for this interface, and each call to a method creates a fresh request,
 * so the methods can be called in any order and concurrently.
 */
public interface W7hService {


    /**
     * Linking returns the W7hDevice parsed from the response, the same model that ownDevices
     * lists.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/link")
    Observable<HttpResult<W7hDevice>> link(@QueryMap Map<String, String> params);

    /**
     * The cloud-bind call and signupW7hStatus are separate requests. This interface does not tie
     * the binding to a later status check, so callers must make both calls.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/cloud/bind/device")
    Observable<HttpResult<String>> w7hCloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/signup_status")
    Observable<HttpResult<SignupStatusResult>> signupW7hStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/owndevices")
    Observable<HttpResult<List<W7hDevice>>> ownDevices();

    /**
     * Parses the detail into a W7hRecord, whose keys the caller chooses through the map.
     */
    @POST("w7h/device_detail")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<W7hRecord>> w7hDeviceDetail(@QueryMap Map<String, String> map);

    @POST("w7h/updateSettings")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    /**
     * getServiceByDeviceId and getDeviceServiceInfo both yield CloudService but hit different
     * paths. Only the map contents and path tell them apart.
     */
    @POST("w7h/getServiceByDeviceId")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/getServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/devicestate")
    Observable<HttpResult<W7hDeviceStateRsp>> getDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/refreshHomeV2")
    Observable<HttpResult<RefreshHomeData>> getW7hRefreshHome(@QueryMap Map<String, String> params);

    /**
     * Control commands return just a String, so any device state change must be read back with a
     * separate call such as getDeviceState.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/controlDevice")
    Observable<HttpResult<String>> controlW7hDevice(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/getHighlight")
    Observable<HttpResult<HighLightRecordRsp>> getHighLight(@QueryMap Map<String, String> params);

    /**
     * Takes Map<String, Object>. A non-string value, for example an Integer 3, is sent as the text
     * "3" by the default converter. A null value still throws IllegalArgumentException.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/uploadHighlight")
    Observable<HttpResult<String>> uploadHighlight(@QueryMap Map<String, Object> map);

    /**
     * Also uses an Object map. The OssStsInfoV2 it returns is parsed from the response body, not
     * built locally.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/oss_sts_info_v2")
    Observable<HttpResult<OssStsInfoV2>> getOssInfo(@QueryMap Map<String, Object> map);

    // 获取m3u8
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getHighlightM3U8")
    Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(@QueryMap Map<String, String> map);

    /**
     * A temperature report that yields only a String status inside HttpResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/tempReport")
    Observable<HttpResult<String>> tempReport(@QueryMap Map<String, String> map);

    // 获取event事件
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getDeviceRecord")
    Observable<HttpResult<W7hEventResInfo>> getEventList(@QueryMap Map<String, Object> map);

    // 获取event视频事件
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getDeviceRecordWithVideo")
    Observable<HttpResult<W7hEventResInfo>> getEventLeftList(@QueryMap Map<String, Object> map);

    /**
     * Returns a List of TordaviaVideoSegment. Retrofit keeps the generic element type from this
     * signature to deserialise each item.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/cloud/video")
    Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(@QueryMap Map<String, String> map);

    /**
     * Uploads with query parameters only, so the request body stays empty.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/uploadUnreliableCloudVideo")
    Observable<HttpResult<String>> uploadW7hUnreliableVideo(@QueryMap Map<String, String> map);

    // 检测设备升级
    @Headers("Domain-Name: tordavia")
    @POST("w7h/ota_check")
    Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> map);

    /**
     * otaCheck, otaStart, otaStatus and otaReset are independent requests. Nothing here enforces
     * check, start, then status, so callers must sequence them and poll otaStatus themselves.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);


    /**
     * Takes no parameters, so every call requests the same resource and only the server response
     * can vary.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getCopywritingGifVideo")
    Observable<HttpResult<W7hCopyWritingGifVideoResult>> getCopyWritingGifVideo();

    // 获取配置信息
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getConfigInfo")
    Observable<HttpResult<W7hConfigInfo>> getConfigInfo(@QueryMap Map<String, String> params);

    /**
     * Yields a list of W7hStatisticResInfo. getEventMediaInfo below returns a single object of the
     * same type.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getPetDrinkGraph")
    Observable<HttpResult<List<W7hStatisticResInfo>>> getPetDrinkGraph(@QueryMap Map<String, String> map);

    /**
     * Statistic totals are requested with an Object map, and each value is sent via its string
     * conversion.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/statisticRelease")
    Observable<HttpResult<W7hEventTotalVO>> getEventTotal(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/getEventMediaInfo")
    Observable<HttpResult<W7hStatisticResInfo>> getEventMediaInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/recordUserClickAction")
    Observable<HttpResult<String>> recordUserClickAction(@QueryMap Map<String, String> map);

    /**
     * resetLiftValve, resetCyclePump and filterReset share one shape with a string map and a
     * String result. Only the path selects which reset runs.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/resetLiftValve")
    Observable<HttpResult<String>> resetLiftValve(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/resetCyclePump")
    Observable<HttpResult<String>> resetCyclePump(@QueryMap Map<String, String> map);

    /**
     * Fetches reset history as a ReplaceRecord, separate from the reset commands themselves.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/getWaterResetRecord")
    Observable<HttpResult<ReplaceRecord>> getWaterResetRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/cwtLightWarnClear")
    Observable<HttpResult<String>> cwtLightWarnClear(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/tempStatistic")
    Observable<HttpResult<W7hStatisticInfo>> getTempStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/filterReset")
    Observable<HttpResult<String>> filterReset(@QueryMap Map<String, String> map);

    // 删除高亮
    @Headers("Domain-Name: tordavia")
    @POST("w7h/removeHighlight")
    Observable<HttpResult<String>> removeHighlight(@QueryMap Map<String, String> map);

    /**
     * The three temporary camera calls differ only in path. Each is a separate POST, and choosing
     * the wrong method still compiles.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/temporary/open/camera")
    Observable<HttpResult<String>> temporaryOpenCamera(@QueryMap Map<String, String> map);


    @Headers("Domain-Name: tordavia")
    @POST("w7h/temporary/open/cameraAddWater")
    Observable<HttpResult<String>> w7hTemporaryOpenCameraAW(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/temporary/open/cameraFlush")
    Observable<HttpResult<String>> temporaryOpenCameraFlush(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/getDistributionDiagram")
    Observable<HttpResult<DistributionDiagram>> getDistributionDiagram(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/timeline/{startDay}/{endDay}")
    Observable<HttpResult<List<CountBean>>> dataPicker(@Path("startDay") String startDay, @Path("endDay") String endDay, @QueryMap Map<String, String> map);

    // 分享设备
    @Headers("Domain-Name: tordavia")
    @POST("w7h/shareopen")
    Observable<HttpResult<String>> shareOpen(@QueryMap Map<String, String> map);

    /**
     * Returns an ArrayList, not a List, of NewShareUserInfor. It is the only sharing call here
     * that yields data, while the rest return a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * addInvent and cancelInvent are paired calls for one invitation. shareRemove and cancelShare
     * remove sharing under different paths, and only the map decides whom each applies to.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/addInvent")
    Observable<HttpResult<String>> addInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/cancelInvent")
    Observable<HttpResult<String>> cancelInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/shareremove")
    Observable<HttpResult<String>> shareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/removemefromshare")
    Observable<HttpResult<String>> cancelShare(@QueryMap Map<String, String> map);

    /**
     * Bind status comes back as a plain String, not a typed model, so callers must interpret the
     * text themselves.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/bind/status")
    Observable<HttpResult<String>> bindStatus(@QueryMap Map<String, String> map);

    /**
     * removeRecord and matchPet take a string map and return a String like most commands here.
     * Their effect is decided entirely by the path and the map entries.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w7h/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/matchPet")
    Observable<HttpResult<String>> matchPet(@QueryMap Map<String, String> map);
}
