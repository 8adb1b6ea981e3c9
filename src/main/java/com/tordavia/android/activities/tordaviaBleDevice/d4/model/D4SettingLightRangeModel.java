/*
 * Network layer for the light-range settings screen, with one call that sends the settings map to
 * D4Service's d4UpdateSettings and returns the unsubscribed Observable. Gson and Application are
 * field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SettingLightRangeModel extends BaseModel implements D4SettingLightRangeContract.Model {

    /**
     * Null until field injection runs after the constructor, and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4SettingLightRangeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(data);
    }
}
