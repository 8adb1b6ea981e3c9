/*
 * Gives the device settings screen its server calls for both T6 and T5 devices. Most operations
 * come in a pair: the plain method goes to T6Service and the t5-prefixed one goes to the matching
 * endpoint on T5Service. The caller therefore decides the device family by choosing which method
 * to call. Device renaming goes to CommonService and related products to MallService. Every method
 * passes its map through unchanged and returns the Retrofit Observable without mapping results or
 * catching errors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SettingModel extends BaseModel implements T6SettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Releases the injected Gson and Application. No request method here reads them, so clearing
     * them does not affect request building.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Renaming uses the shared CommonService, so one method serves both device families.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(map);
    }

    /**
     * Both detail calls yield T6Record, so a caller can read T5 and T6 details the same way.
     */
    @Override
    public Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(map);
    }

    /**
     * Related products come from MallService, and this model has no T5 counterpart for them.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    /**
     * OTA checks return OtaResult for both families; only the service interface differs.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<OtaResult>> t5OtaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).unlink(map);
    }

    @Override
    public Observable<HttpResult<String>> t5Unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).unlink(map);
    }

    /**
     * As with the detail calls, the endpoint name itself carries the device family here, unlike
     * unlink, which has the same name on both services.
     */
    @Override
    public Observable<HttpResult<String>> cancelT6Share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).cancelT6Share(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelT5Share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).cancelT5Share(map);
    }

    /**
     * The model-level name updateSettings maps to the service method updateDeviceSettings. The T5
     * version calls the method of the same name on T5Service.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(map);
    }

    /**
     * On the service side, the unit change is a weight-unit update (updateWeightUnit) for both
     * families.
     */
    @Override
    public Observable<HttpResult<String>> updateUnit(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateWeightUnit(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Unit(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateWeightUnit(map);
    }

    /**
     * Tips come back as a list of string lists. This model offers them only for T6 and has no T5
     * variant.
     */
    @Override
    public Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getTips(map);
    }

    /**
     * T6SandDumpingModel and T6SandGuideModel make this same control call. The T5 version goes to
     * T5Service.controlDevice.
     */
    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(map);
    }

    @Override
    public Observable<HttpResult<String>> t5ControlDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(map);
    }

    /**
     * The cloud-service lookup by device id returns CloudService for either family.
     */
    @Override
    public Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getServiceByDeviceId(map);
    }

    @Override
    public Observable<HttpResult<CloudService>> getT5ServiceByDeviceId(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getServiceByDeviceId(map);
    }
}
