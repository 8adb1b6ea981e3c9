/*
 * Activity-scoped model behind CTW3DoNotDisturbSettingContract that sends a device settings update
 * as a string map through CTW3Service and returns the server's HttpResult as an RxJava Observable.
 * Its Gson and Application fields are set by field injection after the constructor runs and are
 * nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3DoNotDisturbSettingModel extends BaseModel implements CTW3DoNotDisturbSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3DoNotDisturbSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        // The service is looked up through the repository manager on each call, and params is
        // passed along unchanged.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }
}
