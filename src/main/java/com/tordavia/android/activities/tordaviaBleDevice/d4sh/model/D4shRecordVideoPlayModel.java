/*
 * Has no network methods of its own. It takes the repository manager through the base class and
 * receives Gson and Application by field injection; on destroy it clears both fields after the
 * base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shRecordVideoPlayContract;

import javax.inject.Inject;

@ActivityScope
public class D4shRecordVideoPlayModel extends BaseModel implements D4shRecordVideoPlayContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shRecordVideoPlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
