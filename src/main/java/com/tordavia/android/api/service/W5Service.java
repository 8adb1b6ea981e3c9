/*
 * Declares the Retrofit calls for W5 devices: registration, serial lookup, linking and unlinking,
 * listing owned devices, settings updates, device data, the clean-guide video, log saving, and
 * firmware upgrade check and report, plus a buy-link list. Every method is a POST carrying the
 * fixed Domain-Name header. Any parameters go out as URL query entries from a string map. Each
 * method returns a cold Observable of HttpResult that performs the request only on subscription.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5CleanGuide;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Device;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.model.BuyLinkResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface W5Service {

    /**
     * signup and link both yield a W5Device, so callers can handle either response with the same
     * model.
     */
    @Headers("Domain-Name: tordavia")
    @POST("w5/signup")
    Observable<HttpResult<W5Device>> w5Signup(@QueryMap Map<String, String> map);

    @POST("w5/findSn")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<SnResult>> findSn(@QueryMap Map<String, String> map);

    @POST("w5/link")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<W5Device>> link(@QueryMap Map<String, String> map);

    @POST("w5/unlink")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    /**
     * The generic List type is erased at runtime, but Retrofit reads the full type from this
     * signature to parse the array of W5Device.
     */
    @POST("w5/owndevices")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<List<W5Device>>> owndevices();

    @POST("w5/update")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    @POST("w5/deviceData")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<W5Record>> deviceDetail(@QueryMap Map<String, String> map);

    //获取商品链接
    @POST("discovery/buylinks")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<List<BuyLinkResult>>> getBuyLinksList();

    @POST("w5/getCleanGuideVideo")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<W5CleanGuide>> getCleanGuideVideo();

    /**
     * A log save is a POST with an empty body, so whatever the caller puts in the map travels in
     * the URL.
     */
    @POST("w5/saveLog")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    //检查固件是否有升级
    @POST("w5/upgradeCheck")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> params);

    /**
     * Reports an upgrade outcome and yields only a String, so nothing from upgradeCheck is carried
     * over automatically. The caller must put the needed values into the map.
     */
    @POST("w5/upgradeReport")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> params);
}
