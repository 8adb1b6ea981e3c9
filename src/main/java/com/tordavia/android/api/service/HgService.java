/*
 * Declares the Retrofit calls for the hg device endpoints: device data, saved modes, signup, link
 * and unlink, owned-device listing, settings update, serial lookup, log upload, and firmware
 * upgrade check and report. Each method is a POST whose parameters travel as URL query entries
 * taken from the caller's map. Each answer arrives wrapped in HttpResult inside an RxJava
 * Observable, so no request is sent until something subscribes to it.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgDevice;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgGifUrlBean;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. Every method carries the same Domain-Name header
 * value, so any change in how the HTTP layer handles that header affects all hg calls together.
 */
public interface HgService {
    /**
     * This method and deviceDetails post to the same hg/deviceData path and differ only in their
     * declared type, so one response body is parsed as either HgRecord or DeviceInfos, depending
     * on which method the caller picks.
     */
    @Headers("Domain-Name: tordavia")
    @POST("hg/deviceData")
    Observable<HttpResult<HgRecord>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/deviceData")
    Observable<HttpResult<DeviceInfos>> deviceDetails(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/getModes")
    Observable<HttpResult<List<ModeData>>> getMode(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/removeMode")
    Observable<HttpResult<String>> removeMode(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/saveMode")
    Observable<HttpResult<String>> saveMode(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/sortModes")
    Observable<HttpResult<String>> sortModes(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/signup")
    Observable<HttpResult<HgDevice>> hgSignup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/link")
    Observable<HttpResult<HgDevice>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * Unlike the other calls, owndevices takes no map, so its request carries no query parameters
     * at all.
     */
    @Headers("Domain-Name: tordavia")
    @POST("hg/owndevices")
    Observable<HttpResult<List<HgDevice>>> owndevices();

    @Headers("Domain-Name: tordavia")
    @POST("hg/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * getHgGifUrl also sends no parameters and reads a single HgGifUrlBean from the wrapped
     * result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("hg/getGifUrl")
    Observable<HttpResult<HgGifUrlBean>> getHgGifUrl();

    @Headers("Domain-Name: tordavia")
    @POST("hg/findSn")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("hg/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);
}
