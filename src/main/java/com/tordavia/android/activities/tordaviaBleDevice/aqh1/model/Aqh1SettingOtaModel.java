/*
 * Gives the OTA-setting screen one remote call, a settings update on Aqh1Service. Unlike the
 * sibling models, Gson and Application arrive by field injection after construction, not through
 * the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1SettingOtaModel extends BaseModel implements Aqh1SettingOtaContract.Model {
    /**
     * These two fields are still null while the constructor runs. They are set only afterwards, by
     * the factory or the members injector.
     */
    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public Aqh1SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
    
    /**
     * The map is forwarded unchanged, and the request runs when the Observable is subscribed.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }
}
