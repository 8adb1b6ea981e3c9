/*
 * Fragment-scoped model whose one request, updateDevice, takes its Retrofit service from the
 * repository manager and returns the Observable without subscribing. Gson and Application are
 * filled by field injection after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class ChooseCatLitterModel extends BaseModel implements ChooseCatLitterContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ChooseCatLitterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The request path reads only mRepositoryManager, not the two cleared fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * params is forwarded unchanged; the result is wrapped in HttpResult with a String payload.
     */
    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }
}
