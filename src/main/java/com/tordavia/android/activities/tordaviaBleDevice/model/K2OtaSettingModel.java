/*
 * Sends a settings map to the server and hands back the reply as an Observable. updateSettings
 * gets the BleDeviceService Retrofit interface from the repository manager that BaseModel holds
 * and returns that call unchanged. Gson and Application are set by field injection after the
 * constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2OtaSettingModel extends BaseModel implements K2OtaSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2OtaSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears both injected references after BaseModel's teardown, so reading them later gives
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> parmas) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateSettings(parmas);
    }
}
