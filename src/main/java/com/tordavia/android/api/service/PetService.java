/*
 * Declares the pet POST calls as a stateless Retrofit interface. Each call adds the fixed
 * Domain-Name header and parses the reply into HttpResult wrapping the declared type. All calls
 * except subPetMessage send the caller's map as URL query parameters, while subPetMessage sends a
 * prebuilt body. Requests go out only on subscription.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.feed.mode.ResetFeedData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.HealthFeedBean;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the pet endpoints.
 */
public interface PetService {
    @Headers("Domain-Name: tordavia")
    @POST("pet/updatepetprops")
    Observable<HttpResult<Pet>> updatePetProps(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/saveprivatefood")
    Observable<HttpResult<String>> savePrivateFood(@QueryMap Map<String, String> map);

    /**
     * petSignUp sits under the account prefix rather than pet, yet it parses into Pet just as
     * updatePetProps does.
     */
    @Headers("Domain-Name: tordavia")
    @POST("account/signup")
    Observable<HttpResult<Pet>> petSignUp(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/feedCalculator")
    Observable<HttpResult<FeedCalculatorData>> feedCalculator(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/getHealthyFeed")
    Observable<HttpResult<HealthFeedBean>> getHealthyFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/saveFeed")
    Observable<HttpResult<String>> saveFeed(@QueryMap Map<String, String> map);

    /**
     * resetFeed answers with a ResetFeedData model, while saveFeed above returns only a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/resetFeed")
    Observable<HttpResult<ResetFeedData>> resetFeed(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/wishes/info")
    Observable<HttpResult<PetMessage>> getPetMessage(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/block")
    Observable<HttpResult<String>> petBlock(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/wishes/save")
    Observable<HttpResult<Object>> subPetMessage(@Body RequestBody body);
}
