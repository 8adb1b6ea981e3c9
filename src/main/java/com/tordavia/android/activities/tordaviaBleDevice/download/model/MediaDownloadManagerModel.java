/*
 * Activity-scoped model for MediaDownloadManagerContract; the repository manager comes in through
 * the constructor, and a Gson and Application are field-injected afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;

import javax.inject.Inject;

@ActivityScope
public class MediaDownloadManagerModel extends BaseModel implements MediaDownloadManagerContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public MediaDownloadManagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
