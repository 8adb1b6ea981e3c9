/*
 * Sends a device rename request. editDeviceRelations forwards its params map to
 * CommonService.updateDeviceName and returns that Observable. Unlike the activity-scoped models in
 * this package it is marked @FragmentScope. Gson and Application arrive by field injection after
 * construction and are cleared in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class DeviceSetNameModel extends BaseModel implements DeviceSetNameContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Only the repository manager is set during construction. The two injected fields are filled
     * later by the factory.
     */
    @Inject
    public DeviceSetNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
        mGson = null;

    }

    @Override
    public Observable<HttpResult<String>> editDeviceRelations(Map<String, String> params) {
        // The method name and the service call differ: editDeviceRelations sends an
        // updateDeviceName request. It starts only when the Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }
}
