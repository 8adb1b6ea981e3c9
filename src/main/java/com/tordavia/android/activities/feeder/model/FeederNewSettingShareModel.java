/*
 * Activity-scoped model for feeder sharing that turns each request into a Retrofit call. Every
 * method takes an option map, gets a service interface from the repository manager and returns
 * that service's Observable. Five calls go to FeederService, and createInvent goes to
 * FamilyService. With Retrofit's RxJava adapter, nothing is sent until the caller subscribes.
 */
package com.tordavia.android.activities.feeder.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feeder.contract.FeederNewSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.FeederService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class FeederNewSettingShareModel extends BaseModel implements FeederNewSettingShareContract.Model {

    /**
     * Injected after construction rather than through the constructor, and set back to null in
     * onDestroy.
     */
    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public FeederNewSettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After this runs, mGson and mApplication are null, so any later read of them gets null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The option map goes to the service unchanged; the model adds no keys.
     */
    @Override public Observable<HttpResult<String>> cancelInvent(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).feederCancleInvent(option);
    }

    @Override public Observable<HttpResult<String>> shareRemove(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).feederShareRemove(option);
    }

    @Override public Observable<HttpResult<String>> addInvent(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).feederAddInvent(option);
    }

    @Override public Observable<HttpResult<String>> feederShareOpen(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).feederShareOpen(option);
    }

    @Override public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).getFeederShareInventUsers(option);
    }

    @Override public Observable<HttpResult<String>> createInvent(Map<String, String> option) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(option);
    }
}
