/*
 * Activity-scoped model that takes Gson and Application through its constructor instead of through
 * fields, so both are set as soon as it exists. onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shBindAttentionContract;

import javax.inject.Inject;

@ActivityScope
public class D4shBindAttentionModel extends BaseModel implements D4shBindAttentionContract.Model {

    public Gson mGson;
    public Application mApplication;
    @Inject
    public D4shBindAttentionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {//构造函数参数列表中的参数Dagger将自动从Dagger中获取,如果要配合 Arms 中的 IRepositoryManager 使用,请必须让构造函数传入 IRepositoryManager
        super(repositoryManager);
        // These are set here rather than by a members injector, so the model needs no separate
        // injection step after the factory creates it.
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
