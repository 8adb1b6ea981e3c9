/*
 * Supplies the W5 home screen's network requests as RxJava Observables. Each method asks the
 * repository manager inherited from BaseModel for a Retrofit service interface, passes the
 * caller's body map to it unchanged and returns the service's Observable without subscribing, so
 * the caller decides threads and when to subscribe. The requests are spread over five service
 * interfaces: W5Service for device data, CommonService and RemindService for reminder types,
 * MallService for related products, and BleDeviceService for BLE connection and control.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.api.service.W5Service;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5HomeModel extends BaseModel implements W5HomeContract.Model {
    /**
     * Kept from the constructor and set to null in onDestroy, after which both fields are null;
     * none of the request methods below read them.
     */
    public Gson mGson;
    public Application mApplication;

    /**
     * W5HomeModel_Factory calls this constructor; the repository manager goes to BaseModel, which
     * exposes it as mRepositoryManager for every request method here.
     */
    @Inject
    public W5HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * BaseModel's cleanup runs first, then the two references are dropped so the model holds
     * neither after the screen is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .update(body);
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .deviceDetail(body);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .upgradeCheck(body);
    }

    /**
     * Reminder types come from CommonService.scheduleTypesAppoint as a single RemindType, while
     * getRemindTypeList returns a list from RemindService.
     */
    @Override
    public Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .scheduleTypesAppoint(body);
    }

    @Override
    public  Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(MallService.class)
                .getRelatedProductsInfor(body);
    }
    /**
     * The start call yields a fastjson JSONObject rather than a typed model, so callers read its
     * fields by key; poll and cancel return only a String result.
     */
    @Override
    public Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .bleConnectStart(body);
    }

    @Override
    public Observable<HttpResult<String>> bleConnectPoll(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .bleConnectPoll(body);
    }

    @Override
    public Observable<HttpResult<String>> cancelBleConnect(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .bleConnectCancel(body);
    }

    @Override
    public Observable<HttpResult<String>> bleControlDevice(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .bleControlDevice(body);
    }

    /**
     * The only request here with no body; the result is an untyped map of names to values.
     */
    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .bleProduct();
    }

    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getAddWaterRecord(body);
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        return mRepositoryManager.obtainRetrofitService(RemindService.class)
                .getRemindTypeList();
    }

}
