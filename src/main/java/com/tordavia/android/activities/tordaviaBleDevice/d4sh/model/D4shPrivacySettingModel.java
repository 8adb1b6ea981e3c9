/*
 * Sends privacy settings updates to either the D4sh or the D4h back end. Each call obtains the
 * Retrofit service from the repository manager and passes the caller's parameter map through
 * unchanged. The Observable is returned without being subscribed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shPrivacySettingModel extends BaseModel implements D4shPrivacySettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shPrivacySettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the injected fields releases this model's hold on Gson and the Application
        // after the screen ends. The two update methods do not read these fields.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }
}
