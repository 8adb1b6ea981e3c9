/*
 * MVP model for adding a sound. addSound passes the parameter map unchanged to
 * BleDeviceService.addSound, obtained from the repository manager, and returns the resulting
 * Observable; the request runs only when that Observable is subscribed. Gson and Application
 * arrive by field injection after the constructor runs, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddD3VoiceModel extends BaseModel implements AddD3VoiceContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AddD3VoiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy these fields are null, so no code may use them once the model is
        // destroyed.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<List<D3Sound>>> addSound(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .addSound(params);
    }
}
