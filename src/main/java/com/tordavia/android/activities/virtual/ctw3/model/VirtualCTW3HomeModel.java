/*
 * Serves the virtual CTW3 home screen's data requests as the model layer of
 * VirtualCTW3HomeContract. Each method asks the repository manager for a Retrofit service
 * interface and returns that service's Observable, passing the params map through unchanged. The
 * model itself keeps no result state and does no mapping; subscribing, threading and error
 * handling are up to the caller. Calls go to several services: CTW3Service for device, record,
 * chart and energy data, BleDeviceService for connection control, and CommonService, MallService,
 * RemindService and StatisticService for the rest. Gson and Application arrive by field injection
 * after construction and are cleared in onDestroy.
 */
package com.tordavia.android.activities.virtual.ctw3.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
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
public class VirtualCTW3HomeModel extends BaseModel implements VirtualCTW3HomeContract.Model {

    /**
     * Left non-private so that VirtualCTW3HomeModel_MembersInjector can assign it directly after
     * the constructor has run.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * BaseModel keeps repositoryManager as mRepositoryManager, which every request method below
     * uses to obtain its service.
     */
    @Inject
    public VirtualCTW3HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        // The device detail comes back as a CTW3Record wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).upgradeCheck(params);
    }

    @Override
    public Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> params) {
        // The contract name differs from the service call: this maps to
        // CommonService.scheduleTypesAppoint.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).scheduleTypesAppoint(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectStart(params);
    }

    @Override
    public Observable<HttpResult<String>> bleConnectPoll(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectPoll(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelBleConnect(Map<String, String> params) {
        // Maps to BleDeviceService.bleConnectCancel, which pairs with bleConnectStart and
        // bleConnectPoll above.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleConnectCancel(params);
    }

    @Override
    public Observable<HttpResult<String>> bleControlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleControlDevice(params);
    }

    /**
     * Takes no parameters and returns an untyped map, so callers must read the keys themselves.
     */
    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleProduct();
    }

    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getAddWaterRecord(params);
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

    @Override
    public Observable<HttpResult<List<CTW3WorkDataResult>>> getWorkRecord(Map<String, String> params) {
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
        // Removes a work record on the server; the adapter's list is not touched here, so the
        // caller updates it.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).removeWorkRecord(params);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params) {
        // The only call routed through StatisticService; it returns the CountBean list used by the
        // date picker.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(params);
    }

    @Override
    public Observable<HttpResult<Ctw3EnergyCalculation>> energyCalculation(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).energyCalculation(params);
    }

    /**
     * Runs super.onDestroy first, then nulls both injected fields so the model stops referencing
     * them; any later use of mGson or mApplication would see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
