/*
 * Declares the Retrofit calls for the k3 device endpoints: device data, signup, link, T4 relation
 * and unlink, owned-device listing, settings update, serial lookup, log upload, firmware upgrade
 * check and report, config, statistics and fixed-time settings. Each method is a POST carrying the
 * caller's map as URL query entries, under the same Domain-Name header. Results come back as
 * HttpResult inside an RxJava Observable, and a request goes out only when that Observable is
 * subscribed.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3ConfigRsp;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Device;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfo;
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
 * Retrofit rejects a null map, and a null key or value inside it, when it builds the request.
 * Callers should drop absent fields before passing the map.
 */
public interface K3Service {
    @Headers("Domain-Name: tordavia")
    @POST("k3/deviceData")
    Observable<HttpResult<K3Record>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/signup")
    Observable<HttpResult<K3Device>> k3Signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/link")
    Observable<HttpResult<K3Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/relateT4")
    Observable<HttpResult<String>> relateT4(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/owndevices")
    Observable<HttpResult<List<K3Device>>> owndevices();

    @Headers("Domain-Name: tordavia")
    @POST("k3/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * k3findSn returns the same SnResult type that HgService.findSn uses, so code handling serial
     * lookups can treat results from both device families alike.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k3/findSn")
    Observable<HttpResult<SnResult>> k3findSn(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/getConfig")
    Observable<HttpResult<K3ConfigRsp>> getConfig(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/statistic")
    Observable<HttpResult<List<K3StatisticInfo>>> statistic(@QueryMap Map<String, String> map);

    /**
     * Fixed-time settings are read back as a list, while save and delete each post one map per
     * call and return only a string, not the updated list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("k3/getFixTimeSetting")
    Observable<HttpResult<List<K3FixTimeSetting>>> getFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/saveFixTimeSetting")
    Observable<HttpResult<String>> saveFixTimeSetting(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("k3/deleteFixTimeSetting")
    Observable<HttpResult<String>> deleteFixTimeSetting(@QueryMap Map<String, String> map);
}
