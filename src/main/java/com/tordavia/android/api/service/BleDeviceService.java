/*
 * Declares the Retrofit calls shared by several BLE device families, grouped by path prefix: k2,
 * t3, t5, t6, d3, aq, aqh1 and w5, plus the ble, device, pet, mate, go, walkpet, user and app
 * paths. Every method is a POST with the same fixed Domain-Name header. Parameters come from the
 * caller's map as URL query entries, and each reply is decoded into HttpResult with the payload
 * type in the signature. Each returns a cold Observable, so nothing is sent until subscription and
 * each subscription sends the request again. Nothing here orders the calls; any sequence is kept
 * by the callers.
 */
package com.tordavia.android.api.service;

import com.alibaba.fastjson.JSONObject;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the bledevice endpoints.
 */
public interface BleDeviceService {
    /**
     * The device_detail calls for k2, t3, aqh1 and d3 each decode a different record type.
     * aqh1DeviceDetail hits the same path as Aqh1Service.deviceDetail.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k2/device_detail")
    Observable<HttpResult<K2Record>> k2DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/device_detail")
    Observable<HttpResult<T3Record>> t3DeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/device_detail")
    Observable<HttpResult<Aqh1Record>> aqh1DeviceDetail(@QueryMap Map<String, String> map);

    /**
     * The aq family reads its record through aq/deviceData into AqRecord rather than a
     * device_detail path. aqSaveLog gets only a string payload back.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aq/deviceData")
    Observable<HttpResult<AqRecord>> aqDeviceData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/saveLog")
    Observable<HttpResult<String>> aqSaveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/device_detail")
    Observable<HttpResult<D3Record>> d3DeviceDetail(@QueryMap Map<String, String> map);

    /**
     * All settings go into query entries, not a body, so a large map makes a long URL.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/saveRepeats")
    Observable<HttpResult<String>> saveD3Repeats(@QueryMap Map<String, String> map);

    /**
     * The payload is a list of integer lists, decoded without any fixed inner length; callers must
     * check the sizes before indexing.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aq/getRiseTime")
    Observable<HttpResult<List<List<Integer>>>> aqGetRiseTime(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/getConfig")
    Observable<HttpResult<AqConfig>> aqGetConfig(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/update")
    Observable<HttpResult<String>> aqUpdate(@QueryMap Map<String, String> map);

    /**
     * restoreDailyFeed and removeDailyFeed each return only a string payload, not an updated feed
     * list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/restoreDailyFeed")
    Observable<HttpResult<String>> restoreDailyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/removeDailyFeed")
    Observable<HttpResult<String>> removeDailyFeed(@QueryMap Map<String, String> map);

    /**
     * The link calls decode a type specific to each family: D3Device, AqDevice, T3BindDevice and
     * K2BindDevice. The t3 method is named plain link.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/link")
    Observable<HttpResult<D3Device>> d3Link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/link")
    Observable<HttpResult<AqDevice>> aqLink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/link")
    Observable<HttpResult<T3BindDevice>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/link")
    Observable<HttpResult<K2BindDevice>> k2Link(@QueryMap Map<String, String> map);

    /**
     * signup_status has one method per family, each with its own result type. aq registers through
     * aq/signup instead, whose payload is an AqDevice, as with aq/link.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/signup_status")
    Observable<HttpResult<D3SignupStatusResult>> signupD3Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/signup_status")
    Observable<HttpResult<K2SignupStatusResult>> signupK2Status(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/signup_status")
    Observable<HttpResult<T3SignupStatusResult>> signupStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/signup")
    Observable<HttpResult<AqDevice>> aqSignup(@QueryMap Map<String, String> map);

    /**
     * getDeviceState is the t3 version despite its generic name; d3 and k2 use getD3DeviceState
     * and getK2DeviceState.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/devicestate")
    Observable<HttpResult<D3DeviceStateRsp>> getD3DeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/devicestate")
    Observable<HttpResult<T3DeviceStateRsp>> getDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/devicestate")
    Observable<HttpResult<K2DeviceStateRsp>> getK2DeviceState(@QueryMap Map<String, String> map);

    /**
     * findSn decodes a SnResult, a type kept in the k3 package, although the path is under aq.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aq/findSn")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> map);

    /**
     * verifyLegality is declared for t3 and d3 here and for aqh1 in Aqh1Service, each with a plain
     * string payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityT3(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityD3(@QueryMap Map<String, String> map);

    /**
     * The only call here that decodes a String array. uploadGoWalk posts to walkpet/savedata and
     * gets a single string back.
     */
    @Headers("Domain-Name: tordavia")
    @POST("go/savedata")
    Observable<HttpResult<String[]>> saveGoData(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("walkpet/savedata")
    Observable<HttpResult<String>> uploadGoWalk(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("mate/updatecover")
    Observable<HttpResult<String>> updateMateCover(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/updateLocation")
    Observable<HttpResult<String>> aqUpdateLocation(@QueryMap Map<String, String> map);

    /**
     * Uses FirmwareCheckUpdateRsp's nested result type as the payload, unlike the t3, k2 and d3
     * ota_check calls, which decode OtaCheckResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aq/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/unlink")
    Observable<HttpResult<String>> aqUnLink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aq/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/updateDevice")
    Observable<HttpResult<String>> updateDevice(@QueryMap Map<String, String> map);

    /**
     * The t3 sharing calls mirror the aqh1 ones, but the user list comes from shareInventUsers
     * rather than shareusers.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/cancelInvent")
    Observable<HttpResult<String>> t3CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/shareremove")
    Observable<HttpResult<String>> t3ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/addInvent")
    Observable<HttpResult<String>> t3AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/shareopen")
    Observable<HttpResult<String>> t3ShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getT3ShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * Decodes a list of T3DeviceRecord entries, unlike t3/device_detail, which decodes one
     * T3Record.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/getDeviceRecord")
    Observable<HttpResult<List<T3DeviceRecord>>> getT3DeviceRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/toiletCompare")
    Observable<HttpResult<ToiletCompareResult>> getToiletCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/removeRecord")
    Observable<HttpResult<String>> removeT3Record(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/statistic")
    Observable<HttpResult<T3StatisticResult>> getT3Statistic(@QueryMap Map<String, String> map);

    /**
     * Reads cat tips as one plain string payload, under the user prefix rather than a device
     * family.
     */
    @Headers("Domain-Name: tordavia")
    @POST("user/getCatTips")
    Observable<HttpResult<String>> getCatTips(@QueryMap Map<String, String> map);

    /**
     * This path is also declared as petUpdateRecord below; both send the same request shape.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_update_record")
    Observable<HttpResult<String>> dataUpdateRecord(@QueryMap Map<String, String> map);

    /**
     * Decodes a Pet from the reply, unlike pet/data_update_record, which returns a string.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/updatepetprops")
    Observable<HttpResult<Pet>> updatePetProp(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/recordUserAction")
    Observable<HttpResult<String>> recordUserAction(@QueryMap Map<String, String> map);

    /**
     * Takes no map, so the request carries no query parameters at all.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/getGeneralConfig")
    Observable<HttpResult<TradeInInfo>> getGeneralConfig();

    /**
     * t3, k2 and d3 each have the same four firmware calls: ota_check, ota_status, ota_start and
     * ota_reset. Only the check and status calls decode structured payloads.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/unlink")
    Observable<HttpResult<String>> k2Unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/ota_check")
    Observable<HttpResult<OtaCheckResult>> k2OtaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/cancelShare")
    Observable<HttpResult<String>> cancelK2Share(@QueryMap Map<String, String> map);

    /**
     * k2 fixed-time settings come back as a list of K2TimingResult. Save, reset and delete return
     * only strings, so the changed list has to be read again to be seen.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k2/getFixTimeSetting")
    Observable<HttpResult<List<K2TimingResult>>> getFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/saveFixTimeSetting")
    Observable<HttpResult<String>> saveFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/updateSettings")
    Observable<HttpResult<String>> updateSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/resetFixTimeSetting")
    Observable<HttpResult<String>> resetFixTimeSetting(@QueryMap Map<String, String> map);

    /**
     * bleQuerySupportDevice decodes a list of BleDevice, a type kept in the w5 package. bleProduct
     * takes no parameters and decodes a loose String-to-Object map whose values keep whatever JSON
     * shape the reply has.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ble/ownSupportBleDevices")
    Observable<HttpResult<List<BleDevice>>> bleQuerySupportDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ble/products")
    Observable<HttpResult<Map<String, Object>>> bleProduct();

    @Headers("Domain-Name: tordavia")
    @POST("k2/ota_status")
    Observable<HttpResult<OtaStatusResult>> k2OtaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/ota_start")
    Observable<HttpResult<String>> k2OtaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/ota_reset")
    Observable<HttpResult<String>> k2OtaReset(@QueryMap Map<String, String> map);

    /**
     * startCorrect returns a string. getCorrectResult returns a boxed Integer, so a missing
     * payload gives null rather than 0.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/startCorrect")
    Observable<HttpResult<String>> startCorrect(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/getCorrectResult")
    Observable<HttpResult<Integer>> getCorrectResult(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/getFixTimeSetting")
    Observable<HttpResult<List<T3TimingResult>>> getT3FixTimeSetting(@QueryMap Map<String, String> map);

    /**
     * Sits under the device prefix rather than a family one and decodes a list of DeviceStatus.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/linkStatus")
    Observable<HttpResult<List<DeviceStatus>>> linkStatus(@QueryMap Map<String, String> map);

    /**
     * t3, t5 and t6 each have get, add and remove clean-record calls. Get decodes a
     * CleanRecordResult from the t4 package; add and remove return strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t3/getCleanRecord")
    Observable<HttpResult<CleanRecordResult>> getT3CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/addCleanRecord")
    Observable<HttpResult<String>> addT3CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/removeCleanRecord")
    Observable<HttpResult<String>> removeT3CleanRecord(@QueryMap Map<String, String> map);

    /**
     * The k2 sharing calls follow the t3 set and again list users through shareInventUsers.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k2/cancelInvent")
    Observable<HttpResult<String>> k2CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/shareremove")
    Observable<HttpResult<String>> k2ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/addInvent")
    Observable<HttpResult<String>> k2AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/shareopen")
    Observable<HttpResult<String>> k2ShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k2/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getK2ShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * d3UpdateSettings, updateSettings for k2 and updateDevice for t3 each return a string
     * payload, with the settings sent as query entries.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/updateSettings")
    Observable<HttpResult<String>> d3UpdateSettings(@QueryMap Map<String, String> map);

    /**
     * deleteFixTimeSetting is the k2 version; t3 has its own get, save and delete calls, named
     * with T3.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k2/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/cancelShare")
    Observable<HttpResult<String>> cancelT3Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/updateWeightUnit")
    Observable<HttpResult<String>> updateWeightUnit(@QueryMap Map<String, String> map);

    /**
     * controlK2Device, controlDevice for t3 and bleControlDevice for the ble path all return plain
     * string payloads.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k2/controlDevice")
    Observable<HttpResult<String>> controlK2Device(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/saveFixTimeSetting")
    Observable<HttpResult<String>> saveT3FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t3/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteT3FixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/getCleanRecord")
    Observable<HttpResult<CleanRecordResult>> getT5CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/addCleanRecord")
    Observable<HttpResult<String>> addT5CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/removeCleanRecord")
    Observable<HttpResult<String>> removeT5CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/getCleanRecord")
    Observable<HttpResult<CleanRecordResult>> getT6CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/addCleanRecord")
    Observable<HttpResult<String>> addT6CleanRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/removeCleanRecord")
    Observable<HttpResult<String>> removeT6CleanRecord(@QueryMap Map<String, String> map);

    /**
     * Same path as dataUpdateRecord above, with the same parameter and return types.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/data_update_record")
    Observable<HttpResult<String>> petUpdateRecord(@QueryMap Map<String, String> map);

    /**
     * ble/connect decodes a fastjson JSONObject rather than a model class, so its fields are read
     * by key. Poll and cancel return strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ble/connect")
    Observable<HttpResult<JSONObject>> bleConnectStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ble/poll")
    Observable<HttpResult<String>> bleConnectPoll(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ble/cancel")
    Observable<HttpResult<String>> bleConnectCancel(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ble/controlDevice")
    Observable<HttpResult<String>> bleControlDevice(@QueryMap Map<String, String> map);

    /**
     * Reads w5/addWaterRecord into AddWaterRecord. saveAddWaterRecord returns a boxed Integer and
     * removeAddWaterRecord a string.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w5/addWaterRecord")
    Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w5/saveAddWaterRecord")
    Observable<HttpResult<Integer>> saveAddWaterRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w5/removeAddWaterRecord")
    Observable<HttpResult<String>> removeAddWaterRecord(@QueryMap Map<String, String> map);

    /**
     * Decodes a boxed Integer, which is null when the reply has no payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/resetDesiccant")
    Observable<HttpResult<Integer>> resetDesiccant(@QueryMap Map<String, String> map);

    /**
     * getSoundList and addSound both decode a list of D3Sound, so adding a sound hands back a list
     * without another read. playSound and removeSound return strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/soundList")
    Observable<HttpResult<List<D3Sound>>> getSoundList(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/playSound")
    Observable<HttpResult<String>> playSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/removeSound")
    Observable<HttpResult<String>> removeSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/addSound")
    Observable<HttpResult<List<D3Sound>>> addSound(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/ota_check")
    Observable<HttpResult<OtaCheckResult>> d3OtaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/ota_status")
    Observable<HttpResult<OtaStatusResult>> d3OtaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/ota_start")
    Observable<HttpResult<String>> d3OtaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/ota_reset")
    Observable<HttpResult<String>> d3OtaReset(@QueryMap Map<String, String> map);

    /**
     * Decodes a DifferentFeedPlan, taken like getD3Plan's FeederPlan from the feeder model package
     * rather than the d3 one.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/getDifferentPlan")
    Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/dailyFeedAndEat")
    Observable<HttpResult<D3DailyFeeds>> dailyFeedAndEat(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/cancelRealtimeFeed")
    Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/callPet")
    Observable<HttpResult<String>> callPet(@QueryMap Map<String, String> map);

    /**
     * The payload is a map from string keys to D3Statistic; the key format is not fixed here.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/feedAndEatStatistic")
    Observable<HttpResult<Map<String, D3Statistic>>> feedAndEatStatistic(@QueryMap Map<String, String> map);

    /**
     * removeRecord and removeFeedRecord post to the same d3/removeRecord path with identical
     * types.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/removeRecord")
    Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/removeRecord")
    Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> map);

    /**
     * getTips decodes a list of D3Tip; getSurplusControlTips decodes one
     * D3SurplusControlTipsResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/getTips")
    Observable<HttpResult<List<D3Tip>>> getTips(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/getSurplusControlTips")
    Observable<HttpResult<D3SurplusControlTipsResult>> getSurplusControlTips(@QueryMap Map<String, String> map);

    /**
     * The d3 sharing calls match the t3 and k2 sets and list users through shareInventUsers.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/shareremove")
    Observable<HttpResult<String>> d3ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD3ShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/addInvent")
    Observable<HttpResult<String>> d3AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/shareopen")
    Observable<HttpResult<String>> d3ShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/cancelInvent")
    Observable<HttpResult<String>> d3CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/cancelShare")
    Observable<HttpResult<String>> cancelD3Share(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/unlink")
    Observable<HttpResult<String>> d3Unlink(@QueryMap Map<String, String> map);

    /**
     * Posts under the app prefix rather than a device prefix and returns a string.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/save_card_mode_setting")
    Observable<HttpResult<String>> saveCardModeSetting(@QueryMap Map<String, String> map);

    /**
     * Takes no map and decodes a list of DeviceServerConfigs.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/getDeviceServers")
    Observable<HttpResult<List<DeviceServerConfigs>>> getDeviceServers();

    /**
     * The only mate sharing call here; updateMateCover above also sits under mate.
     */
    @Headers("Domain-Name: tordavia")
    @POST("mate/addInvent")
    Observable<HttpResult<String>> mateAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/saveFeed")
    Observable<HttpResult<String>> saveD3Feed(@QueryMap Map<String, String> map);

    /**
     * getD3Plan decodes a FeederPlan. saveD3Feed, suspendD3Plan and restoreD3Plan return only
     * strings, so the plan's new state has to be read back through getD3Plan.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d3/getPlan")
    Observable<HttpResult<FeederPlan>> getD3Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/suspendPlan")
    Observable<HttpResult<String>> suspendD3Plan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d3/restorePlan")
    Observable<HttpResult<String>> restoreD3Plan(@QueryMap Map<String, String> map);
}
