/*
 * Declares reminder and schedule calls for Retrofit, each a POST with the fixed Domain-Name:
 * tordavia header that returns an RxJava 2 Observable of a typed HttpResult. Methods that take a
 * map send its entries as URL query parameters, and a null key or value makes Retrofit throw
 * IllegalArgumentException when it builds the request.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.remind.mode.HistoryRemindItem;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.RemindDetailsListRsp;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the remind endpoints.
 */
public interface RemindService {
    /**
     * Sits under the t4/ prefix rather than schedule/, and sends no query and an empty body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("t4/getRemindTypeList")
    Observable<HttpResult<List<RemindType>>> getRemindTypeList();

    /**
     * Returns a single RemindDetail, the same type T4Service.getT4ChangeSand reads from
     * schedule/getT4ChangeSand.
     */
    @Headers("Domain-Name: tordavia")
    @POST("schedule/getAppointSchedule")
    Observable<HttpResult<RemindDetail>> getAppointSchedule(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("schedule/schedules")
    Observable<HttpResult<RemindDetailsListRsp>> schedules(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("schedule/createUserCustomType")
    Observable<HttpResult<String>> createUserCustomType(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("schedule/removeUserCustomType")
    Observable<HttpResult<String>> removeUserCustomType(@QueryMap Map<String, String> map);

    /**
     * Takes no map, so the POST has no query string and an empty body.
     */
    @Headers("Domain-Name: tordavia")
    @POST("schedule/userHistorySchedules")
    Observable<HttpResult<List<HistoryRemindItem>>> userHistorySchedules();
}
