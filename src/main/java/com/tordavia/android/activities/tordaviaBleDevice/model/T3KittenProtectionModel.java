/*
 * Exposes one settings request, which passes a key-value map to the device service's updateDevice
 * call and returns its Observable. Its Gson and Application arrive through the constructor and are
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3KittenProtectionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3KittenProtectionModel extends BaseModel implements T3KittenProtectionContract.Model {

    public Gson mGson;
    public Application mApplication;

    /**
     * Unlike the field-injected models, both fields are set before the constructor returns, so no
     * injection step follows construction.
     */
    @Inject
    public T3KittenProtectionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);

        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * The map is sent unchanged; this model neither reads nor checks it.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(map);
    }


    /**
     * Base teardown runs first, then both constructor-supplied references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
