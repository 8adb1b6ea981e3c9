/*
 * Model for the virtual T4 regular clean setting screen. It only keeps the repository manager,
 * Gson and Application, defines no data calls, and lets go of the last two in onDestroy.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularCleanSettingContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT4RegularCleanSettingModel extends BaseModel implements VirtualT4RegularCleanSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualT4RegularCleanSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) { //构造方法必须带有@Inject注解,它用于告诉Dagger如何构造该类的对象,参数中的形参的对象也需要Dagger在之前通过此方法构造出来.
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after super.onDestroy, so nothing here keeps the Application reachable once the
        // screen is gone.
        this.mGson = null;
        this.mApplication = null;
    }
}
