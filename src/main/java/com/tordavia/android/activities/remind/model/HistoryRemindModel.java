/*
 * Model layer of the history reminder screen: it fetches the user's past schedule entries as a
 * list through the reminder Retrofit service taken from the repository manager. It holds its Gson
 * and Application until onDestroy releases them.
 */
package com.tordavia.android.activities.remind.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.remind.contract.HistoryRemindContract;
import com.tordavia.android.activities.remind.mode.HistoryRemindItem;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.RemindService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 历史提醒
 */
@ActivityScope
public class HistoryRemindModel extends BaseModel implements HistoryRemindContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HistoryRemindModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<List<HistoryRemindItem>>> userHistorySchedules() {
        // The service's Observable is returned as is and nothing here subscribes to it, so the
        // caller decides when the request runs and on which scheduler.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).userHistorySchedules();
    }

    @Override
    public void onDestroy() {
        // After this step both fields are null, so the model must not be used again.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
