/*
 * Sends settings updates to the server: each update method passes a string key-value map to a
 * Retrofit service taken from the repository manager and returns the reply as an Observable of
 * HttpResult. updateSettings uses D4shService and updateD4hSettings uses D4hService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDailyHighLightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shDailyHighLightSettingModel extends BaseModel implements D4shDailyHighLightSettingContract.Model {

    /**
     * Set by field injection after the constructor runs, so both are still null inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shDailyHighLightSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }

    /**
     * Clears both injected references after the base cleanup, so the model must not be used
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
