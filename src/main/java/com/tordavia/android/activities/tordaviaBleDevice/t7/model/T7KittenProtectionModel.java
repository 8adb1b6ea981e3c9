/*
 * Implements the kitten-protection Model with two settings calls that differ only in their
 * service: updateSettings posts to T7Service and updateT7LiteSettings posts to T7LiteService. Both
 * pass the map unchanged and return the Observable unsubscribed, so the caller must pick the call
 * that matches the device.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T7LiteService;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * FragmentScope, unlike the activity scope of the other T7 models, ties this instance to the
 * fragment's component.
 */
@FragmentScope
public class T7KittenProtectionModel extends BaseModel implements T7KittenProtectionContract.Model {
    @Inject
    public T7KittenProtectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT7LiteSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).updateDeviceSettings(params);
    }
}
