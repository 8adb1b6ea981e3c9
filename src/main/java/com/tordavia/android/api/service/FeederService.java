/*
 * Declares the feeder POST calls as a stateless Retrofit interface. Each call attaches the fixed
 * Domain-Name header, sends the caller's map as URL query parameters with no body, and parses the
 * reply into HttpResult wrapping the declared type. Nothing is sent until the returned Observable
 * is subscribed, and errors surface through onError.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.User;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the feeder endpoints.
 */
public interface FeederService {
    @Headers("Domain-Name: tordavia")
    @POST("feeder/shareopen")
    Observable<HttpResult<String>> feederShareOpen(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/shareremove")
    Observable<HttpResult<String>> feederShareRemove(@QueryMap Map<String, String> map);

    /**
     * Share users come back as an ArrayList of the general User model, while
     * getFeederShareInventUsers below uses NewShareUserInfor, so the two lists hold different
     * element types.
     */
    @Headers("Domain-Name: tordavia")
    @POST("feeder/shareusers")
    Observable<HttpResult<ArrayList<User>>> feederShareUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/activeByMobile")
    Observable<HttpResult<String>> feederActivateByMobile(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/device_detail")
    Observable<HttpResult<FeederRecord>> feederDeviceDetail(@QueryMap Map<String, String> map);

    /**
     * The payload is a String, and any repeat data has to be encoded into the map values because
     * this call sends no body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("feeder/save_repeats")
    Observable<HttpResult<String>> saveRepeats(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/cancelInvent")
    Observable<HttpResult<String>> feederCancleInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/addInvent")
    Observable<HttpResult<String>> feederAddInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/shareInventUsers")
    Observable<HttpResult<ArrayList<NewShareUserInfor>>> getFeederShareInventUsers(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/removemefromshare")
    Observable<HttpResult<String>> feederRemoveMeFromShare(@QueryMap Map<String, String> map);

    /**
     * getFeederPlan parses into FeederPlan, while suspendFeederPlan and restoreFeederPlan below
     * answer only with a String, so a caller that needs the updated plan has to fetch it again.
     */
    @Headers("Domain-Name: tordavia")
    @POST("feeder/getPlan")
    Observable<HttpResult<FeederPlan>> getFeederPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/suspendPlan")
    Observable<HttpResult<String>> suspendFeederPlan(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/restorePlan")
    Observable<HttpResult<String>> restoreFeederPlan(@QueryMap Map<String, String> map);
}
