/*
 * Declares the POST calls for the virtual device screens, and Retrofit builds the implementation;
 * each call carries the same Domain-Name header and returns an Observable of the server's
 * HttpResult wrapper.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.mode.EntranceUpdateTimeResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the virtualdevice endpoints.
 */
public interface VirtualDeviceService {
    @Headers("Domain-Name: tordavia")
    @POST("virtualDevice/getEntranceBooleanOpen")
    Observable<HttpResult<EntranceUpdateTimeResult>> getEntranceUpdateTime(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("virtualDevice/getDeviceRegularData")
    Observable<HttpResult<DeviceRegularDataResult>> getDeviceRegularData();

    @Headers("Domain-Name: tordavia")
    @POST("virtualDevice/updateVirtualEntrance")
    Observable<HttpResult<String>> updateVirtualEntrance(@QueryMap Map<String, String> map);
}
