/*
 * Data source for the consumables screen. Each contract method asks the repository manager for a
 * Retrofit service interface and returns that service's Observable, passing the caller's parameter
 * map through unchanged. Each method uses a different service interface. Gson and Application
 * arrive through the constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2ConsumablesModel extends BaseModel implements K2ConsumablesContract.Model {

    /**
     * Set in the constructor and nulled by onDestroy; none of the request methods below read these
     * fields.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K2ConsumablesModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * After this runs the two fields are null, while the request methods still go through
     * mRepositoryManager from BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Order history comes from MallService rather than the device service.
     */
    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }



    /**
     * Replacement records come from CommonService; the map is forwarded as it is, with no check
     * for null or empty input.
     */
    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(onParams);
    }

    /**
     * Calls the same BleDeviceService k2DeviceDetail endpoint that K2HomeModel.getK2DeviceDetail
     * uses, so both return a K2Record.
     */
    @Override
    public Observable<HttpResult<K2Record>> getK2DeviceDetail(Map<String, String> onParams) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2DeviceDetail(onParams);
    }

}
