/*
 * Data layer for the add-rule screen that issues save and delete requests for smart settings. Each
 * call fetches the CozyService Retrofit interface from the repository manager and returns its
 * Observable unchanged, so no request runs until the caller subscribes. The injected Gson and
 * Application are held and cleared in onDestroy.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyAddRuleContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozyAddRuleModel extends BaseModel implements CozyAddRuleContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public CozyAddRuleModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then both references are set to null so they are not kept once
        // the screen is gone.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cozySaveSmartSetting(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozySaveSmartSetting(param);
    }

    @Override
    public Observable<HttpResult<String>> cozyDeleteSmartSetting(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyDeleteSmartSetting(param);
    }


}
