/*
 * Declares the MVP contract for the home page. The View is told to refresh its device list, cards,
 * family, wallpaper, pet errors, camera privacy state and virtual devices, and to start or stop
 * loading. The Model exposes one Observable per server call. Most calls take a string-to-string
 * parameter map. Detail calls return a per-device record type, while control, cancel, ignore,
 * update and save calls return only HttpResult<String>. Shared types tie the two sides together;
 * for example, getHomeCard and getTodoCard both yield the HomeCardData that refreshTopCard takes.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.doctor.mode.MedicalPrivacyInfo;
import com.tordavia.android.activities.doctor.mode.PetError;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.CloudServiceDelayTimeResult;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.mode.TordaviaDeviceRecord;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.GifUrlResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgGifUrlBean;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GifVideoData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hConfigInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.mode.EntranceUpdateTimeResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.QueryMap;

public interface HomePageContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        void autoRefresh();

        void stopLoad();

        void startLoad();

        /**
         * Takes the nested HomeDeviceListResult rather than the whole HomeDeviceListRsp, so the
         * caller unwraps the response before calling.
         */
        void refreshDeviceList(HomeDeviceListRsp.HomeDeviceListResult deviceListResp);

        void updateDeviceData(HomeDeviceData deviceData);

        void deleteSuccess();

        void hideMaskView();

        /**
         * Receives the UnReadStatusRsp itself, not an HttpResult wrapper.
         */
        void updateRemindRedPoint(UnReadStatusRsp statusRsp);

        void refreshPurchaseEligibility(PurchaseEligibilityInfo purchaseEligibilityInfo);

        void getWallPager(WallPagerInfo wallPagerInfo);

        /**
         * The id is a long here, while deleteDevice and cancelShare take their ids as Strings, so
         * callers convert between the two forms.
         */
        void changeFamily(long familyId);

        void onFunctionIconClick(String webUrl);

        void passYzMessageNum(int msgUnreadNum);

        void selectFamily(boolean selectFamily);

        void resetGuideFlag();

        void saveCardMode(int cardMode);

        void checkMsgCount();

        void refreshFamilyView();

        /**
         * Passes four separate values rather than one record: three int statuses plus a long start
         * index, which callers must supply in this order.
         */
        void refreshCameraPrivacyPolicy(int cameraStatus, long startIndex, int videoStatus, int albumStatus);

        void refreshTopCard(HomeCardData homeCardData);

        /**
         * The view takes a list of PetErrorInfo, but getPetErrorInfo returns a single PetError, so
         * the caller converts between the two types before calling.
         */
        void refreshPetError(List<PetErrorInfo> petErrors);

        void refreshUserInfo();

        void showAddWaterTip();

        /**
         * The device id is a long here, unlike the String id that deleteDevice takes.
         */
        void controlAddWater(long deviceId);

        /**
         * The virtual (demo) devices whose entrance is open, each with id -1 and its kind in type.
         */
        void refreshVirtualDevices(List<HomeDeviceData> virtualList);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * This is the W7h group: the detail call returns W7hRecord, getConfigInfo returns
         * W7hConfigInfo, and the camera, settings and control calls return only
         * HttpResult<String>.
         */
        Observable<HttpResult<W7hRecord>> w7hDeviceDetail(Map<String, String> stringStringMap);

        /**
         * This is the only Model call here whose payload is a Boolean.
         */
        Observable<HttpResult<Boolean>> getMedicalConversationGray(@QueryMap Map<String, String> inputParams);

        Observable<HttpResult<W7hCopyWritingGifVideoResult>> getW7hCopyWritingGifVideo();

        Observable<HttpResult<String>> w7hTemporaryOpenCamera(Map<String, String> hashmap);

        /**
         * This has the same signature as w7hTemporaryOpenCamera, so only the method chosen selects
         * which request is made.
         */
        Observable<HttpResult<String>> w7hTemporaryOpenCameraAW(Map<String, String> infoMap);

        Observable<HttpResult<String>> updateW7hSettings(@QueryMap Map<String, String> infoMap);

        Observable<HttpResult<String>> controlW7hDevice(Map<String, String> infoMap);

        Observable<HttpResult<W7hConfigInfo>> getConfigInfo(Map<String, String> infoMap);


        Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> map);

        Observable<HttpResult<String>> cancelD3RealTimeFeed(Map<String, String> map);

        /**
         * Both d4hDeviceDetail and d4shDeviceDetail yield D4shRecord, so one record type serves
         * both calls and their callers.
         */
        Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> map);

        Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> map);

        Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> map);

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> stringStringMap);

        Observable<HttpResult<K3Record>> k3DeviceDetail(Map<String, String> infoMap);

        /**
         * Both this call and getTodoCard return HomeCardData; this one takes parameters, while
         * getTodoCard takes none.
         */
        Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> infoMap);

        /**
         * This call has the same parameterless signature as HomeContract.Model.getFamilyList.
         */
        Observable<HttpResult<List<FamilyInfor>>> getFamilyList();

        Observable<HttpResult<WallPagerInfo>> getWallPager();

        /**
         * The result type comes from the virtual package, like getDeviceRegularData's, and
         * updateVirtualEntrance is the matching write call.
         */
        Observable<HttpResult<EntranceUpdateTimeResult>> getEntranceUpdateTime(Map<String, String> map);

        Observable<HttpResult<HomeCardData>> getTodoCard();

        Observable<HttpResult<String>> ignoreRemind(Map<String, String> infoMap);

        /**
         * This forms a read and write pair with saveDeviceCardRank: the read returns a
         * CardRankResult, while the save returns only a String payload.
         */
        Observable<HttpResult<CardRankResult>> getCardRank(Map<String, String> infoMap);

        Observable<HttpResult<String>> saveDeviceCardRank(Map<String, String> infoMap);

        Observable<HttpResult<String>> updateVirtualEntrance(Map<String, String> infoMap);

        Observable<HttpResult<RefreshHomeData>> getRefreshHome(Map<String, String> infoMap);

        /**
         * Unlike getRefreshHome, this call takes entrancePage as a separate int argument outside
         * the map, so callers cannot pass it through the map alone.
         */
        Observable<HttpResult<RefreshHomeData>> getNewRefreshHome(Map<String, String> infoMap, int entrancePage);

        Observable<HttpResult<List<TordaviaDeviceRecord>>> getTordaviaDevices(Map<String, String> infoMap);

        Observable<HttpResult<PetError>> getPetErrorInfo(Map<String, String> map);

        /**
         * Like the other ignore calls, this reports only an HttpResult<String>, with no updated
         * PetError.
         */
        Observable<HttpResult<String>> ignorePetError(Map<String, String> infoMap);

        Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<String>> cancelD4RealTimeFeed(Map<String, String> infoMap);

        Observable<HttpResult<D4sRecord>> d4sDeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<String>> cancelD4hRealTimeFeed(Map<String, String> infoMap);

        Observable<HttpResult<R2Record>> r2DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<String>> saveCardModeSetting(Map<String, String> infoMap);

        /**
         * The isD4h flag is an int passed beside the map, so one method serves two device kinds;
         * updateT6Settings and controlT6Device take the same extra argument.
         */
        Observable<HttpResult<String>> t6TemporaryOpenCamera(Map<String, String> map, int isD4h);

        Observable<HttpResult<P3Record>> p3DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<String>> cancelD4sRealTimeFeed(Map<String, String> infoMap);

        Observable<HttpResult<T7Record>> t7DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<String>> updateSettings(Map<String, String> infoMap);

        Observable<HttpResult<AqrRecord>> aqrDeviceData(Map<String, String> infoMap);

        Observable<HttpResult<String>> saveTimeFormatSetting(Map<String, String> infoMap);

        Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> map);

        Observable<HttpResult<String>> t7TemporaryOpenCamera(Map<String, String> map);

        Observable<HttpResult<AqRecord>> aqDeviceDetail(Map<String, String> map);

        Observable<HttpResult<String>> updateT6Settings(Map<String, String> incomingMap, int isD4h);

        /**
         * Among the copy-writing GIF/video fetches, only the T5 variant takes a parameter map; the
         * T6, T7, T7 Lite and W7h variants take none.
         */
        Observable<HttpResult<T5CopyWritingGifVideoResult>> getT5CopyWritingGifVideo(Map<String, String> stringStringMap);

        Observable<HttpResult<T6CopyWritingGifVideoResult>> getCopyWritingGifVideo();

        Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<GifUrlResult>> getGifUrl();

        Observable<HttpResult<HgGifUrlBean>> getHgGifUrl();

        Observable<HttpResult<HgRecord>> hgDeviceDetail(Map<String, String> stringStringMap);

        /**
         * This call has the same signature as HomeContract.Model.purchaseEligibility, and its
         * PurchaseEligibilityInfo is what View.refreshPurchaseEligibility takes.
         */
        Observable<HttpResult<PurchaseEligibilityInfo>> purchaseEligibility();

        Observable<HttpResult<GifVideoData>> getAllDeviceGifUrl(Map<String, String> map);

        Observable<HttpResult<String>> cancelD4shRealTimeFeed(Map<String, String> map);

        Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map);

        Observable<HttpResult<String>> controlT4Device(Map<String, String> map);

        Observable<HttpResult<String>> updateT7Settings(@QueryMap Map<String, String> infoMap);

        Observable<HttpResult<String>> controlT3Device(Map<String, String> map);

        Observable<HttpResult<String>> controlT7Device(Map<String, String> map);

        Observable<HttpResult<String>> controlT7LiteDevice(Map<String, String> map);

        Observable<HttpResult<CloudServiceDelayTimeResult>> getCloudServiceDelayTime();

        /**
         * This is the only Model call that takes a prepared RequestBody instead of a map, so
         * callers must build and encode the body themselves.
         */
        Observable<HttpResult<String>> purchaseEligibilityNoRemind(@Body RequestBody body);

        Observable<HttpResult<Aqh1Record>> aqh1DeviceDetail(Map<String, String> map);

        Observable<HttpResult<CTW3Record>> ctw3DeviceDetail(Map<String, String> stringStringMap);

        Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> map);

        Observable<HttpResult<T7CopyWritingGifVideoResult>> getT7CopyWritingGifVideo();

        Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> map);

        Observable<HttpResult<W5Record>> w5DeviceDetail(Map<String, String> map);

        /**
         * The T7, T6 and T5 ignore calls share one signature, so only the method name selects the
         * device type.
         */
        Observable<HttpResult<String>> ignoreT7State(Map<String, String> infoMap);

        Observable<HttpResult<String>> ignoreT6State(Map<String, String> infoMap);

        Observable<HttpResult<String>> ignoreT5State(Map<String, String> infoMap);

        /**
         * The T7 Lite call returns the same T7Record type as t7DeviceDetail, so code that reads
         * T7Record handles both.
         */
        Observable<HttpResult<T7Record>> t7LiteDeviceDetail(Map<String, String> map);

        Observable<HttpResult<String>> controlT6Device(Map<String, String> map, int isD4h);

        /**
         * The T5 call returns T6Record, so T5 and T6 data share one record type.
         */
        Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<T7CopyWritingGifVideoResult>> getT7LiteCopyWritingGifVideo();

        /**
         * The device id is passed as its own String argument, apart from the map; cancelShare
         * passes shareId the same way.
         */
        Observable<HttpResult<String>> deleteDevice(Map<String, String> map, String deviceId);

        Observable<HttpResult<DeviceRegularDataResult>> getDeviceRegularData();

        Observable<HttpResult<String>> acceptPolicy(Map<String, String> params);

        Observable<HttpResult<String>> cancelShare(Map<String, String> params, String shareId);

        /**
         * This call takes no parameters and returns MedicalPrivacyInfo wrapped in HttpResult.
         */
        Observable<HttpResult<MedicalPrivacyInfo>> getMedicalPrivacyInfo();
    }

}
