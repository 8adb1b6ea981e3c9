/*
 * Activity-scoped model whose single request, editDeviceFeed, forwards a parameter map unchanged
 * to CommonService. It returns an Observable of a result wrapping a list of FeederPlanItem. The
 * Gson and Application come through the constructor and are nulled in onDestroy after the base
 * teardown.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.PetFeedDifferentPlansContract;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PetFeedDifferentPlansModel extends BaseModel implements PetFeedDifferentPlansContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public PetFeedDifferentPlansModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<List<FeederPlanItem>>> editDeviceFeed(Map<String, String> params) {
        // Nothing subscribes here and the list is not read or converted. The caller receives the
        // service's stream as is.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).editDeviceFeed(params);
    }
}
