/*
 * Model for the memory lock screen, with two requests through PetService: loading the message left
 * for a pet and sealing a pet up or lifting it. Dagger builds one per activity scope, and
 * onDestroy clears the injected Gson and Application.
 */
package com.tordavia.android.activities.pet.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.pet.contract.PetMemoryLockContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PetMemoryLockModel extends BaseModel implements PetMemoryLockContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PetMemoryLockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<PetMessage>> getPetMessage(Map<String, String> params) {
        // params carry petId; the presenter caches the reply in PetMessageInfoUtils.
        return mRepositoryManager.obtainRetrofitService(PetService.class).getPetMessage(params);
    }

    /**
     * Params carry petId and blocke (1 seals the pet up, 0 lifts it).
     */
    @Override
    public Observable<HttpResult<String>> petBlock(Map<String, String> params) {
        // The string result is not read by the presenter, which treats any success as done.
        return mRepositoryManager.obtainRetrofitService(PetService.class).petBlock(params);
    }
}
