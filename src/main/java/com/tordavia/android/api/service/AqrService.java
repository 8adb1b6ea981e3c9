/*
 * Declares the Retrofit endpoints under the "aqr/" path. Each returns an RxJava Observable of
 * HttpResult that wraps a device list, one device, a config, a record, a serial lookup result, a
 * firmware update result or a plain String. A proxy for this interface comes from
 * RepositoryManager.obtainRetrofitService, and with the RxJava2 adapter each HTTP call is made
 * only when its Observable is subscribed to.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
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
 * Every call is a POST whose parameters go in the query string through QueryMap, not in the body.
 * The "Domain-Name: tordavia" header sends each call to the base URL registered under "tordavia".
 */
public interface AqrService {

    /**
     * Takes no parameters; each path is relative, so it is appended to the resolved base URL.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqr/owndevices")
    Observable<HttpResult<List<AqrDevice>>> owndevices();

    @Headers("Domain-Name: tordavia")
    @POST("aqr/signup")
    Observable<HttpResult<AqrDevice>> aqrSignup(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/update")
    Observable<HttpResult<String>> aqrUpdate(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/link")
    Observable<HttpResult<AqrDevice>> link(@QueryMap Map<String, String> params);

    /**
     * Returns an SnResult, the same result type used by the k3 device package.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqr/findSn")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> params);

    /**
     * The result is the nested result type of FirmwareCheckUpdateRsp, not the full response class.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqr/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("aqr/getConfig")
    Observable<HttpResult<AqrConfig>> aqrGetConfig(@QueryMap Map<String, String> params);

    /**
     * Returns a single AqrRecord, not a list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqr/deviceData")
    Observable<HttpResult<AqrRecord>> aqrDeviceData(@QueryMap Map<String, String> params);
}
