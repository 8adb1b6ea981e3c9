/*
 * Declares the Retrofit endpoints for account, app-setting, privacy, post, log, IoT-info and Wi‑Fi
 * calls. Retrofit generates the implementation. Each method returns a cold RxJava Observable that
 * sends its HTTP request only when subscribed and emits the response parsed into an HttpResult of
 * the declared type. Every method carries the same fixed Domain-Name header. Every parameterised
 * method sends its string map as URL query parameters rather than a body, POST calls included. The
 * interface holds no state and enforces no call order.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.home.mode.CameraPrivacyPolicyData;
import com.tordavia.android.activities.home.mode.IOTDeviceInfo;
import com.tordavia.android.activities.home.mode.NewIotInfo;
import com.tordavia.android.activities.mall.mode.AppVersionState;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Comment;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Setting;
import com.tordavia.android.model.User;
import com.tordavia.android.model.setting.PushSetting;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each abstract method below becomes one HTTP call whose relative path is resolved against the
 * base URL of the Retrofit instance that creates this interface.
 */
public interface UserService {

    @Headers("Domain-Name: tordavia")
    @POST("user/agree_device_safety_clause")
    Observable<HttpResult<String>> agreeDeviceSafetyClause(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("user/diyBackground")
    Observable<HttpResult<Object>> diyBackground(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("user/captcha/url")
    Observable<HttpResult<String>> getCaptchaUrl(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the request carries only the path and the header, and the response
     * is deserialised into a Setting.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/get_app_setting")
    Observable<HttpResult<Setting>> getAppSetting();

    @GET("user/get_push_setting")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<PushSetting>> getPushSetting();

    @Headers("Domain-Name: tordavia")
    @POST("user/update_push_setting")
    Observable<HttpResult<PushSetting>> updatePushSetting(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_language_setting")
    Observable<HttpResult<String>> saveLanguage(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_timeFormat_setting")
    Observable<HttpResult<String>> saveTimeFormatSetting(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_feedChart_setting")
    Observable<HttpResult<String>> saveFeedChartSetting(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_chat_permission")
    Observable<HttpResult<String>> saveChatPermission(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_receive_follow_message")
    Observable<HttpResult<String>> saveReceiveFollowMessage(@QueryMap Map<String, String> map);


    /**
     * Fetches with POST and no parameters. Unlike diyBackground, which yields an untyped Object,
     * this parses the result into a WallPagerInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("user/background")
    Observable<HttpResult<WallPagerInfo>> getWallPager();

    @GET("user/getAppVersionState")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<AppVersionState>> getAppVersionState();

    @GET("user/getSystemSettings")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<SystemSettings>> getSystemSettings();

    @Headers("Domain-Name: tordavia")
    @POST("user/updatebackimage")
    Observable<HttpResult<String>> updateUserBackImage(@QueryMap Map<String, String> params);

    @Headers("Domain-Name: tordavia")
    @POST("pet/updatebackimage")
    Observable<HttpResult<String>> updatePetBackImage(@QueryMap Map<String, String> params);

    /**
     * This update is sent as a GET, so every map entry ends up in the request line and is
     * percent-encoded there.
     */
    @GET("user/updateavatar2")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> updateAvatar(@QueryMap Map<String, String> params);

    @GET("user/privacyPolicy")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<CameraPrivacyPolicyData>> getCameraPrivacyPolicy(@QueryMap Map<String, String> params);

    @GET("app/updateLocationPrivacy")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> updateLocationPrivacy(@QueryMap Map<String, String> params);

    @GET("user/acceptPolicy")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> acceptPolicy(@QueryMap Map<String, String> params);

    @GET("app/uploadlog")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> uploadLog(@QueryMap Map<String, String> params);

    @GET("app/emailSubscribe")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> emailSubscribe(@QueryMap Map<String, String> map);

    @GET("user/iotDeviceInfo")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<IOTDeviceInfo>> getIOTDeviceInfo();

    @GET("user/iotDeviceInfo_v2")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<NewIotInfo>> getIOTDeviceInfo2();

    /**
     * The User inside the HttpResult is the only output. Subscribing twice to the returned
     * Observable sends the request twice because it is cold.
     */
    @GET("user/third_party_login")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<User>> third_party_login(@QueryMap Map<String, String> map);

    @GET("post/post2")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<PostItem>> postPost(@QueryMap Map<String, String> map);

    @GET("post/comment2")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<Comment>> sendCommentDetail(@QueryMap Map<String, String> map);

    /**
     * saveWifiInfo and deleteWifiInfo have identical signatures and differ only in path. Calling
     * the wrong one compiles without any warning.
     */
    @GET("user/saveWifi")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> saveWifiInfo(@QueryMap Map<String, String> map);

    @GET("user/deleteWifi")
    @Headers("Domain-Name: tordavia")
    Observable<HttpResult<String>> deleteWifiInfo(@QueryMap Map<String, String> map);
}
