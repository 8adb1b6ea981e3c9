/*
 * Loads the list of remind types for the use-instruction screen through
 * RemindService.getRemindTypeList, which takes no parameters. The Gson and Application fields are
 * set by field injection after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class UseInstructionModel extends BaseModel implements UseInstructionContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public UseInstructionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        // Because there are no arguments, every call makes the same request; the caller has to
        // unwrap the HttpResult to reach the RemindType list.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

}
