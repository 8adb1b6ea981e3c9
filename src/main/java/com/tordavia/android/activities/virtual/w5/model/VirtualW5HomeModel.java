/*
 * Network model for the virtual W5 home screen: each contract method looks up a Retrofit service
 * interface through the repository manager and returns that service's Observable unchanged, with
 * the caller's parameter map passed through as given. Requests therefore run only when the
 * presenter subscribes, and errors reach it through that Observable. Four service interfaces are
 * used: W5Service, CommonService, MallService and BleDeviceService. Gson and Application are held
 * from construction until onDestroy clears them.
 */
package com.tordavia.android.activities.virtual.w5.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.W5Service;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VirtualW5HomeModel extends BaseModel implements VirtualW5HomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualW5HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        // BaseModel keeps the manager as mRepositoryManager, which every request method below
        // reads.
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Nulling the fields after the base teardown drops this model's hold on the Application
        // and Gson once its owner is destroyed; any later code reading them would get null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 数据更新
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> map) {
        // update, deviceDetail and upgradeCheck all go through W5Service.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(map);
    }

    /**
     * 设备详情
     */
    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(map);
    }

    /**
     * 检查升级
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).upgradeCheck(map);
    }

    /**
     * 获取日程提醒类型
     */
    @Override
    public Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> map) {
        // The contract name differs from the service call: scheduleRemindType maps to
        // CommonService.scheduleTypesAppoint.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).scheduleTypesAppoint(map);
    }

    /**
     * 获取相关商品信息
     */
   @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    /**
     * 蓝牙开启连接
     */
    @Override
    public Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> map) {
        // Of the Bluetooth calls, only start returns a fastjson JSONObject; poll, cancel and
        // control return a plain String payload.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectStart(map);
    }

    /**
     * 蓝牙轮询状态
     */
    @Override
    public Observable<HttpResult<String>> bleConnectPoll(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectPoll(map);
    }

    /**
     * 蓝牙取消连接
     */
    @Override
    public Observable<HttpResult<String>> cancelBleConnect(Map<String, String> map) {
        // cancelBleConnect maps to the service method bleConnectCancel.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectCancel(map);
    }

    /**
     * 蓝牙控制
     */
    @Override
    public Observable<HttpResult<String>> bleControlDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleControlDevice(map);
    }

    /**
     * 获取蓝牙产品
     */
    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        // Takes no parameters; the product data arrives as an untyped map that callers must read
        // by key.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleProduct();
    }

    /**
     * 获取加水记录
     */
    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> map) {
        // Add-water records come from BleDeviceService, not W5Service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getAddWaterRecord(map);
    }

}
