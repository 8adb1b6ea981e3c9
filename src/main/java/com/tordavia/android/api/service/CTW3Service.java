/*
 * Declares the Retrofit calls for the ctw3 device's server endpoints, plus one under hg/. Each is
 * a POST whose relative path Retrofit resolves against the base URL it was built with. Every
 * method sends the same fixed Domain-Name header, and 17 of the 19 pass a string map as URL query
 * parameters rather than a request body. Each returns an RxJava Observable, so a request goes out
 * only when a caller subscribes.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Device;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.GifUrlResult;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.CTW3CleanGuide;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the ctw3 endpoints.
 */
public interface CTW3Service {
    /**
     * Each map entry becomes one query parameter in the URL. When building the request, Retrofit
     * throws IllegalArgumentException if the map is null or holds a null key or value, and this
     * applies to every map-taking method here.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/link")
    Observable<HttpResult<CTW3Device>> link(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/signup")
    Observable<HttpResult<CTW3Device>> ctw3Signup(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/saveLog")
    Observable<HttpResult<String>> saveLog(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/update")
    Observable<HttpResult<String>> update(@QueryMap Map<String, String> map);

    /**
     * The path is ctw3/deviceData although the method is named deviceDetail; the result is
     * declared as a CTW3Record.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/deviceData")
    Observable<HttpResult<CTW3Record>> deviceDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/addWaterRecord")
    Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(@QueryMap Map<String, String> map);

    /**
     * Of the read, save and remove calls for add-water records, only the save declares an Integer
     * result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/saveAddWaterRecord")
    Observable<HttpResult<Integer>> saveAddWaterRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/removeAddWaterRecord")
    Observable<HttpResult<String>> removeAddWaterRecord(@QueryMap Map<String, String> map);

    /**
     * Returns a List of DistributionDiagram, whereas getDistributionDiagram further down returns a
     * single one from its own path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getDistributionDiagramList")
    Observable<HttpResult<List<DistributionDiagram>>> getDistributionDiagramList(@QueryMap Map<String, String> map);

    /**
     * The result is the nested FirmwareCheckUpdateResult type from FirmwareCheckUpdateRsp;
     * upgradeReport goes to a separate path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/upgradeCheck")
    Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/upgradeReport")
    Observable<HttpResult<String>> upgradeReport(@QueryMap Map<String, String> map);

    /**
     * Takes no argument, so the request has no query string, as with getGifUrl.
     */
    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getCleanGuideVideo")
    Observable<HttpResult<CTW3CleanGuide>> getCleanGuideVideo();

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/unlink")
    Observable<HttpResult<String>> unlink(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/energyCalculation")
    Observable<HttpResult<Ctw3EnergyCalculation>> energyCalculation(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getWorkRecord")
    Observable<HttpResult<List<CTW3WorkDataResult>>> getWorkRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getDistributionDiagram")
    Observable<HttpResult<DistributionDiagram>> getDistributionDiagram(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/getDrinkCompare")
    Observable<HttpResult<CTW3DrinkCompareResult>> getDrinkCompare(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("ctw3/removeWorkRecord")
    Observable<HttpResult<String>> removeWorkRecord(@QueryMap Map<String, String> map);

    /**
     * The only path here outside ctw3/, sent under hg/ with the same header.
     */
    @Headers("Domain-Name: tordavia")
    @POST("hg/getGifUrl")
    Observable<HttpResult<GifUrlResult>> getGifUrl();
}
