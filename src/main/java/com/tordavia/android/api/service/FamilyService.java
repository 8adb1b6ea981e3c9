/*
 * Declares the family and sharing POST calls as a stateless Retrofit interface. Each call adds the
 * fixed Domain-Name header, sends any map as URL query parameters and parses the reply into
 * HttpResult wrapping the declared type. The paths span the cozy, group/family and family
 * prefixes, and a request goes out only when the returned Observable is subscribed.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the family endpoints.
 */
public interface FamilyService {
    @Headers("Domain-Name: tordavia")
    @POST("cozy/createInvent")
    Observable<HttpResult<String>> createInvent(@QueryMap Map<String, String> map);

    /**
     * This call takes no parameters, so the request carries only the fixed header and an empty
     * query string; getFamilyList and getOwnFamilyDevice are built the same way.
     */
    @Headers("Domain-Name: tordavia")
    @POST("group/family/own_share_device")
    Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice();

    @Headers("Domain-Name: tordavia")
    @POST("group/family/list")
    Observable<HttpResult<List<FamilyInfor>>> getFamilyList();

    /**
     * getFamilyDetail and getFamilyInventDetail below both parse into FamilyInfor and differ only
     * in path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("group/family/detail")
    Observable<HttpResult<FamilyInfor>> getFamilyDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("group/family/invent_detail")
    Observable<HttpResult<FamilyInfor>> getFamilyInventDetail(@QueryMap Map<String, String> map);

    /**
     * acceptFamilyInvite and refuseFamilyInvite share a signature, so only the path tells the two
     * requests apart.
     */
    @Headers("Domain-Name: tordavia")
    @POST("family/acceptFamilyInvite")
    Observable<HttpResult<String>> acceptFamilyInvite(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("family/refuseFamilyInvite")
    Observable<HttpResult<String>> refuseFamilyInvite(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("family/modifyGroupFamily")
    Observable<HttpResult<String>> modifyGroupFamily(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("group/family/own_family_device")
    Observable<HttpResult<List<MyDeviceData>>> getOwnFamilyDevice();

    @Headers("Domain-Name: tordavia")
    @POST("family/removeFamilyMember")
    Observable<HttpResult<String>> removeFamilyMember(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("family/dismissFamily")
    Observable<HttpResult<String>> dismissFamily(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("family/quitFamily")
    Observable<HttpResult<String>> quitFamily(@QueryMap Map<String, String> map);

    /**
     * Unlike the String-typed calls, this one answers with a boxed Long, so callers that unbox it
     * must handle null.
     */
    @Headers("Domain-Name: tordavia")
    @POST("family/createGroupFamily")
    Observable<HttpResult<Long>> createGroupFamily(@QueryMap Map<String, String> map);
}
