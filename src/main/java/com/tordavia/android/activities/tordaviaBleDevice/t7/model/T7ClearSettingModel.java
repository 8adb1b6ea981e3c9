/*
 * Implements the clear-setting Model by passing the settings map to T7Service.updateDeviceSettings
 * through the repository manager. It returns the Observable unsubscribed, so the presenter starts
 * the request and picks its threads.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7ClearSettingContract;

import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Activity-scoped, so one instance serves the clear-setting screen for the component's lifetime.
 */
@ActivityScope
public class T7ClearSettingModel extends BaseModel implements T7ClearSettingContract.Model {
    @Inject
    public T7ClearSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).updateDeviceSettings(params);
    }
}
