/*
 * Model for the exchange-success screen that adds no requests of its own: it only passes the
 * repository manager to BaseModel, receives Gson and Application by field injection, and drops
 * both references in onDestroy.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.contract.ExchangeSuccessContract;

import javax.inject.Inject;

@ActivityScope
public class ExchangeSuccessModel extends BaseModel implements ExchangeSuccessContract.Model {

    @Inject
    public ExchangeSuccessModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
