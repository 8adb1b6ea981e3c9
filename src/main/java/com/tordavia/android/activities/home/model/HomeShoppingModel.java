/*
 * Model for the home shopping fragment. It receives only the repository manager through its
 * constructor. Gson and Application are field-injected after construction, so both are still null
 * inside the constructor.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.HomeShoppingContract;

import javax.inject.Inject;

/**
 * FragmentScope ties one instance to the fragment component's lifetime.
 */
@FragmentScope
public class HomeShoppingModel extends BaseModel implements HomeShoppingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public HomeShoppingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first. Then the injected references are cleared, so the fields are
     * null after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
