/*
 * Turns each sharing action of the AQH1 settings screen into one Retrofit call and returns its
 * Observable without subscribing, so no request goes out until the caller subscribes and picks the
 * threads. Each method passes the params map through unchanged and fetches the service from the
 * repository manager at call time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sharing requests of the AQH1 settings. The invitation itself is created through FamilyService, as
 * for the other devices; every other request goes to Aqh1Service.
 */
@ActivityScope
public class Aqh1SettingShareModel extends BaseModel implements Aqh1SettingShareContract.Model {
    /**
     * Dagger creates one per activity scope and hands the repository manager to BaseModel, which
     * keeps it as mRepositoryManager for the calls below.
     */
    @Inject
    public Aqh1SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).aqh1AddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> aqh1ShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).aqh1ShareOpen(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> params) {
        // cancelInvent maps to the service method spelled aqh1CancleInvent.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).aqh1CancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> params) {
        // The answer wraps an ArrayList of NewShareUserInfor rather than a String like the other
        // calls here.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).getAqh1ShareUsers(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        // As with the other calls, an error only surfaces in the subscriber the caller attaches.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).aqh1ShareRemove(params);
    }
}
