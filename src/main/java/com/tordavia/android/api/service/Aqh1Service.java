/*
 * Declares the Retrofit calls for the aqh1 device: linking and signup, state and detail reads,
 * settings and fish-type updates, sharing with other users, statistics and firmware updates. Each
 * method is a POST whose parameters all travel in the URL query string, taken from the caller's
 * map. Each returns a cold Observable, so the request is sent on subscribe and sent again on every
 * further subscribe. Every method sends the same fixed Domain-Name header, and each reply is
 * decoded into HttpResult with the payload type given in the signature.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Device;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the aqh1 endpoints.
 */
public interface Aqh1Service {
    /**
     * Returns the linked Aqh1Device. Retrofit rejects a map holding a null key or value, and the
     * request is never sent; the error arrives through the Observable.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/link")
    Observable<HttpResult<Aqh1Device>> link(@QueryMap Map<String, String> map);

    /**
     * Goes to account/signup, outside the aqh1 prefix, yet decodes its payload as
     * Aqh1SignupStatusResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("account/signup")
    Observable<HttpResult<Aqh1SignupStatusResult>> aqh1Signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/devicestate")
    Observable<HttpResult<Aqh1DeviceStateRsp>> getDeviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/verifyLegality")
    Observable<HttpResult<String>> verifyLegalityAQH1(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/updateSettings")
    Observable<HttpResult<String>> updateSettings(@QueryMap Map<String, String> map);

    /**
     * BleDeviceService.aqh1DeviceDetail posts to this same path with the same parameter and
     * payload types.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/device_detail")
    Observable<HttpResult<Aqh1Record>> deviceDetail(@QueryMap Map<String, String> map);

    /**
     * addInvent, shareopen, shareusers, shareremove, cancelInvent and cancelShare make up the
     * sharing calls. shareusers decodes a list of NewShareUserInfor; the others' payloads are
     * plain strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/addInvent")
    Observable<HttpResult<String>> aqh1AddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareopen")
    Observable<HttpResult<String>> aqh1ShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/cancelInvent")
    Observable<HttpResult<String>> aqh1CancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareusers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getAqh1ShareUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareremove")
    Observable<HttpResult<String>> aqh1ShareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/controlDevice")
    Observable<HttpResult<String>> controlDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/cancelShare")
    Observable<HttpResult<String>> cancelAqh1Share(@QueryMap Map<String, String> map);

    /**
     * getFishType returns a list of Fish. customFishType decodes one Fish from its reply, while
     * updateFishType only gets a string back.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/getFishType")
    Observable<HttpResult<List<Fish>>> getFishType(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/customFishType")
    Observable<HttpResult<Fish>> customFishType(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/updateFishType")
    Observable<HttpResult<String>> updateFishType(@QueryMap Map<String, String> map);

    /**
     * otaCheck decodes an OtaCheckResult and otaStatus an OtaStatusResult, the same types the t3,
     * k2 and d3 firmware calls in BleDeviceService use. otaStart and otaReset return plain
     * strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/statistic")
    Observable<HttpResult<Aqh1StatisticInfo>> getStatistic(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);
}
