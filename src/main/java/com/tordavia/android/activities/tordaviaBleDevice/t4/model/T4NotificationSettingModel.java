/*
 * Model for the T4 notification settings screen. It sends setting changes to the server through
 * the Retrofit T4Service it gets from the repository manager, and returns the call as an
 * Observable for the caller to subscribe to.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4NotificationSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4NotificationSettingModel extends BaseModel implements T4NotificationSettingContract.Model {

    /**
     * Assigned by field injection after the constructor returns, so it is null inside the
     * constructor; it is public and non-final because the injector writes it directly.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T4NotificationSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown runs first, then both injected references are cleared, so the fields read null
     * from here on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }
}
