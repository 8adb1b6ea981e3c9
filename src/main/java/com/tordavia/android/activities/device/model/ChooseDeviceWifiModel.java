/*
 * Model for the screen where the user picks Wi-Fi for a device. Its one request, saveWifiInfo,
 * goes through UserService rather than the device services. The repository manager comes in
 * through the constructor, while Gson and Application are set into fields afterwards and cleared
 * on destroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ChooseDeviceWifiModel extends BaseModel implements ChooseDeviceWifiContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ChooseDeviceWifiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first, then the two injected references are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Sends the params map to UserService unchanged and returns the Observable with a String body.
     */
    @Override
    public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(params);
    }
}
