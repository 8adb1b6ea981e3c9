/*
 * Gives the avoid-repeated-cleaning screen one Model for four litter-box types. Each method looks
 * up a Retrofit service through the repository manager and returns that service's Observable
 * unchanged: T3 through BleDeviceService, and T4, T5 and T6 through their own services. Detail
 * calls return the device's record, and update calls return a String body. Retrofit's Rx
 * Observables are cold, so no request is sent until the caller subscribes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AvoidRepeatedCleaningModel extends BaseModel implements AvoidRepeatedCleaningContract.Model {
    @Inject
    public AvoidRepeatedCleaningModel(IRepositoryManager repositoryManager) {
        // Dagger builds this through the @Inject constructor, and @ActivityScope gives one
        // instance per activity component.
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getT5DeviceDetail(Map<String, String> params) {
        // The T5 detail is parsed into T6Record, the same model the T6 call uses.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getT6DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT3Settings(Map<String, String> params) {
        // T3 settings go through the generic updateDevice endpoint of BleDeviceService, not
        // through an endpoint named for T3.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT4Settings(Map<String, String> map) {
        // Routes T4 settings through T4Service's updateDeviceSettings, whose name matches the T5
        // and T6 services.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }
}
