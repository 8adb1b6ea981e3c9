/*
 * Declares the Retrofit calls shared across device types and app features: home and card refresh,
 * cloud-service and coupon management, device sharing and invitations, AI creation and material
 * uploads, medical conversations, unlinking and settings updates. Every method is a POST carrying
 * the same fixed Domain-Name header, and each returns an RxJava Observable that sends nothing
 * until a caller subscribes. Most methods take a map whose entries Retrofit appends to the URL as
 * query parameters. The five methods taking a RequestBody, all under bs/, send that body as given,
 * and methods with no parameter send neither.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.activities.cloudservice.mode.DeviceServiceInfo;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.RenewalRecord;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.TransferDeviceInfo;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AliOssInfo;
import com.tordavia.android.activities.device.mode.CheckDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.doctor.mode.MedicalConversionCreateMode;
import com.tordavia.android.activities.doctor.mode.MedicalConversionList;
import com.tordavia.android.activities.doctor.mode.MedicalPrivacyInfo;
import com.tordavia.android.activities.doctor.mode.PetError;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.CloudServiceDelayTimeResult;
import com.tordavia.android.activities.home.mode.DeviceInviteData;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.activities.home.mode.PrivacyAgreementVO;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.home.mode.SaleHotLineData;
import com.tordavia.android.activities.home.mode.SearchResultInfo;
import com.tordavia.android.activities.home.mode.SoInfor;
import com.tordavia.android.activities.home.mode.TordaviaDeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CurrentCloudData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceConsumable;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GifVideoData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.media.video.rtmUtil.RtmListInfo;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.model.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the common endpoints.
 */
