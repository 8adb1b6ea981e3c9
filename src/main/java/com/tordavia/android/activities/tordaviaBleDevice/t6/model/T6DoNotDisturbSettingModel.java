/*
 * Gives the T6 do-not-disturb screen two settings updates, one sent through T6Service and one
 * through T5Service, each returning the Retrofit Observable as is. The repository manager arrives
 * through the constructor, while mGson and mApplication are set afterwards by field injection and
 * nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6DoNotDisturbSettingModel extends BaseModel implements T6DoNotDisturbSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6DoNotDisturbSettingModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    /**
     * The parent teardown runs before the fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The same params map works for either device family; the caller picks T6 or T5 by choosing
     * this method or updateT5Settings.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
