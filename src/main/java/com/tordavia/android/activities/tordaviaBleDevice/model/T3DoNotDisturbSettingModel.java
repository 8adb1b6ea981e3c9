/*
 * Data layer for the T3 do-not-disturb setting, taking the repository manager, Gson and
 * Application through its injecting constructor. Its one remote call forwards the request map to
 * BleDeviceService's updateDevice, the same endpoint the language model uses. At this layer the
 * map contents are the only thing that differs between the two. onDestroy drops the two held
 * references after the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3DoNotDisturbSettingModel extends BaseModel implements T3DoNotDisturbSettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T3DoNotDisturbSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // No key checks happen here, and the Observable is returned unsubscribed.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }
}
