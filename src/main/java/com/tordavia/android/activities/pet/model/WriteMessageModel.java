/*
 * Model for the write-message screen that posts the message left for a pet through
 * PetService.subPetMessage. Dagger builds one per activity scope, and onDestroy clears the
 * injected Gson and Application after the base cleanup.
 */
package com.tordavia.android.activities.pet.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.pet.contract.WriteMessageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class WriteMessageModel extends BaseModel implements WriteMessageContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public WriteMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The body is the JSON of petId and wish, built by the presenter.
     */
    @Override
    public Observable<HttpResult<Object>> subPetMessage(RequestBody requestBody) {
        // The body is passed on as given; the presenter ignores the Object result and only tells
        // success from failure.
        return mRepositoryManager.obtainRetrofitService(PetService.class).subPetMessage(requestBody);
    }
}