public interface CommonService {
    /**
     * Map entries become URL query parameters. Retrofit rejects a null map, key or value with
     * IllegalArgumentException when it builds the request, and this rule holds for every
     * map-taking method below.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/disable/judge")
    Observable<HttpResult<String>> disableJudge(@QueryMap Map<String, String> map);

    /**
     * The create, list and privacy-accept calls for medical conversations share the
     * api/medical/conversation/ prefix. The privacy info and gray calls further down use the same
     * prefix.
     */
    @Headers("Domain-Name: tordavia")
    @POST("api/medical/conversation/create")
    Observable<HttpResult<MedicalConversionCreateMode>> medicalConversionCreate(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("api/medical/conversation/list")
    Observable<HttpResult<MedicalConversionList>> medicalConversionList(@QueryMap Map<String, String> map);

    /**
     * The payload is declared as Object, so callers get no typed fields from it. The same holds
     * for every HttpResult<Object> method here.
     */
    @Headers("Domain-Name: tordavia")
    @POST("api/medical/conversation/privacy/accept")
    Observable<HttpResult<Object>> medicalPrivacyAccept(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the request has no query string and the caller has nothing to vary.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/start/rtm")
    Observable<HttpResult<RtmListInfo>> getRtmList();

    @Headers("Domain-Name: tordavia")
    @POST("device/edit_device_name")
    Observable<HttpResult<String>> updateDeviceName(@QueryMap Map<String, String> map);

    /**
     * The matter/detail path yields a MaterialUploadInfo, while matter/info further down yields a
     * MaterialDetailInfo, so the two are not interchangeable.
     */
    @Headers("Domain-Name: tordavia")
    @POST("matter/detail")
    Observable<HttpResult<MaterialUploadInfo>> aiMaterialDetail(@QueryMap Map<String, String> map);

    /**
     * The upload result is a MaterialSubRes. The existence check at matter/exist returns a
     * MaterialUploadRes instead.
     */
    @Headers("Domain-Name: tordavia")
    @POST("matter/upload")
    Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(@QueryMap Map<String, String> map);

    /**
     * Posts to the same AICreation/privacy/accept path as getPrivacyAccept. This variant sends no
     * parameters and declares an Object payload, while that one sends a map and declares a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("AICreation/privacy/accept")
    Observable<HttpResult<Object>> privacyAccept();

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/award/receive")
    Observable<HttpResult<String>> aiAwardReceive(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("matter/info")
    Observable<HttpResult<MaterialDetailInfo>> aiMaterialInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/device/info")
    Observable<HttpResult<AiInfo>> aiCreation(@QueryMap Map<String, String> map);

    /**
     * The first of many methods posting to discovery/refreshHome with a map and a RefreshHomeData
     * result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getRefreshHome(@QueryMap Map<String, String> map);

    /**
     * Reading and saving the card rank use two paths under app/. The read returns a
     * CardRankResult; the save returns a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/get_card_rank")
    Observable<HttpResult<CardRankResult>> getCardRank(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("app/save_card_rank")
    Observable<HttpResult<String>> saveCardRank(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters. The payload is a map from string keys to lists of DeviceConsumable, so
     * a caller looks up the list it needs by key.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/getEquipmentConsumables")
    Observable<HttpResult<Map<String, List<DeviceConsumable>>>> getDeviceConsumables();

    /**
     * Replacement history for consumables comes from a device/ path as a single ReplaceRecord, not
     * a list.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/getConsumablesRecord")
    Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("schedule/scheduleTypesAppoint")
    Observable<HttpResult<RemindType>> scheduleTypesAppoint(@QueryMap Map<String, String> map);

    /**
     * The refusal counterpart to privacyAccept, also with no parameters and an Object payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("AICreation/privacy/refused")
    Observable<HttpResult<Object>> refusedAccept();

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/privacy/accept")
    Observable<HttpResult<String>> getPrivacyAccept(@QueryMap Map<String, String> map);

    /**
     * The free-package info and claim calls send a RequestBody built by the caller, so the content
     * type and encoding are whatever that body declares.
     */
    @Headers("Domain-Name: tordavia")
    @POST("bs/act/package/free/info")
    Observable<HttpResult<CloudServiceFreeTrialInfo>> getFreePackageInfo(@Body RequestBody body);

    /**
     * This is the only map here typed Map<String, Object>. Retrofit's default conversion turns
     * each value into a string with toString before adding it as a query parameter, and the path
     * is used exactly as written.
     */
    @Headers("Domain-Name: tordavia")
    @POST("pet/updatbodyPic")
    Observable<HttpResult<Object>> updateBodyPic(@QueryMap Map<String, Object> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/updateData")
    Observable<HttpResult<String>> petUpdateData(@QueryMap Map<String, String> map);

    /**
     * Sends a RequestBody, whereas purchaseEligibility below sends nothing and returns a typed
     * PurchaseEligibilityInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("bs/product/sku/purchase/eligibility/noRemind")
    Observable<HttpResult<String>> purchaseEligibilityNoRemind(@Body RequestBody body);

    /**
     * Returns a list of CloudService. getServiceByDeviceId and getDeviceServiceInfo further down
     * each return a single CloudService.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/serviceManage")
    Observable<HttpResult<List<CloudService>>> serviceManage(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("bs/act/package/free")
    Observable<HttpResult<Object>> getFreePackage(@Body RequestBody body);

    @Headers("Domain-Name: tordavia")
    @POST("pet/error/ignore")
    Observable<HttpResult<String>> ignorePetError(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("matter/exist")
    Observable<HttpResult<MaterialUploadRes>> aiMaterialExist(@QueryMap Map<String, String> map);

    /**
     * The payload is declared as BaseRsp, not a plain String or Object as in the other write
     * calls.
     */
    @Headers("Domain-Name: tordavia")
    @POST("schedule/save")
    Observable<HttpResult<BaseRsp>> scheduleSave(@QueryMap Map<String, String> map);

    /**
     * The path comes from ApiTools.PASSPORT_SENDCODEFORSIGNUP. Java annotation values must be
     * compile-time constants, so that field must stay a constant expression or this line will not
     * compile.
     */
    @Headers("Domain-Name: tordavia")
    @POST(ApiTools.PASSPORT_SENDCODEFORSIGNUP)
    Observable<HttpResult<Object>> getCode(@QueryMap Map<String, String> map);

    /**
     * Submitting the code and registering are separate posts under app/. A caller runs getCode,
     * submitCode and register as distinct requests.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/submitCode")
    Observable<HttpResult<Object>> submitCode(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("app/register")
    Observable<HttpResult<Object>> register(@QueryMap Map<String, String> map);

    /**
     * Exchanging a coupon code sends a RequestBody, while addCard on the next path sends a query
     * map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("bs/card/coupon/code/exchange")
    Observable<HttpResult<Object>> exchangeCard(@Body RequestBody body);

    @Headers("Domain-Name: tordavia")
    @POST("bs/card/coupon/code")
    Observable<HttpResult<Object>> addCard(@QueryMap Map<String, String> map);

    /**
     * Returns MineSupportCsDevice entries from the caller's map. cloudDevicesUrl further down
     * takes no parameters and returns SupportCsDevice entries.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/allCloudDevices")
    Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("bs/card/coupon/list")
    Observable<HttpResult<List<CardInfo>>> getCouponList();

    /**
     * Takes no parameters; the Object payload carries nothing typed back.
     */
    @Headers("Domain-Name: tordavia")
    @POST("bs/card/coupon/tips/remove")
    Observable<HttpResult<Object>> cancelRedPoint();

    @Headers("Domain-Name: tordavia")
    @POST("device/latestUseCloudDevices")
    Observable<HttpResult<List<CurrentCloudData>>> getDeviceCurrentCloudDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("bs/product/sku/purchase/eligibility")
    Observable<HttpResult<PurchaseEligibilityInfo>> purchaseEligibility();

    /**
     * The fit, mate and go calls post to their own refreshHomeV2 paths, as does d2 below. All
     * other device refresh methods share discovery/refreshHome.
     */
    @Headers("Domain-Name: tordavia")
    @POST("fit/refreshHomeV2")
    Observable<HttpResult<RefreshHomeData>> getFitRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("mate/refreshHomeV2")
    Observable<HttpResult<RefreshHomeData>> getMateRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("go/refreshHomeV2")
    Observable<HttpResult<RefreshHomeData>> getGoRefreshHome(@QueryMap Map<String, String> map);

    /**
     * Same path, header and result type as getRefreshHome. Requests from this and every following
     * discovery/refreshHome method are identical for the same map, so any per-device difference
     * comes only from the map the caller passes.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getFeederRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getCozyRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d2/refreshHomeV2")
    Observable<HttpResult<RefreshHomeData>> getD2RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getT3RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getK2RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getD3RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getAqRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getD4RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getP3RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getH2RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getW5RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getT4RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getK3RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getAqrRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getR2RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getAqh1RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getD4sRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getT5RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getHgRefreshHome(@QueryMap Map<String, String> map);

    /**
     * Like its neighbours, this differs from getRefreshHome only by name, so a change to the
     * shared endpoint affects every one of these methods at once.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getCtw3RefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getD4shRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getD4hRefreshHome(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/refreshHome")
    Observable<HttpResult<RefreshHomeData>> getT6RefreshHome(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters and returns a CloudServiceDelayTimeResult.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/getCloudServiceDelayTime")
    Observable<HttpResult<CloudServiceDelayTimeResult>> getCloudServiceDelayTime();

    /**
     * getHomeCard takes a map while getTodoCard takes none, yet both declare the same HomeCardData
     * result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("discovery/homeCard")
    Observable<HttpResult<HomeCardData>> getHomeCard(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/getTordaviaDevices")
    Observable<HttpResult<List<TordaviaDeviceRecord>>> getTordaviaDevices(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("discovery/todoCard")
    Observable<HttpResult<HomeCardData>> getTodoCard();

    @Headers("Domain-Name: tordavia")
    @POST("discovery/ignore")
    Observable<HttpResult<String>> ignoreRemind(@QueryMap Map<String, String> map);

    /**
     * Returns GifVideoData for the device described by the map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/getCopywritingGifVideo")
    Observable<HttpResult<GifVideoData>> getCopywritingGifVideo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("pet/error/info")
    Observable<HttpResult<PetError>> getPetErrorInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("api/medical/conversation/privacy/info")
    Observable<HttpResult<MedicalPrivacyInfo>> getMedicalPrivacyInfo();

    /**
     * Declares a Boolean payload, the only one in this interface.
     */
    @Headers("Domain-Name: tordavia")
    @POST("api/medical/conversation/gray")
    Observable<HttpResult<Boolean>> getMedicalConversationGray(@QueryMap Map<String, String> map);

    /**
     * The go, fit and feeder unlink calls use an unlink path; the mate call uses mate/unbind. Each
     * declares a String result.
     */
    @Headers("Domain-Name: tordavia")
    @POST("go/unlink")
    Observable<HttpResult<String>> unlinkGo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("fit/unlink")
    Observable<HttpResult<String>> unlinkFit(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("mate/unbind")
    Observable<HttpResult<String>> unlinkMate(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("feeder/unlink")
    Observable<HttpResult<String>> unlinkFeeder(@QueryMap Map<String, String> map);

    /**
     * Leaving a shared mate uses mate/removemefromshare rather than an unlink path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("mate/removemefromshare")
    Observable<HttpResult<String>> cancelMateShare(@QueryMap Map<String, String> map);

    /**
     * The invitation detail and accept calls use invent in their paths, so names and paths must
     * match these spellings exactly.
     */
    @Headers("Domain-Name: tordavia")
    @POST("group/family/invent_detail")
    Observable<HttpResult<OutSideInviteData>> getInventDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("group/invent/accept")
    Observable<HttpResult<String>> acceptDeviceInvent(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("user/getUserInfo")
    Observable<HttpResult<User>> getUserInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("app/get_so_url")
    Observable<HttpResult<SoInfor>> getSoUrl(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("user/saleHotline")
    Observable<HttpResult<SaleHotLineData>> getSaleHotLine();

    @Headers("Domain-Name: tordavia")
    @POST("bs/card/coupon/expire/tips")
    Observable<HttpResult<Object>> expireTips();

    /**
     * Posts to cs/getCSUrl and declares the payload as a plain String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("cs/getCSUrl")
    Observable<HttpResult<String>> getUdeskUrl();

    /**
     * Takes no parameters and returns a list of strings.
     */
    @Headers("Domain-Name: tordavia")
    @POST("app/getThirdPartyAppSchema")
    Observable<HttpResult<List<String>>> getThirdPartyAppSchema();

    @Headers("Domain-Name: tordavia")
    @POST("protocol/list")
    Observable<HttpResult<PrivacyAgreementVO>> getPrivacyAgreement(@QueryMap Map<String, String> map);

    /**
     * Refusing, inspecting and accepting a device share use three group/family/ paths, each with
     * its own map.
     */
    @Headers("Domain-Name: tordavia")
    @POST("group/family/device_refuse")
    Observable<HttpResult<String>> refuseDeviceShare(@QueryMap Map<String, String> map);

    /**
     * Sent under the aqh1/ prefix, though the interface is shared, and returns a SearchResultInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("aqh1/searchuser")
    Observable<HttpResult<SearchResultInfo>> searchUser(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("group/family/device_share_info")
    Observable<HttpResult<DeviceInviteData>> getDeviceShareInfor(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("group/family/device_accept")
    Observable<HttpResult<String>> acceptDeviceShare(@QueryMap Map<String, String> map);

    /**
     * Sends a RequestBody to bs/subscription/unSign with an Object payload.
     */
    @Headers("Domain-Name: tordavia")
    @POST("bs/subscription/unSign")
    Observable<HttpResult<Object>> unSign(@Body RequestBody body);

    @Headers("Domain-Name: tordavia")
    @POST("device/renewalManageForBundle")
    Observable<HttpResult<DeviceServiceInfo>> renewalManageForBundle(@QueryMap Map<String, String> map);

    /**
     * The cloud bind calls for d4sh, d4h, t6, t5, t7 and w7h share the same shape and differ only
     * in the model prefix of the path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/cloud/bind/device")
    Observable<HttpResult<String>> d4shCloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/cloud/bind/device")
    Observable<HttpResult<String>> d4hCloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t6/cloud/bind/device")
    Observable<HttpResult<String>> t6CloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t5/cloud/bind/device")
    Observable<HttpResult<String>> t5CloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("t7/cloud/bind/device")
    Observable<HttpResult<String>> t7CloudBindDevice(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("w7h/cloud/bind/device")
    Observable<HttpResult<String>> w7hCloudBindDevice(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters and returns a list of SupportCsDevice.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/cloudDeviceUrl")
    Observable<HttpResult<List<SupportCsDevice>>> cloudDevicesUrl();

    /**
     * The transfer call declares a String result; transferDeviceInfo on the next path returns a
     * TransferDeviceInfo.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/cloudServiceTransfer")
    Observable<HttpResult<String>> cloudServiceTransfer(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/transferDeviceInfo")
    Observable<HttpResult<TransferDeviceInfo>> transferDeviceInfo(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/deleteService")
    Observable<HttpResult<String>> deleteService(@QueryMap Map<String, String> map);

    /**
     * The d4sh and d4h calls post to model-specific updateSettings paths, while
     * updateDeviceSettings uses the general device/ path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4sh/updateSettings")
    Observable<HttpResult<String>> d4shUpdateSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("d4h/updateSettings")
    Observable<HttpResult<String>> d4hUpdateSettings(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/updateSettings")
    Observable<HttpResult<String>> updateDeviceSettings(@QueryMap Map<String, String> map);

    /**
     * Posts under d4h/ yet returns the same CloudService type as getDeviceServiceInfo on the
     * device/ path.
     */
    @Headers("Domain-Name: tordavia")
    @POST("d4h/getServiceByDeviceId")
    Observable<HttpResult<CloudService>> getServiceByDeviceId(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/getServiceInfo")
    Observable<HttpResult<CloudService>> getDeviceServiceInfo(@QueryMap Map<String, String> map);

    /**
     * Returns the charge history as a list of RenewalRecord.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/serviceChargeHistory")
    Observable<HttpResult<List<RenewalRecord>>> serviceChargeHistory(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/edit_device_relations")
    Observable<HttpResult<String>> editDeviceRelations(@QueryMap Map<String, String> map);

    /**
     * The upload, cancel, detail and oss_sts_info calls share the AICreation/ prefix; only detail
     * and oss_sts_info return typed payloads.
     */
    @Headers("Domain-Name: tordavia")
    @POST("AICreation/device/upload")
    Observable<HttpResult<Object>> aiCreationUpload(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/check/cancel")
    Observable<HttpResult<Object>> aiCheckCancel(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/check/detail")
    Observable<HttpResult<CheckDetailInfo>> aiCheckDetail(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("AICreation/oss_sts_info")
    Observable<HttpResult<AliOssInfo>> aiOssInfo(@QueryMap Map<String, String> map);

    /**
     * Editing a device feed returns a list of FeederPlanItem rather than a String.
     */
    @Headers("Domain-Name: tordavia")
    @POST("device/edit_device_feed")
    Observable<HttpResult<List<FeederPlanItem>>> editDeviceFeed(@QueryMap Map<String, String> map);
}
