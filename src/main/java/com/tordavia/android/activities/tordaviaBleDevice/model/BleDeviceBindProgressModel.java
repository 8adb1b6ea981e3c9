/*
 * Provides the network calls for the device bind progress screen. Each method gets a Retrofit
 * service interface from the repository manager inherited from BaseModel and returns that
 * service's Observable unchanged. Callers therefore subscribe, pick schedulers and handle errors
 * themselves. bindStatus chooses among several device-specific services by an integer type code.
 * The other methods map one-to-one onto a user service or a shared BLE device service. The
 * injected Gson and Application fields are only cleared in onDestroy; no method here reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;
import com.tordavia.android.api.service.UserService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * One instance is shared within an activity-scoped component, so every call made during one
 * activity's lifetime goes through the same repository manager.
 */
@ActivityScope
public class BleDeviceBindProgressModel extends BaseModel implements BleDeviceBindProgressContract.Model {

    /**
     * Set by field injection after the constructor returns, and null again once onDestroy has run.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The repository manager passed to BaseModel becomes mRepositoryManager, the single source of
     * every service used below.
     */
    @Inject
    public BleDeviceBindProgressModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * super.onDestroy runs first, then both references are dropped so the model no longer holds
     * the Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes opts straight to the user service; the default branch of bindStatus issues this same
     * call.
     */
    @Override
    public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(opts);
    }

    /**
     * Looks up the service by type code and forwards opts unchanged. For example, deviceType 28
     * calls T7Service.bindStatus, and 31 calls T7LiteService.bindStatus. An unlisted value such as
     * 30 falls through to UserService.saveWifiInfo with the same opts.
     */
    @Override
    public Observable<HttpResult<String>> bindStatus(int deviceType, Map<String, String> opts) {
        // A raw Observable lets each branch's result share one variable; returning it converts it
        // unchecked to Observable<HttpResult<String>>.
        Observable observable;
        // Device type codes select the matching device service
        switch (deviceType) {
            case 21:
                observable = mRepositoryManager.obtainRetrofitService(T5Service.class).bindStatus(opts);
                break;
            case 27:
                observable = mRepositoryManager.obtainRetrofitService(T6Service.class).bindStatus(opts);
                break;
            case 28:
                observable = mRepositoryManager.obtainRetrofitService(T7Service.class).bindStatus(opts);
                break;
            case 29:
                observable = mRepositoryManager.obtainRetrofitService(W7hService.class).bindStatus(opts);
                break;
            case 26:
                observable = mRepositoryManager.obtainRetrofitService(D4hService.class).bindStatus(opts);
                break;
            case 25:
                observable = mRepositoryManager.obtainRetrofitService(D4shService.class).bindStatus(opts);
                break;
            case 31:
                observable = mRepositoryManager.obtainRetrofitService(T7LiteService.class).bindStatus(opts);
                break;
            // Every code without a case, including 0 and negatives, ends up here instead of
            // raising an error.
            default:
                observable = mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(opts);
                break;
        }
        return observable;
    }

    /**
     * Asks the BLE device service for link status; the result is a list of DeviceStatus entries.
     */
    @Override
    public Observable<HttpResult<List<DeviceStatus>>> linkStatus(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).linkStatus(opts);
    }

    /**
     * This method and the ones below all use BleDeviceService. The unprefixed, D3 and K2 variants
     * each have a signup-status, a link and a device-state call with their own result type.
     */
    @Override
    public Observable<HttpResult<T3SignupStatusResult>> signupStatus(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).signupStatus(opts);
    }

    @Override
    public Observable<HttpResult<D3SignupStatusResult>> signupD3Status(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).signupD3Status(opts);
    }

    /**
     * Returns the bound device as a T3BindDevice; d3Link and k2Link do the same for the D3 and K2
     * result types.
     */
    @Override
    public Observable<HttpResult<T3BindDevice>> link(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).link(opts);
    }

    @Override
    public Observable<HttpResult<D3Device>> d3Link(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3Link(opts);
    }

    @Override
    public Observable<HttpResult<T3DeviceStateRsp>> getDeviceState(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getDeviceState(opts);
    }

    @Override
    public Observable<HttpResult<D3DeviceStateRsp>> getD3DeviceState(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3DeviceState(opts);
    }

    /**
     * The K2 calls mirror the unprefixed and D3 calls, differing only in the endpoint method and
     * the result type.
     */
    @Override
    public Observable<HttpResult<K2SignupStatusResult>> signupK2Status(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).signupK2Status(opts);
    }

    @Override
    public Observable<HttpResult<K2BindDevice>> k2Link(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2Link(opts);
    }

    @Override
    public Observable<HttpResult<K2DeviceStateRsp>> getK2DeviceState(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getK2DeviceState(opts);
    }

}
