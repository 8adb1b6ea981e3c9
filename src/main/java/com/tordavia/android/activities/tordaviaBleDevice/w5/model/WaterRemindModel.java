/*
 * Model for the water-remind screen. It turns the contract's two calls into RemindService requests
 * on the service got from the injected repository manager, and it returns the Observables
 * untouched. One request takes no input and yields the list of remind types, and the other
 * forwards a parameter map to fetch a schedule as a RemindDetail. A Gson and the Application are
 * held and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WaterRemindModel extends BaseModel implements WaterRemindContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * Dagger builds this through WaterRemindModel_Factory, and the repository manager is kept by
     * BaseModel.
     */
    @Inject
    public WaterRemindModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        // Takes no parameters, so every call issues the same request.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

    @Override
    public Observable<HttpResult<RemindDetail>> getAppointSchedule(Map<String, String> map) {
        // The caller supplies every request parameter in the map, which is passed on unchanged.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getAppointSchedule(map);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the two held references are set to null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
