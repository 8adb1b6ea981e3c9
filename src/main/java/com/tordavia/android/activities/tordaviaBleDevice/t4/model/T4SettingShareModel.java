/*
 * Model behind T4SettingShareContract, covering the invitation and shared-user calls for a T4
 * device. Every method forwards its argument map to a Retrofit service from the repository manager
 * and returns the Observable unchanged. createInvent goes to FamilyService, and each other method
 * goes to T4Service. Gson and Application are field-injected after construction and cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingShareContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4SettingShareModel extends BaseModel implements T4SettingShareContract.Model {

    /**
     * Assigned by T4SettingShareModel_MembersInjector after the constructor returns. It is null
     * until then and again after onDestroy.
     */
    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    /**
     * Only the repository manager is a constructor argument, and the two fields follow by member
     * injection.
     */
    @Inject
    public T4SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> arguments) {
        // cancelInvent maps to the service method t4CancleInvent, spelled as the service declares
        // it.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).t4CancleInvent(arguments);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).t4ShareRemove(arguments);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> arguments) {
        // Invitation creation uses FamilyService, while adding and cancelling use the T4-specific
        // endpoints.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(arguments);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).t4AddInvent(arguments);
    }

    @Override
    public Observable<HttpResult<String>> t4ShareOpen(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).t4ShareOpen(arguments);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> arguments) {
        // The user list arrives as an ArrayList of NewShareUserInfor wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4ShareUsers(arguments);
    }
}
