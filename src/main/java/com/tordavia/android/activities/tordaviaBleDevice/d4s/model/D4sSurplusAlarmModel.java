/*
 * Data layer for the D4s surplus alarm screen, which sends one request. It forwards an options map
 * to D4sService.d4sUpdateSettings through the repository manager and returns the resulting
 * Observable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSurplusAlarmContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sSurplusAlarmModel extends BaseModel implements D4sSurplusAlarmContract.Model {
    public Application mApplication;
    public Gson mGson;

    @Inject
    public D4sSurplusAlarmModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> options) {
        // Uses the same settings endpoint as D4sSettingModel.updateSettings. The map is sent
        // unchanged, so the caller's keys alone make up the request options.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null after this call, while the update request itself never reads them.
        this.mGson = null;
        this.mApplication = null;
    }
}
