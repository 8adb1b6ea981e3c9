/*
 * Declares three account and fitness calls for Retrofit; each is a POST with the fixed
 * Domain-Name: tordavia header, and two of them send the caller's map as URL query parameters.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DailyDetailsRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the registe endpoints.
 */
public interface RegisteService {
    @Headers("Domain-Name: tordavia")
    @POST("account/resetpassword")
    Observable<HttpResult<String>> setPassword(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("user/bind_mobile_with_thirdparty")
    Observable<HttpResult<LoginRsp.LoginResult>> bindMobileWithThirdParty(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the POST has no query string and an empty body. The response is read
     * straight into DailyDetailsRsp, not an HttpResult wrapper.
     */
    @Headers("Domain-Name: tordavia")
    @POST("fit/dailydetails")
    Observable<DailyDetailsRsp> getDailyDetail();
}
