/*
 * Fragment-scoped model that turns settings maps into update requests. updateSettings goes to the
 * D4sh service and updateD4hSettings to the D4h service, both obtained from the inherited
 * repository manager. Gson and Application are injected after construction and cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class ControlFoodMainModel extends BaseModel implements ControlFoodMainContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ControlFoodMainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        // The map goes through as given, and nothing here subscribes, so the request belongs to
        // whoever subscribes to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param) {
        // Same shape as updateSettings, but against the D4h service interface.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(param);
    }
}
