/*
 * Serves as the data layer behind the home screen's contract. Each method turns one presenter call
 * into a Retrofit service request and returns the resulting RxJava Observable without subscribing
 * to it, mapping it or caching it. For every request it asks the injected repository manager for
 * the right service interface, so the only logic here is choosing a service for each device
 * family. Most methods always use one fixed service. getNewRefreshHome, deleteDevice, cancelShare
 * and the three T6 methods that take an int type branch on a device code or a device name string.
 * Threading, error handling and disposal belong to whoever subscribes to the returned stream.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.doctor.mode.MedicalPrivacyInfo;
import com.tordavia.android.activities.doctor.mode.PetError;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.home.contract.HomePageContract;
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
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hConfigInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.mode.EntranceUpdateTimeResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.FeederService;
import com.tordavia.android.api.service.HgService;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.P3Service;
import com.tordavia.android.api.service.R2Service;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;
import com.tordavia.android.api.service.UserService;
import com.tordavia.android.api.service.VirtualDeviceService;
import com.tordavia.android.api.service.W5Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.http.QueryMap;

/**
 * Bound to the activity's Dagger component, so objects injected within that activity's graph share
 * one instance, and it lives as long as that component.
 */
@ActivityScope
public class HomePageModel extends BaseModel implements HomePageContract.Model {

    /**
     * Set once by the constructor and set to null in onDestroy, so code that reads this public
     * field from outside after the model is destroyed gets null.
     */
    public Gson mGson;
    /**
     * Follows the same lifecycle as mGson: filled by injection and cleared in onDestroy.
     */
    public Application mApplication;

    /**
     * Dagger builds the model through this constructor. The repository manager goes to the base
     * class, and every request method below reads it from there as mRepositoryManager.
     */
    @Inject
    public HomePageModel(IRepositoryManager repositoryManager
            , Gson gson
            , Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base class runs its own teardown first. The two references are then dropped so that
        // this activity-scoped object no longer holds the Gson instance or the Application after
        // its screen is gone.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The name is generic, but this always sends the settings update to the D4sh service. The D4h
     * device has its own method, updateD4hSettings, so the caller has to choose by device.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }

