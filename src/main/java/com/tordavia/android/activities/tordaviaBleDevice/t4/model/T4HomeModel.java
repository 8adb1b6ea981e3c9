/*
 * Gathers every server request the T4 home screen needs behind one model. Each method forwards its
 * parameter map, or nothing, to a Retrofit service obtained from the repository manager. Most
 * calls go to T4Service, while getCatTips, dataUpdateRecord and updatePetProp use
 * BleDeviceService, product info uses MallService, date counts use StatisticService and reminder
 * types use RemindService. Every method returns the service's Observable untouched, so the
 * presenter subscribes and handles errors. Gson and Application are injected alongside, go unused
 * by these calls and are nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.api.service.StatisticService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4HomeModel extends BaseModel implements T4HomeContract.Model {
    /**
     * None of the request methods here use either field; they are kept only for other code that
     * reads them.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base class has run its own teardown, so the fields read as null once
        // the screen is gone.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<List<T4DeviceRecord>>> getT4DeviceRecord(Map<String, String> params) {
        // Result is a list of T4DeviceRecord; no keys are added to the map here, so the caller
        // supplies every parameter.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4DeviceRecord(params);
    }

    @Override
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params) {
        // The model method and the service method have different names: this forwards to
        // deviceDetail and yields a T4Record.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // Forwards to the service's getDeviceState and yields a T4DeviceStateRsp.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getDeviceState(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // Goes to updateDeviceSettings, the same endpoint the do-not-disturb model uses, whereas
        // the light-setting model's updateSettings calls updateDevice.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<T4StatisticResult>> statistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4Statistic(params);
    }

    @Override
    public Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> params) {
        // The payload is a list of string lists, passed up without flattening.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getTips(params);
    }

    @Override
    public Observable<HttpResult<CalibrationTipsResult>> getCalibrationTips(Map<String, String> params) {
        // Unlike getTips, this returns a structured CalibrationTipsResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getCalibrationTips(params);
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getToiletCompare(params);
    }

    @Override
    public Observable<HttpResult<String>> getCatTips(Map<String, String> params) {
        // First of three calls that switch to BleDeviceService instead of T4Service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getCatTips(params);
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dataUpdateRecord(params);
    }

    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updatePetProp(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // Only call routed through MallService.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<String>> petOutTip(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).petOutTip(params);
    }

    @Override
    public Observable<HttpResult<List<List<String>>>> getHallTips() {
        // One of three parameterless calls, along with getRemindTypeList and getGeneralConfig.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getHallTips();
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params) {
        // Sole StatisticService call, returning a list of CountBean.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(params);
    }

    @Override
    public Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getPetAutoWeightPopup(params);
    }

    @Override
    public Observable<HttpResult<RemindDetail>> getT4ChangeSand(Map<String, String> params) {
        // Result is a RemindDetail rather than a plain string, although it goes through T4Service
        // and not RemindService.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4ChangeSand(params);
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        // Sole RemindService call.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> params) {
        // As with the other String results, the payload is passed up without being read here.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).recordUserAction(params);
    }

    @Override
    public Observable<HttpResult<TradeInInfo>> getGeneralConfig() {
        // Returns a TradeInInfo; that type comes from T4Service's getGeneralConfig, not from any
        // conversion in this model.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getGeneralConfig();
    }
}
