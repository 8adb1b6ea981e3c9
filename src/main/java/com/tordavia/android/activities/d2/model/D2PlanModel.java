/*
 * Data layer for the plan screen. It fetches a plan as FeederPlan and suspends or restores it,
 * each time forwarding the caller's map to D2Service through the repository manager and returning
 * the Observable unchanged. It keeps only the repository manager, so onDestroy has nothing of its
 * own to clear.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2PlanContract;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2PlanModel extends BaseModel implements D2PlanContract.Model {


    @Inject
    public D2PlanModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD2Plan(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .getD2Plan(maps);
    }

    @Override
    public Observable<HttpResult<String>> suspendD2Plan(Map<String, String> maps) {
        // Suspend and restore both return a String payload in HttpResult and differ only in the
        // service method called.
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .suspendD2Plan(maps);
    }

    @Override
    public Observable<HttpResult<String>> restoreD2Plan(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .restoreD2Plan(maps);
    }
}
