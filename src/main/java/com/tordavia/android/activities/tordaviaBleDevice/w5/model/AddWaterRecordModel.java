/*
 * Supplies the network calls for water records. Fetching, saving and removing records go through
 * BleDeviceService, while update goes through W5Service. Every method asks the inherited
 * repository manager for its service and returns that Observable untouched, so callers subscribe
 * and handle results. The Gson and Application references are injected with the model and dropped
 * in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddWaterRecordModel extends BaseModel implements AddWaterRecordContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public AddWaterRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the parent teardown so neither reference outlives the screen.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> body) {
        // Unlike the record methods below, this one targets W5Service rather than
        // BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(body);
    }

    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getAddWaterRecord(body);
    }

    @Override
    public Observable<HttpResult<Integer>> saveAddWaterRecord(Map<String, String> body) {
        // The save response carries an Integer payload, while update and remove carry a String.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveAddWaterRecord(body);
    }

    @Override
    public Observable<HttpResult<String>> removeAddWaterRecord(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).removeAddWaterRecord(body);
    }
}
