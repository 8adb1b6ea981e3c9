/*
 * Model for the device-language screen. It sends language and setting changes through
 * T4Service.updateDevice and returns the Observable unsubscribed. Unlike the other models here,
 * only the repository manager comes in through the constructor. Gson and Application are filled
 * into the public fields by field injection after construction, so they are still null while the
 * constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4DeviceLanguageModel extends BaseModel implements T4DeviceLanguageContract.Model {

    /**
     * Field injection needs these fields to be non-private; they are written after the constructor
     * returns.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T4DeviceLanguageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // After the base cleanup the injected fields are nulled; updateSettings does not read
        // them.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }
}
