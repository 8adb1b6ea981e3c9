/*
 * Sends device-settings updates through one of three Retrofit service interfaces, T6Service,
 * T5Service or T4Service, each obtained from the inherited repository manager. Unlike the models
 * that branch on a device type, this one leaves the choice to the caller, which picks the matching
 * update method. Each method passes its map unchanged to updateDeviceSettings and returns the
 * Observable of HttpResult<String>.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.KidLockContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class KidLockModel extends BaseModel implements KidLockContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public KidLockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; none of the three update methods reads these fields.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> map) {
        // The three update methods differ only in which service interface they request.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT4Settings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDeviceSettings(map);
    }
}
