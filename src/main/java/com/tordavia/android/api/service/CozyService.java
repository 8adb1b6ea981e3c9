/*
 * Maps each method to a relative POST path, sending the caller's string map as URL query
 * parameters with an empty body. Each method returns an RxJava Observable that emits the server's
 * HttpResult wrapper around a typed payload. The interface keeps no state and enforces no call
 * order, and each subscription issues its own request. Paths span the cozy, aqh1, aq, device and
 * account prefixes, so a server change to one prefix affects only the methods that name it.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.cozy.mode.CozyDevice;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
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
 * Retrofit service for the cozy endpoints.
 */
public interface CozyService {
    /**
     * Each method repeats this fixed Domain-Name header, which is sent as written. Map entries are
     * URL-encoded into the query string. Retrofit rejects a null map, key or value with
     * IllegalArgumentException when the request is built, so callers must leave absent fields out
     * rather than pass null.
     */
    @Headers("Domain-Name: tordavia")
    @POST("cozy/device_detail")
    Observable<HttpResult<CozyRecord>> cozyDeviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/setTempUnit")
    Observable<HttpResult<String>> setTempUnit(@QueryMap Map<String, String> map);

    /**
     * Unlike the single-record calls, this one sits under device/ rather than cozy/ and yields a
     * list of DeviceBindStatusNewResult, so callers must handle an empty or multi-entry list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/linkStatus")
    Observable<HttpResult<List<DeviceBindStatusNewResult>>> linkstatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/devicestate")
    Observable<HttpResult<CozyDeviceState>> deviceState(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/restRecord")
    Observable<HttpResult<CozyRestDayRecord>> restRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_check")
    Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/smartSettings")
    Observable<HttpResult<List<CozySmartSettingRecord>>> cozySmartSettings(@QueryMap Map<String, String> map);

    /**
     * The account/signup path is also declared in D2Service.signup with the same payload type, so
     * both methods send the same request for the same map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("account/signup")
    Observable<HttpResult<DeviceSignupResult>> signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/signup_status")
    Observable<HttpResult<DeviceSignupResult>> signupStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/link")
    Observable<HttpResult<CozyDevice>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/cancelInvent")
    Observable<HttpResult<String>> cozyCancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareremove")
    Observable<HttpResult<String>> shareRemove(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/addInvent")
    Observable<HttpResult<String>> cozyAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/shareopen")
    Observable<HttpResult<String>> shareOpen(@QueryMap Map<String, String> map);

    /**
     * The declared payload is an ArrayList, not a List, so the response converter has to build
     * that concrete class for this call.
     */
    @Headers("Domain-Name: tordavia")
    @POST("cozy/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getCozuShareInventUsers(@QueryMap Map<String, String> map);

    /**
     * The OTA calls here (check, status, start, reset) are independent declarations. Nothing in
     * the interface enforces an order between them, so any sequence is up to the caller.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_status")
    Observable<HttpResult<OtaStatusResult>> otaStatus(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_start")
    Observable<HttpResult<String>> otaStart(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/ota_reset")
    Observable<HttpResult<String>> otaReset(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/saveSmartSetting")
    Observable<HttpResult<String>> cozySaveSmartSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/deleteSmartSetting")
    Observable<HttpResult<String>> cozyDeleteSmartSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("aqh1/updateSettings")
    Observable<HttpResult<String>> updateSettings(@QueryMap Map<String, String> map);

    /**
     * This path uses the aq/ prefix, while the state, OTA and sharing calls above use aqh1/, so
     * the two are separate routes.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aq/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/cancelShare")
    Observable<HttpResult<String>> cancelCozyShare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("cozy/enableSmartSettings")
    Observable<HttpResult<String>> cozyEnableSmartSettings(@QueryMap Map<String, String> map);
}
