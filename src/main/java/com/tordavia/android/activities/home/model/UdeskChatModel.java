/*
 * Activity-scoped model for the chat screen that holds Gson and the Application through field
 * injection. Only the repository manager goes into the constructor, and onDestroy clears both
 * fields.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.UdeskChatContract;

import javax.inject.Inject;

@ActivityScope
public class UdeskChatModel extends BaseModel implements UdeskChatContract.Model {

    /**
     * Public so the generated injector can set it; it stays null between construction and
     * injection.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public UdeskChatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
