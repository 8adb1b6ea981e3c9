/*
 * Data layer for the D4s warnings list, offering two food-adding requests sent to two different
 * device services. Both forward the options map unchanged and return the service's Observable. The
 * caller chooses addedFood to reach D4shService or addedD4hFood to reach D4hService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sWarnsListContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sWarnsListModel extends BaseModel implements D4sWarnsListContract.Model  {



    public Application mApplication;
    public Gson mGson;

    @Inject
    public D4sWarnsListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> options) {
        // Routed to D4shService even though this model lives in the D4s package.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).addedFood(options);
    }

    @Override
    public Observable<HttpResult<String>> addedD4hFood(Map<String, String> options) {
        // Calls a method with the same name as addedFood above but on D4hService, so swapping the
        // two contract methods sends the request to the other service.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).addedFood(options);
    }

}
