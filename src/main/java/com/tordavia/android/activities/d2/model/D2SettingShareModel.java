/*
 * Data layer for device sharing. Each method passes a parameter map to one Retrofit call and
 * returns the Observable unchanged. Most calls go to D2Service, but under names that differ from
 * this model's own method names. Creating an invite goes to FamilyService, so that call follows
 * the family service's parameters and not the D2 ones. No state links the calls, so their order is
 * left to the presenter.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2SettingShareModel extends BaseModel implements D2SettingShareContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2SettingShareModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected fields after base cleanup, so they are null from then on.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> d2Params) {
        // The model method cancelInvent maps to the service method d2CancleInvent, spelled as it
        // stands there.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).d2CancleInvent(d2Params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> d2Params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).shareRemove(d2Params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> d2Params) {
        // addInvent maps to d2AddInvent on D2Service, while createInvent below uses FamilyService;
        // the two must not be swapped.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).d2AddInvent(d2Params);
    }

    @Override
    public Observable<HttpResult<String>> d2ShareOpen(Map<String, String> d2Params) {
        // d2ShareOpen forwards to the service method named shareOpen.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).shareOpen(d2Params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> d2Params) {
        // The service method getD2ShareInventUsers returns a concrete ArrayList of
        // NewShareUserInfor, a type from the shared BLE device package.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).getD2ShareInventUsers(d2Params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> d2Params) {
        // The only call in this class that uses FamilyService.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(d2Params);
    }


}