    /**
     * Reads the eligibility info with no parameters. Its counterpart purchaseEligibilityNoRemind
     * posts a body to a separate endpoint on the same shared service.
     */
    @Override
    public Observable<HttpResult<PurchaseEligibilityInfo>> purchaseEligibility() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibility();
    }

    /**
     * Unlike the map-based methods in this class, this one passes an OkHttp RequestBody the caller
     * has already built. Its content type and encoding therefore come entirely from the caller.
     */
    @Override
    public Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibilityNoRemind(body);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }

    /**
     * Uses the same endpoint name as d4hTemporaryOpenCamera below, but on the D4sh service. The
     * two calls reach different services and cannot stand in for each other.
     */
    @Override
    public Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).temporaryOpenCamera(map);
    }

    @Override
    public Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).temporaryOpenCamera(map);
    }

    /**
     * Picks the refresh endpoint from an integer device code. Codes 1 to 22 and 24 to 27 each have
     * their own CommonService method, and 28, 29 and 31 use the T7, W7h and T7Lite services. Any
     * code without a case, such as 0, 23, 30 or a negative value, falls to the default and reaches
     * the same endpoint as code 1. A wrong code therefore returns a type-1 response rather than an
     * error.
     */
    @Override
    public Observable<HttpResult<RefreshHomeData>> getNewRefreshHome(Map<String, String> map, int deviceType) {
        // Worked example: deviceType 21 goes to getT5RefreshHome, and 21 is also the value the T6
        // methods below test for. deviceType 30 matches no case and goes to getFitRefreshHome.
        switch (deviceType) {
            case 1:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getFitRefreshHome(map);
            case 2:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getMateRefreshHome(map);
            case 3:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getGoRefreshHome(map);
            case 4:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getFeederRefreshHome(map);
            case 5:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getCozyRefreshHome(map);
            case 6:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD2RefreshHome(map);
            case 7:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getT3RefreshHome(map);
            case 8:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getK2RefreshHome(map);
            case 9:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD3RefreshHome(map);
            case 10:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getAqRefreshHome(map);
            case 11:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD4RefreshHome(map);
            case 12:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getP3RefreshHome(map);
            case 13:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getH2RefreshHome(map);
            case 14:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getW5RefreshHome(map);
            case 15:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getT4RefreshHome(map);
            case 16:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getK3RefreshHome(map);
            case 17:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getAqrRefreshHome(map);
            case 18:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getR2RefreshHome(map);
            case 19:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getAqh1RefreshHome(map);
            case 20:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD4sRefreshHome(map);
            case 21:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getT5RefreshHome(map);
            case 22:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getHgRefreshHome(map);
            case 24:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getCtw3RefreshHome(map);
            case 25:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD4shRefreshHome(map);
            case 26:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getD4hRefreshHome(map);
            case 27:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getT6RefreshHome(map);
            // From this case on, the requests no longer use CommonService. Each of these three
            // device codes gets its refresh endpoint from its own service interface.
            case 28:
                return mRepositoryManager.obtainRetrofitService(T7Service.class).getT7RefreshHome(map);
            case 29:
                return mRepositoryManager.obtainRetrofitService(W7hService.class).getW7hRefreshHome(map);
            case 31:
                return mRepositoryManager.obtainRetrofitService(T7LiteService.class).getRefreshHome(map);
            // The fallback repeats case 1, so the response alone cannot show whether an unmapped
            // code or a real type-1 code was passed.
            default:
                return mRepositoryManager.obtainRetrofitService(CommonService.class).getFitRefreshHome(map);
        }
    }

    /**
     * Only the exact value 21 is routed to the T5 service. Every other int goes to the T6 service,
     * including codes that belong to unrelated devices.
     */
    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> map, int type) {
        // type 21 is the T5 litter box
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(map);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<T5CopyWritingGifVideoResult>> getT5CopyWritingGifVideo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getCopyWritingGifVideo(map);
    }

    @Override
    public Observable<HttpResult<T6CopyWritingGifVideoResult>> getCopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getCopyWritingGifVideo();
    }

    /**
     * Uses the same split as updateT6Settings, 21 against everything else, for the endpoint that
     * opens the camera temporarily.
     */
    @Override
    public Observable<HttpResult<String>> t6TemporaryOpenCamera(Map<String, String> map, int type) {
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).temporaryOpenCamera(map);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).temporaryOpenCamera(map);
    }

    @Override
    public Observable<HttpResult<CloudServiceDelayTimeResult>> getCloudServiceDelayTime() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCloudServiceDelayTime();
    }

    /**
     * The T5 detail is parsed into T6Record, the same response model that t6DeviceDetail uses,
     * even though it comes from the T5 service.
     */
    @Override
    public Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<T7Record>> t7DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).t7DeviceDetail(map);
    }

    /**
     * The T7Lite detail also parses into T7Record, but it comes from the T7Lite service's
     * deviceDetail call rather than from T7Service.
     */
    @Override
    public Observable<HttpResult<T7Record>> t7LiteDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<W7hRecord>> w7hDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).w7hDeviceDetail(map);
    }

    /**
     * Calls one CommonService endpoint with no branching by device. getNewRefreshHome above is the
     * version that branches by device code.
     */
    @Override
    public Observable<HttpResult<RefreshHomeData>> getRefreshHome(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getRefreshHome(map);
    }

    @Override
    public Observable<HttpResult<String>> acceptPolicy(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).acceptPolicy(map);
    }

    /**
     * Returns HomeCardData built from the given query map. getTodoCard below returns the same type
     * but takes no parameters.
     */
    @Override
    public Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getHomeCard(map);
    }

    /**
     * For the Aqr device this calls the service's aqrDeviceData rather than a method named
     * deviceDetail, unlike most devices below.
     */
    @Override
    public Observable<HttpResult<AqrRecord>> aqrDeviceData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrDeviceData(map);
    }

    /**
     * The R2, Hg, CTW3, T4, K3, W5, P3 and Aqh1 detail calls each use a service interface
     * dedicated to that device, all through a method named deviceDetail.
     */
    @Override
    public Observable<HttpResult<R2Record>> r2DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<HgRecord>> hgDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> ctw3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<K3Record>> k3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<W5Record>> w5DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<P3Record>> p3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).deviceDetail(map);
    }

    /**
     * The three feeder-style D4 variants use their own services here: D4, D4s and D4sh.
     */
    @Override
    public Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4sRecord>> d4sDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sDeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(map);
    }

    /**
     * The D4h detail comes from the D4h service but is parsed into D4shRecord, the same model that
     * d4shDeviceDetail returns.
     */
    @Override
    public Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(map);
    }

    /**
     * The D3, Aq, K2 and T3 detail calls all go through the single BleDeviceService instead of
     * per-device services.
     */
    @Override
    public Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(map);
    }

    /**
     * The method name says detail, but it calls aqDeviceData on the shared service.
     */
    @Override
    public Observable<HttpResult<AqRecord>> aqDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(map);
    }

    @Override
    public Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<Aqh1Record>> aqh1DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).deviceDetail(map);
    }

    /**
     * The response wraps a List of device records in one HttpResult, so the caller gets all
     * records from a single request.
     */
    @Override
    public Observable<HttpResult<List<TordaviaDeviceRecord>>> getTordaviaDevices(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getTordaviaDevices(map);
    }

    /**
     * Takes no parameters and returns the same HomeCardData type as getHomeCard.
     */
    @Override
    public Observable<HttpResult<HomeCardData>> getTodoCard() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getTodoCard();
    }

    /**
     * getEntranceUpdateTime, getDeviceRegularData and updateVirtualEntrance all use
     * VirtualDeviceService.
     */
    @Override
    public Observable<HttpResult<EntranceUpdateTimeResult>> getEntranceUpdateTime(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(VirtualDeviceService.class).getEntranceUpdateTime(map);
    }

    @Override
    public Observable<HttpResult<String>> saveTimeFormatSetting(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveTimeFormatSetting(map);
    }

    @Override
    public Observable<HttpResult<DeviceRegularDataResult>> getDeviceRegularData() {
        return mRepositoryManager.obtainRetrofitService(VirtualDeviceService.class).getDeviceRegularData();
    }

    @Override
    public Observable<HttpResult<String>> updateVirtualEntrance(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(VirtualDeviceService.class).updateVirtualEntrance(params);
    }

    @Override
    public Observable<HttpResult<HgGifUrlBean>> getHgGifUrl() {
        return mRepositoryManager.obtainRetrofitService(HgService.class).getHgGifUrl();
    }

    @Override
    public Observable<HttpResult<List<FamilyInfor>>> getFamilyList() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyList();
    }

    /**
     * Each feeder family cancels its real-time feed through its own service: D4s, D4, D3, D4sh and
     * D4h.
     */
    @Override
    public Observable<HttpResult<String>> cancelD4sRealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).cancelRealTimeFeed(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4RealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).cancelRealTimeFeed(map);
    }

    /**
     * D3's cancel call goes through BleDeviceService, the same service that serves its detail and
     * unlink requests.
     */
    @Override
    public Observable<HttpResult<String>> cancelD3RealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelRealTimeFeed(map);
    }

    /**
     * This is the third method with the 21-versus-rest split. If another code must reach the T5
     * service, updateT6Settings and t6TemporaryOpenCamera need the same change to stay consistent.
     */
    @Override
    public Observable<HttpResult<String>> controlT6Device(Map<String, String> map, int type) {
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(map);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4shRealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).cancelRealTimeFeed(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4hRealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).cancelRealTimeFeed(map);
    }

    /**
     * T4, T3, T6, T7, T7Lite and W7h each have their own control method. T3 uses the generic
     * controlDevice on BleDeviceService.
     */
    @Override
    public Observable<HttpResult<String>> controlT4Device(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(map);
    }

    @Override
    public Observable<HttpResult<String>> controlT3Device(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).controlDevice(map);
    }

    /**
     * The card-mode setting is saved through BleDeviceService, not through CommonService, which
     * holds the other card calls.
     */
    @Override
    public Observable<HttpResult<String>> saveCardModeSetting(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveCardModeSetting(map);
    }

    /**
     * This is the only request in this model that uses MallService.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    @Override
    public Observable<HttpResult<String>> ignoreRemind(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignoreRemind(map);
    }

    /**
     * Fetches the GIF URL from the CTW3 service only. The Hg device has its own getHgGifUrl, and
     * getAllDeviceGifUrl below uses CommonService.
     */
    @Override
    public Observable<HttpResult<GifUrlResult>> getGifUrl() {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getGifUrl();
    }

    /**
     * Calls getCopywritingGifVideo on CommonService, which takes a query map. The device-specific
     * copywriting methods use the T5, T6, T7, T7Lite and W7h services.
     */
    @Override
    public Observable<HttpResult<GifVideoData>> getAllDeviceGifUrl(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCopywritingGifVideo(map);
    }

    @Override
    public Observable<HttpResult<PetError>> getPetErrorInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getPetErrorInfo(map);
    }

    @Override
    public Observable<HttpResult<MedicalPrivacyInfo>> getMedicalPrivacyInfo() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getMedicalPrivacyInfo();
    }

    @Override
    public Observable<HttpResult<Boolean>> getMedicalConversationGray(@QueryMap Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getMedicalConversationGray(map);
    }

    /**
     * Picks the unlink endpoint by an exact, case-sensitive String match, which is why several
     * devices list more than one spelling. A name not listed, such as "d4" or "Fit " with a
     * trailing space, returns null instead of an Observable, so the caller has to check before
     * subscribing. A null deviceType makes the switch throw NullPointerException before any case
     * is tried.
     */
    @Override
    public Observable<HttpResult<String>> deleteDevice(Map<String, String> map, String deviceType) {
        // Worked example: "D4S" and "D4s" both reach d4sUnlink, while "d4s" matches nothing and
        // returns null.
        switch (deviceType) {
            case "T7LITE":
            case "T7Lite":
            case "T7lite":
                return mRepositoryManager.obtainRetrofitService(T7LiteService.class).unlink(map);
            case "FeederMini":
            case "FEEDERMINI":
                return mRepositoryManager.obtainRetrofitService(D2Service.class).unlink(map);
            // "Aq" and "Aqr" are separate exact labels, and "AqH1" is accepted only in that one
            // spelling. "AQ" or "AQH1" fall to the default.
            case "Aq":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUnLink(map);
            case "D3":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3Unlink(map);
            case "D4":
                return mRepositoryManager.obtainRetrofitService(D4Service.class).d4Unlink(map);
            case "GO":
            case "Go":
                return mRepositoryManager.obtainRetrofitService(CommonService.class).unlinkGo(map);
            case "Hg":
                return mRepositoryManager.obtainRetrofitService(HgService.class).unlink(map);
            case "K2":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2Unlink(map);
            case "K3":
                return mRepositoryManager.obtainRetrofitService(K3Service.class).unlink(map);
            case "P3":
                return mRepositoryManager.obtainRetrofitService(P3Service.class).unlink(map);
            case "R2":
                return mRepositoryManager.obtainRetrofitService(R2Service.class).unlink(map);
            // T3 uses the generic unlink on BleDeviceService, while the other BLE-service devices,
            // Aq, D3 and K2, have their own named unlink methods.
            case "T3":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).unlink(map);
            case "T4":
                return mRepositoryManager.obtainRetrofitService(T4Service.class).unlink(map);
            case "T5":
                return mRepositoryManager.obtainRetrofitService(T5Service.class).unlink(map);
            case "T6":
                return mRepositoryManager.obtainRetrofitService(T6Service.class).unlink(map);
            case "T7":
                return mRepositoryManager.obtainRetrofitService(T7Service.class).unlink(map);
            case "W5":
                return mRepositoryManager.obtainRetrofitService(W5Service.class).unlink(map);
            case "Aqr":
                return mRepositoryManager.obtainRetrofitService(AqrService.class).unlink(map);
            case "D4H":
            case "D4h":
                return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUnlink(map);
            case "D4S":
            case "D4s":
                return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUnlink(map);
            // Fit, Go, Mate and Feeder unlink through separate methods on CommonService, while the
            // other devices unlink through their own services.
            case "FIT":
            case "Fit":
                return mRepositoryManager.obtainRetrofitService(CommonService.class).unlinkFit(map);
            case "W7H":
            case "W7h":
                return mRepositoryManager.obtainRetrofitService(W7hService.class).unlink(map);
            case "AqH1":
                return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).unlink(map);
            case "COZY":
            case "Cozy":
                return mRepositoryManager.obtainRetrofitService(CozyService.class).unlink(map);
            case "D4SH":
            case "D4sh":
                return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUnlink(map);
            case "CTW3":
            case "Ctw3":
                return mRepositoryManager.obtainRetrofitService(CTW3Service.class).unlink(map);
            case "MATE":
            case "Mate":
                return mRepositoryManager.obtainRetrofitService(CommonService.class).unlinkMate(map);
            case "FEEDER":
            case "Feeder":
                return mRepositoryManager.obtainRetrofitService(CommonService.class).unlinkFeeder(map);
            // An unmatched name comes back as null, not as a failing stream, so no request is
            // sent.
            default:
                return null;
        }
    }

    /**
     * getCardRank and saveDeviceCardRank below both use CommonService. The save method maps onto
     * the service's saveCardRank.
     */
    @Override
    public Observable<HttpResult<CardRankResult>> getCardRank(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCardRank(map);
    }

    @Override
    public Observable<HttpResult<String>> saveDeviceCardRank(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).saveCardRank(map);
    }

    @Override
    public Observable<HttpResult<WallPagerInfo>> getWallPager() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getWallPager();
    }

    /**
     * The T5 state is ignored through T6Service, not T5Service.
     */
    @Override
    public Observable<HttpResult<String>> ignoreT5State(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT5State(map);
    }

    /**
     * Calls the service method ignoreT6N60State, so the T6 ignore uses that endpoint name.
     */
    @Override
    public Observable<HttpResult<String>> ignoreT6State(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6N60State(map);
    }


    /**
     * T7 and T7Lite copywriting both parse into T7CopyWritingGifVideoResult but come from
     * different services.
     */
    @Override
    public Observable<HttpResult<T7CopyWritingGifVideoResult>> getT7CopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).getCopyWritingGifVideo();
    }

    @Override
    public Observable<HttpResult<T7CopyWritingGifVideoResult>> getT7LiteCopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).getCopyWritingGifVideo();
    }

    @Override
    public Observable<HttpResult<W7hCopyWritingGifVideoResult>> getW7hCopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getCopyWritingGifVideo();
    }

    @Override
    public Observable<HttpResult<String>> controlT7Device(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).controlDevice(map);
    }

    @Override
    public Observable<HttpResult<String>> controlT7LiteDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).controlDevice(map);
    }



    @Override
    public Observable<HttpResult<String>> ignoreT7State(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).ignoreT7State(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT7Settings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> ignorePetError(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignorePetError(map);
    }

    @Override
    public Observable<HttpResult<String>> updateW7hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> t7TemporaryOpenCamera(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).temporaryOpenCamera(map);
    }

    /**
     * W7hService exposes two separate camera-opening endpoints, this one and temporaryOpenCamera
     * below. Each wrapper passes the map to its own endpoint, and the caller chooses which one to
     * use.
     */
    @Override
    public Observable<HttpResult<String>> w7hTemporaryOpenCameraAW(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).w7hTemporaryOpenCameraAW(map);
    }

    @Override
    public Observable<HttpResult<String>> w7hTemporaryOpenCamera(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).temporaryOpenCamera(map);
    }


    @Override
    public Observable<HttpResult<String>> controlW7hDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).controlW7hDevice(map);
    }

    /**
     * The name is generic, but the config is always fetched from the W7h service and parsed into
     * W7hConfigInfo.
     */
    @Override
    public Observable<HttpResult<W7hConfigInfo>> getConfigInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getConfigInfo(map);
    }

    /**
     * Uses the same exact, case-sensitive matching as deleteDevice, but over fewer names. "Aq",
     * "Go", "Hg", "K3", "P3", "R2", "W5", "Aqr", "Fit" and "Ctw3", which deleteDevice handles,
     * fall to the default here and return null. A null deviceType throws NullPointerException as
     * it does there.
     */
    @Override
    public Observable<HttpResult<String>> cancelShare(Map<String, String> map, String deviceType) {
        switch (deviceType) {
            case "T7LITE":
            case "T7Lite":
            case "T7lite":
                return mRepositoryManager.obtainRetrofitService(T7LiteService.class).cancelShare(map);
            case "FeederMini":
            case "FEEDERMINI":
                return mRepositoryManager.obtainRetrofitService(D2Service.class).cancelD2Share(map);
            case "D3":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelD3Share(map);
            case "D4":
                return mRepositoryManager.obtainRetrofitService(D4Service.class).cancelD4Share(map);
            case "K2":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelK2Share(map);
            case "T3":
                return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelT3Share(map);
            case "T4":
                return mRepositoryManager.obtainRetrofitService(T4Service.class).cancelT4Share(map);
            case "T5":
                return mRepositoryManager.obtainRetrofitService(T5Service.class).cancelT5Share(map);
            case "T6":
                return mRepositoryManager.obtainRetrofitService(T6Service.class).cancelT6Share(map);
            case "T7":
                return mRepositoryManager.obtainRetrofitService(T7Service.class).cancelT7Share(map);
            // D4h names go to the D4h service, whose share-cancel method is named cancelD4shShare.
            case "D4H":
            case "D4h":
                return mRepositoryManager.obtainRetrofitService(D4hService.class).cancelD4shShare(map);
            case "D4S":
            case "D4s":
                return mRepositoryManager.obtainRetrofitService(D4sService.class).cancelD4sShare(map);
            case "W7H":
            case "W7h":
                return mRepositoryManager.obtainRetrofitService(W7hService.class).cancelShare(map);
            case "AqH1":
                return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).cancelAqh1Share(map);
            case "COZY":
            case "Cozy":
                return mRepositoryManager.obtainRetrofitService(CozyService.class).cancelCozyShare(map);
            case "D4SH":
            case "D4sh":
                return mRepositoryManager.obtainRetrofitService(D4shService.class).cancelD4shShare(map);
            case "MATE":
            case "Mate":
                return mRepositoryManager.obtainRetrofitService(CommonService.class).cancelMateShare(map);
            // Feeder shares are removed through FeederService's feederRemoveMeFromShare, while
            // deleteDevice unlinks the same names through CommonService.
            case "FEEDER":
            case "Feeder":
                return mRepositoryManager.obtainRetrofitService(FeederService.class).feederRemoveMeFromShare(map);
            default:
                return null;
        }
    }
}
