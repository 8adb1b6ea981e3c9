/*
 * Sends D4 settings updates from the skin selection screen by passing the parameter map to
 * D4Service.d4UpdateSettings, the same call D4SettingModel.updateSettings makes. Gson and
 * Application are injected after construction and cleared in onDestroy, and the update method does
 * not use them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SkinSelectModel extends BaseModel implements D4SkinSelectContract.Model {
    /**
     * Set by field injection after construction and reset to null in onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4SkinSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(map);
    }
}
