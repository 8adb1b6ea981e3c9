/*
 * Activity-scoped model for settings updates. updateSettings sends a parameter map to the D4sh
 * service and updateD4hSettings sends one to the D4h service, and each call fetches its service
 * from the inherited repository manager. Gson and Application are field-injected after
 * construction and nulled on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shCameraSettingModel extends BaseModel implements D4shCameraSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shCameraSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String,String> param) {
        // Nothing here subscribes, so the returned Observable and any errors it emits belong to
        // the caller.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param) {
        // Same path, routed through the D4h service.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(param);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
