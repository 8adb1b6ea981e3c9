/*
 * Model layer for the feeder do-not-disturb screen: it keeps the injected Gson and Application and
 * turns a settings map into an update request on one of three Retrofit service interfaces obtained
 * from the repository manager. The caller chooses which update method to call, and so which
 * service gets the map; the map is passed on unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederDoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FeederDoNotDisturbSettingModel extends BaseModel implements FeederDoNotDisturbSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeederDoNotDisturbSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the fields are cleared; after this both fields read null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateD4shSettings(Map<String, String> params) {
        // The service interface is fetched from the repository manager on every call, and the keys
        // and values are not checked here.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD3Settings(Map<String, String> params) {
        // Uses the shared BleDeviceService, not a device-specific interface like the other two
        // methods.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }
}
