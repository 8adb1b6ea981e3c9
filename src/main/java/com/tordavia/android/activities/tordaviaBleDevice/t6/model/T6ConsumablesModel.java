/*
 * Gives the consumables screen its network calls and is shared by T5 and T6 devices.
 * getDeviceDetail and updateSettings pick between T6Service and T5Service by the deviceType
 * argument, and getCleanRecord picks between the two BleDeviceService clean-record endpoints. The
 * other methods are fixed to a single service whatever the device. Every method forwards its map
 * unchanged and returns the service Observable without subscribing. The injected Gson and
 * Application are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6ConsumablesModel extends BaseModel implements T6ConsumablesContract.Model {

    /**
     * Injected after construction, so it is null inside the constructor, and onDestroy sets it
     * back to null.
     */
    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject
    public T6ConsumablesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown, then releases both injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Example: deviceType 27 calls T6Service.t6DeviceDetail, while 21 or any other value, say 30,
     * calls T5Service.t5DeviceDetail. Either way the result is typed as T6Record.
     */
    @Override
    public Observable<HttpResult<T6Record>> getDeviceDetail(Map<String, String> params, int deviceType) {
        // device type 27 uses the T6 service, any other the T5 service
        if (deviceType == 27){
            return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
        }else {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(params);
        }
    }

    /**
     * Uses the same 27 test as getDeviceDetail, so a device routed to T5 for details is also
     * routed to T5 for settings.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params, int deviceType) {
        if (deviceType == 27){
            return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
        }else {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
        }
    }

    /**
     * Routed to MallService for order history.
     */
    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(params);
    }

    /**
     * Always T6Service, with no device-type switch.
     */
    @Override
    public Observable<HttpResult<PackageInfo>> getT6PackageInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6PackageInfo(params);
    }

    /**
     * Always T6Service, regardless of the device family.
     */
    @Override
    public Observable<HttpResult<String>> purificationReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).purificationReset(params);
    }

    /**
     * Always T5Service, with no device-type switch.
     */
    @Override
    public Observable<HttpResult<String>> N50Reset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).N50Reset(params);
    }

    /**
     * Checks a different value than getDeviceDetail. With deviceType 30, details come from
     * T5Service but the clean record comes from getT6CleanRecord; 27 gets T6 for both and 21 gets
     * T5 for both.
     */
    @Override
    public Observable<HttpResult<CleanRecordResult>> getCleanRecord(Map<String, String> params, int deviceType) {
        // device type 21 reads the T5 clean record, any other the T6 one
        if (deviceType == 21){
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT5CleanRecord(params);
        }else {
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT6CleanRecord(params);
        }
    }

    /**
     * Always T5Service here, whereas T6CommonModel.controlDevice goes to T6Service.
     */
    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(params);
    }
}
