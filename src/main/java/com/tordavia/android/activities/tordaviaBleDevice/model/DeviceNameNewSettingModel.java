/*
 * Fragment-scoped model for DeviceNameNewSettingContract, unlike the activity-scoped models beside
 * it. The constructor passes only the repository manager to BaseModel, and Gson and Application
 * are injected into fields afterwards. Its one network call sends a parameter map to CommonService
 * and returns the Observable as it is.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class DeviceNameNewSettingModel extends BaseModel implements DeviceNameNewSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DeviceNameNewSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<HttpResult<String>> editDeviceRelations(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
