/*
 * Model for the pet create and edit flow that sends changed pet properties through
 * PetService.updatePetProps and yields the server's Pet. Dagger builds one per activity scope, and
 * onDestroy clears the injected Gson and Application.
 */
package com.tordavia.android.activities.pet.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.pet.contract.PetCreateContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PetCreateModel extends BaseModel implements PetCreateContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PetCreateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Pet>> updateProp(Map<String, String> params) {
        // params go to the service as given; the request is made only when the caller subscribes.
        return mRepositoryManager.obtainRetrofitService(PetService.class).updatePetProps(params);
    }
}
