/*
 * Supplies the main D3 settings screen with its remote operations by forwarding parameter maps to
 * Retrofit endpoints. Most calls go to the BLE device service: tips, OTA check, share cancel,
 * unlink, desiccant reset, device detail and settings update. Device renaming uses the common
 * service and related product info uses the mall service. Each service is fetched from the
 * repository manager at call time, and the returned Observables stay idle until subscribed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3SettingModel extends BaseModel implements D3SettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown runs before the two injected references are cleared, matching the other D3
     * models.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns a list of D3Tip inside the HttpResult wrapper. The map is passed through without any
     * checks.
     */
    @Override
    public Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getTips(params);
    }

    /**
     * Uses the same D3 OTA check endpoint as the OTA model, so both screens read an OtaCheckResult
     * from it.
     */
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3OtaCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelD3Share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelD3Share(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<HttpResult<String>> d3Unlink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3Unlink(params);
    }

    /**
     * Its payload is an Integer inside HttpResult, unlike the String payloads of the unlink, share
     * cancel, rename and settings update calls.
     */
    @Override
    public Observable<HttpResult<Integer>> resetDesiccant(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).resetDesiccant(params);
    }

    /**
     * Same device detail endpoint the notification settings model calls, returning a D3Record.
     */
    @Override
    public Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(params);
    }

    /**
     * Goes through CommonService rather than BleDeviceService, so it is the one call here that
     * takes its endpoint from that service.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }

    /**
     * Same settings update endpoint as the notification, OTA and light range models.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }

    /**
     * The only call here that uses the mall service. The response body is read as
     * RelatedProductsInfor.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
