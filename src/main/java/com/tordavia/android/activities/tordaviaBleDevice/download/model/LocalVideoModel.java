/*
 * Fragment-scoped model for LocalVideoContract; the repository manager arrives through the
 * constructor, and Gson and Application arrive by field injection once the object exists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVideoContract;

import javax.inject.Inject;

@FragmentScope
public class LocalVideoModel extends BaseModel implements LocalVideoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public LocalVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
