/*
 * Data source for the notification settings screen. updateSettings fetches BleDeviceService from
 * the repository manager and returns its Observable, passing the map through unchanged. Gson and
 * Application are set after construction and cleared on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2NotificationSettingModel extends BaseModel implements K2NotificationSettingContract.Model {

    /**
     * Assigned after construction and nulled in onDestroy; updateSettings does not use it.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2NotificationSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateSettings(onParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
