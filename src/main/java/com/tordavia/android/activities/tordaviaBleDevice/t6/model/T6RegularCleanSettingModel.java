/*
 * Activity-scoped model for the regular clean timing screen, with four server calls in two pairs.
 * One pair reads the fixed-time schedule as a list of TimingResult, and the other writes settings
 * and gets a string result. Each pair has a T6 variant and a T5 variant on the matching service
 * interface, and the caller picks the variant because no method here chooses by itself. Gson and
 * Application are field-injected and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6RegularCleanSettingModel extends BaseModel implements T6RegularCleanSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6RegularCleanSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup both fields become null, so any later use inside this model would
        // see null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getFixTimeSetting(Map<String, String> params) {
        // The timing entries come back wrapped in HttpResult and are not inspected here, so an
        // empty or null list reaches the caller exactly as the server sent it.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getFixT5TimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        // Takes the same map shape as the T6 update, so one map built by the caller can be sent
        // through either variant.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
