/*
 * Model for the virtual T4 regular deodorization screen. It holds the repository manager, Gson and
 * Application, offers no data calls of its own, and clears Gson and Application in onDestroy.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularDeodorizationContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT4RegularDeodorizationModel extends BaseModel implements VirtualT4RegularDeodorizationContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualT4RegularDeodorizationModel(IRepositoryManager repositoryManager, Gson gson, Application application) { //构造方法必须带有@Inject注解,它用于告诉Dagger如何构造该类的对象,参数中的形参的对象也需要Dagger在之前通过此方法构造出来.
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so a destroyed model no longer references the Application
        // or Gson.
        this.mGson = null;
        this.mApplication = null;
    }
}
