/*
 * Declares the t4 device calls for Retrofit: linking and signup, state and settings, timed
 * settings, OTA firmware steps, toilet and cleaning records, deodorant reset, sharing and
 * invitations, and relateK3. Most paths sit under t4/, but account/signup, pet/autoWeightPopup,
 * schedule/getT4ChangeSand and aqh1/shareusers go elsewhere. Each call is a POST with the fixed
 * Domain-Name: tordavia header whose map entries become URL query parameters with an empty body.
 * Each returns an RxJava 2 Observable of a typed HttpResult.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Device;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.model.RemindDetail;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the t4 endpoints.
 */
public interface T4Service {
    /**
     * A map with a null key or value makes Retrofit throw IllegalArgumentException while it builds
     * the request, before anything is sent.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/device_detail")
    Observable<HttpResult<T4Record>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/link")
    Observable<HttpResult<T4Device>> link(@QueryMap Map<String, String> map);

    /**
     * Signup goes through the shared account/signup path rather than a t4/ one, yet its reply is
     * read as the device-specific T4SignupStatusResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("account/signup")
    Observable<HttpResult<T4SignupStatusResult>> t4Signup(@QueryMap Map<String, String> map);

    /**
     * Returns T4DeviceStateRsp, while deviceDetail returns T4Record, so state and detail for the
     * same device arrive as different model types.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/devicestate")
    Observable<HttpResult<T4DeviceStateRsp>> getDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityT4(@QueryMap Map<String, String> map);

    /**
     * Posts to pet/autoWeightPopup rather than a t4/ path, and reads the reply as
     * AutoWeightResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/autoWeightPopup")
    Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(@QueryMap Map<String, String> map);

    /**
     * The payload is a plain list of strings; the method only passes the caller's map through.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getDownPosGifs")
    Observable<HttpResult<List<String>>> getT4DownPosGifs(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/updateDeviceSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/updateDevice")
    Observable<HttpResult<String>> updateDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/recordUserAction")
    Observable<HttpResult<String>> recordUserAction(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/cancelShare")
    Observable<HttpResult<String>> cancelT4Share(@QueryMap Map<String, String> map);

    /**
     * otaCheck, otaStatus, otaStart and otaReset are separate endpoints, and this interface
     * enforces no order among them, so any sequence is up to the caller.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/updateWeightUnit")
    Observable<HttpResult<String>> updateWeightUnit(@QueryMap Map<String, String> map);

    /**
     * getTips and getHallTips both read a list of string lists. getHallTips takes no map, so it
     * posts with no query and an empty body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getTips")
    Observable<HttpResult<List<List<String>>>> getTips(@QueryMap Map<String, String> map);

    /**
     * Timed settings use T4TimingResult, not the TimingResult class of the t5 and t6 services. The
     * matching save and delete calls return only a string result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getFixTimeSetting")
    Observable<HttpResult<List<T4TimingResult>>> getT4FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/saveFixTimeSetting")
    Observable<HttpResult<String>> saveT4FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteT4FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/getDeviceRecord")
    Observable<HttpResult<List<T4DeviceRecord>>> getT4DeviceRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/statistic")
    Observable<HttpResult<T4StatisticResult>> getT4Statistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/getCalibrationTips")
    Observable<HttpResult<CalibrationTipsResult>> getCalibrationTips(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    /**
     * This ToiletCompareResult comes from tordaviaBleDevice.mode, a different class from the one
     * StatisticService uses for t3/toiletCompare.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/toiletCompare")
    Observable<HttpResult<ToiletCompareResult>> getToiletCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/petOutTip")
    Observable<HttpResult<String>> petOutTip(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/getHallTips")
    Observable<HttpResult<List<List<String>>>> getHallTips();

    /**
     * Reads from the schedule/ prefix and yields the same RemindDetail type as
     * RemindService.getAppointSchedule.
     */
    @Headers("Domain-Name: tordavia")
    @POST("schedule/getT4ChangeSand")
    Observable<HttpResult<RemindDetail>> getT4ChangeSand(@QueryMap Map<String, String> map);

    /**
     * Takes no map, so the POST has no query and an empty body. The payload is read as
     * TradeInInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getGeneralConfig")
    Observable<HttpResult<TradeInInfo>> getGeneralConfig();

    /**
     * Invitations and sharing use four t4/ endpoints (cancelInvent, shareremove, addInvent,
     * shareopen), but getT4ShareUsers reads shared users from aqh1/shareusers.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/cancelInvent")
    Observable<HttpResult<String>> t4CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/shareremove")
    Observable<HttpResult<String>> t4ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/addInvent")
    Observable<HttpResult<String>> t4AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/shareopen")
    Observable<HttpResult<String>> t4ShareOpen(@QueryMap Map<String, String> map);

    /**
     * The payload is declared as ArrayList rather than List, so the converter must produce that
     * concrete class.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareusers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getT4ShareUsers(@QueryMap Map<String, String> map);

    /**
     * Unlike the other reset and update calls here, which return a String, this one reads its
     * payload as an Integer.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/deodorantReset")
    Observable<HttpResult<Integer>> deodorantReset(@QueryMap Map<String, String> map);

    /**
     * Clean records have a read, an add and a remove endpoint, and only the read returns
     * structured data (CleanRecordResult).
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getCleanRecord")
    Observable<HttpResult<CleanRecordResult>> getCleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/addCleanRecord")
    Observable<HttpResult<String>> addCleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/removeCleanRecord")
    Observable<HttpResult<String>> removeCleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t4/relateK3")
    Observable<HttpResult<String>> relateK3(@QueryMap Map<String, String> map);
}
