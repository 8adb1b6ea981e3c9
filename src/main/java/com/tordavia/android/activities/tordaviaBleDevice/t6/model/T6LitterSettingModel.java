/*
 * Gives the litter-setting screen its two network calls for saving device settings. updateDevice
 * sends the parameter map through T6Service and updateT5Device through T5Service, and each returns
 * the service's Observable. Gson and Application are field-injected after construction and set to
 * null in onDestroy, so both read as null before injection and after destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6LitterSettingModel extends BaseModel implements T6LitterSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6LitterSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the fields are nulled; any later read returns null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> param) {
        // Sends the map as given; the caller must subscribe to the result and handle any errors.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Device(Map<String, String> param) {
        // Same request as updateDevice but through T5Service; which one to call is the caller's
        // choice.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(param);
    }
}
