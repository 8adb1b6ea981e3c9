/*
 * Model for the pet binding screen with one request, editDeviceRelations on CommonService. Unlike
 * the models beside it, this one takes Gson and Application as constructor arguments. Both are
 * therefore set as soon as construction finishes, and there is no separate field injection step.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.BindPetContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BindPetModel extends BaseModel implements BindPetContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * All three dependencies come in here, so the factory for this class does not need a members
     * injector.
     */
    @Inject
    public BindPetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Calls the base cleanup, then nulls both references so they are not reachable through this
     * model afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns the Retrofit Observable with the params passed through as given. The body is typed
     * as String.
     */
    @Override
    public Observable<HttpResult<String>> editDeviceRelations(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).editDeviceRelations(params);
    }
}
