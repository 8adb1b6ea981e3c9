/*
 * Activity-scoped model behind CTW3HomeContract that groups network calls across six Retrofit
 * services: CTW3Service, CommonService, MallService, BleDeviceService, RemindService and
 * StatisticService. Each method asks the repository manager for the service interface and forwards
 * the parameter map untouched. It returns the service's Observable as it is, with no scheduling,
 * mapping or error handling. The model keeps no request state of its own; its Gson and Application
 * fields are injected after construction and nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.api.service.StatisticService;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3HomeModel extends BaseModel implements CTW3HomeContract.Model {

    /**
     * Filled by Dagger field injection after the constructor returns. None of the request methods
     * below read this field or mApplication.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both injected fields are null, so any code added later must not read
        // them once the model has been torn down.
        mGson = null;
        mApplication = null;
    }


    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        // The firmware update check goes through the CTW3 service and returns the nested
        // FirmwareCheckUpdateResult type directly inside HttpResult.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).upgradeCheck(params);
    }

    @Override
    public Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> params) {
        // The contract name and the service name differ here: scheduleRemindType delegates to
        // CommonService.scheduleTypesAppoint.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).scheduleTypesAppoint(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> params) {
        // bleConnectStart, bleConnectPoll and cancelBleConnect all go to BleDeviceService. This
        // model only forwards each call and keeps no connection state between them, so the order
        // of calls and the contents of each params map are left to the caller.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectStart(params);
    }

    @Override
    public Observable<HttpResult<String>> bleConnectPoll(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectPoll(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelBleConnect(Map<String, String> params) {
        // The names do not match: cancelBleConnect calls bleConnectCancel on the service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectCancel(params);
    }

    @Override
    public Observable<HttpResult<String>> bleControlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleControlDevice(params);
    }

    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        // Besides getRemindTypeList, this is the only method that takes no parameters. The payload
        // is an untyped string-to-object map, so callers must cast its values themselves.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleProduct();
    }

    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getAddWaterRecord(params);
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        // Reads reminder types from RemindService and returns a list. By contrast,
        // scheduleRemindType uses CommonService and returns a single RemindType.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

    @Override
    public Observable<HttpResult<List<CTW3WorkDataResult>>> getWorkRecord(Map<String, String> params) {
        // Work records, the distribution diagram, the drink comparison, record removal and the
        // energy calculation all go through CTW3Service with the caller's params map unchanged.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getWorkRecord(params);
    }

    @Override
    public Observable<HttpResult<DistributionDiagram>> getDistributionDiagram(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getDistributionDiagram(params);
    }

    @Override
    public Observable<HttpResult<CTW3DrinkCompareResult>> getDrinkCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getDrinkCompare(params);
    }


    @Override
    public Observable<HttpResult<String>> removeWorkRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).removeWorkRecord(params);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params) {
        // Date picker counts are the only request served by StatisticService.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(params);
    }

    @Override
    public Observable<HttpResult<Ctw3EnergyCalculation>> energyCalculation(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).energyCalculation(params);
    }
}
