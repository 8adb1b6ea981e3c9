/*
 * Activity-scoped model whose two methods forward a save-feed parameter map unchanged: the D3 form
 * goes to BleDeviceService and the D4 form goes to D4Service. Each returns the unsubscribed
 * Observable. Only the repository manager comes through the constructor. Gson and Application are
 * injected into the public fields afterwards, so they are still null while the constructor runs.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EditDeviceFeedPlanModel extends BaseModel implements EditDeviceFeedPlanContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public EditDeviceFeedPlanModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, the model itself never sets these fields again.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveD3Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4Feed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).saveD4Feed(params);
    }
}
