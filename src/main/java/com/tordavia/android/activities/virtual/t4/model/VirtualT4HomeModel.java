/*
 * Network-facing model for the virtual T4 home screen. Each data method obtains a Retrofit service
 * interface from the repository manager and returns that service's Observable unchanged. Twelve
 * methods go to T4Service, three to BleDeviceService and one to MallService, and every method
 * except getHallTips passes the caller's parameter map straight through. Callers must subscribe,
 * pick threads and unwrap the HttpResult themselves, and onDestroy drops the Gson and Application
 * references.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4HomeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VirtualT4HomeModel extends BaseModel implements VirtualT4HomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualT4HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) { //构造方法必须带有@Inject注解,它用于告诉Dagger如何构造该类的对象,参数中的形参的对象也需要Dagger在之前通过此方法构造出来.
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        // Cleared after super.onDestroy; the data methods below use only mRepositoryManager, never
        // these fields.
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<T4DeviceRecord>>> getT4DeviceRecord(Map<String, String> params) {
        // The service is obtained again on every request instead of being kept in a field; the map
        // keys and values are sent as given.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getT4DeviceRecord(params);
    }

    @Override
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params) {
        // Delegates to the service method deviceDetail; the model method and the service method
        // have different names.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // Despite this method's name, it delegates to getDeviceState on the service, not to an
        // update call.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getDeviceState(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        // The outcome comes back only as a String payload inside the HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The map is passed unchanged to updateDeviceSettings, so callers must put the setting
        // name and value into it themselves.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<T4StatisticResult>> statistic(Map<String, String> params) {
        // Maps to getT4Statistic on the service.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getT4Statistic(params);
    }

    @Override
    public Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> params) {
        // Tips arrive as a list of string lists, the same shape getHallTips returns.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getTips(params);
    }

    @Override
    public Observable<HttpResult<CalibrationTipsResult>> getCalibrationTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getCalibrationTips(params);
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .removeRecord(params);
    }

    @Override
    public Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getToiletCompare(params);
    }

    @Override
    public Observable<HttpResult<String>> getCatTips(Map<String, String> params) {
        // From here through updatePetProp, requests go to BleDeviceService instead of T4Service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getCatTips(params);
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .dataUpdateRecord(params);
    }

    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params) {
        // Unlike its neighbours, this returns a Pet inside the HttpResult.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .updatePetProp(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // The only call routed to MallService.
        return mRepositoryManager.obtainRetrofitService(MallService.class)
                .getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<String>> petOutTip(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .petOutTip(params);
    }

    @Override
    public Observable<HttpResult<List<List<String>>>> getHallTips() {
        // The only method without a parameter map, so the request carries no parameters from the
        // caller.
        return mRepositoryManager.obtainRetrofitService(T4Service.class)
                .getHallTips();
    }
}
