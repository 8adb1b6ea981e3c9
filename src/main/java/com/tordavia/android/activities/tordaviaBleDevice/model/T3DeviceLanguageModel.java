/*
 * Data layer for the T3 device language setting, sending settings changes to BleDeviceService's
 * updateDevice. Only the repository manager comes through the constructor. Gson and Application
 * are public injected fields filled after construction, so they are null inside the constructor
 * and until injection finishes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3DeviceLanguageModel extends BaseModel implements T3DeviceLanguageContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3DeviceLanguageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The request map passes through unchanged, and the returned Observable does no work until
     * subscribed.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }
}
