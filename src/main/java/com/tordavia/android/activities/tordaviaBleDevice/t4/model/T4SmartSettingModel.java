/*
 * Model behind T4SmartSettingContract. It forwards argument maps to three T4Service endpoints:
 * fixed-time settings, device update and device detail. Each Observable is returned unchanged.
 * Gson and Application are field-injected after construction and cleared in onDestroy after the
 * base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4SmartSettingModel extends BaseModel implements T4SmartSettingContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    /**
     * Only the repository manager comes in here. T4SmartSettingModel_Factory sets the two fields
     * afterwards.
     */
    @Inject
    public T4SmartSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<T4TimingResult>>> getT4FixTimeSetting(Map<String, String> arguments) {
        // The result is a list of T4TimingResult wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4FixTimeSetting(arguments);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> arguments) {
        // Same updateDevice endpoint that T4SettingModel.updateSettings uses.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(arguments);
    }

    @Override
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> arguments) {
        // Same deviceDetail endpoint as T4SettingModel.t4DeviceDetail, exposed under a different
        // contract name.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(arguments);
    }
}
