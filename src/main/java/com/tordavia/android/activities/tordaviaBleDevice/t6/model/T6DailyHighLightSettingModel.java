/*
 * Sends settings updates from the daily highlight settings screen. It has two methods that call an
 * endpoint of the same name on different services: updateSettings uses T6Service and
 * updateT5Settings uses T5Service. The caller picks the family by choosing the method. Both return
 * the service Observable without subscribing, and onDestroy clears the injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6DailyHighLightSettingModel extends BaseModel implements T6DailyHighLightSettingContract.Model {
    /**
     * Set by the members injector after construction and cleared in onDestroy, so it is null
     * before injection and after teardown.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6DailyHighLightSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the base teardown, then drops the Gson and Application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Calling this for a T5 device would send the map to the T6 endpoint; T5 devices need
     * updateT5Settings.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    /**
     * Same map contract as updateSettings, but sent to T5Service.updateDeviceSettings.
     */
    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
