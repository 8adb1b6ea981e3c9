/*
 * Declares two Retrofit POST calls that send a caller-built RequestBody as is, so the caller sets
 * its content type and encoding. The banner call decodes D4shBannerData; the card deletion decodes
 * a string.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;


import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the bsapi endpoints.
 */
public interface BSApiService {
    @Headers("Domain-Name: tordavia")
    @POST("bs/act/package/banner/list")
    Observable<HttpResult<D4shBannerData>> bsBannerList(@Body RequestBody body);

    @Headers("Domain-Name: tordavia")
    @POST("bsapi/deleteCard")
    Observable<HttpResult<String>> deleteCard(@Body RequestBody body);
}
