/*
 * Model for the T4 replacement guide screen. Its one request sends a device control command
 * through T4Service.controlDevice. Gson and Application arrive through the constructor and are
 * cleared on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ReplaceGuideContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4ReplaceGuideModel extends BaseModel implements T4ReplaceGuideContract.Model {

    /**
     * Constructor-assigned, not injected; control requests do not read it.
     */
    public Gson mGson;
    public Application mApplication;

    /**
     * Takes every dependency at construction, so no members injector is involved.
     */
    @Inject
    public T4ReplaceGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * Base teardown first, then the two held references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(params);
    }
}
