/*
 * Network-facing model behind T4SettingContract. Each method takes a map of request arguments and
 * returns, unchanged, the RxJava Observable from a Retrofit service obtained through the
 * repository manager. Most calls go to T4Service, but updateDeviceName uses CommonService and
 * upgradeCheck uses K3Service. Gson and Application arrive through the constructor, no method here
 * reads them, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4SettingModel extends BaseModel implements T4SettingContract.Model {

    /**
     * Set once by the constructor and nulled in onDestroy. Public so that code in this package can
     * assign it directly.
     */
    public Gson mGson;

    public Application mApplication;

    /**
     * Constructor injection: Gson and Application are passed in here. The Ota, Share and Smart
     * models in this package instead receive them as fields after construction.
     */
    @Inject
    public T4SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> arguments) {
        // Each call fetches the service from the repository manager rather than caching it in a
        // field.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).unlink(arguments);
    }

    @Override
    public Observable<HttpResult<String>> cancelT4Share(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).cancelT4Share(arguments);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaCheck(arguments);
    }

    @Override
    public Observable<HttpResult<String>> updateUnit(Map<String, String> arguments) {
        // The contract name updateUnit maps to the service method updateWeightUnit, and the
        // argument map is forwarded as given.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateWeightUnit(arguments);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> arguments) {
        // updateSettings maps to updateDevice. T4SmartSettingModel.updateSettings calls the same
        // endpoint.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(arguments);
    }

    @Override
    public Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(arguments);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> arguments) {
        // Renaming uses CommonService, not T4Service like the neighbouring calls.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(arguments);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> arguments) {
        // Uses K3Service and returns the nested FirmwareCheckUpdateResult type. It is separate
        // from otaCheck above, which returns OtaCheckResult.
        return mRepositoryManager.obtainRetrofitService(K3Service.class).upgradeCheck(arguments);
    }

    @Override
    public Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> arguments) {
        // The body is a list of string lists, passed through as the service returns it.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getTips(arguments);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(arguments);
    }

    /**
     * Base cleanup runs first, then both references are dropped. None of the network methods read
     * these fields, so they do not depend on them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
