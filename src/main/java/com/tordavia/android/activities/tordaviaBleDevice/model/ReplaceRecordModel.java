/*
 * Receives Gson and Application through its constructor, unlike the field-injected models beside
 * it, so both are set from the moment the object exists. Its four queries each get a different
 * service from the repository manager: CommonService for the consumables record, T6Service for a
 * package list, and T7Service and T7LiteService for sand tray lists. The last three share the
 * PackageListResult type. Each query passes params through untouched and returns an unsubscribed
 * Observable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ReplaceRecordModel extends BaseModel implements ReplaceRecordContract.Model {

    public Gson mGson;

    public Application mApplication;

    @Inject
    public ReplaceRecordModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        // The fields are not final, which lets them be cleared here after the base teardown. Any
        // later read of either field gets null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getConsumablesRecord(params);
    }

    @Override
    public Observable<HttpResult<PackageListResult>> getPackageList(Map<String, String> params) {
        return  mRepositoryManager.obtainRetrofitService(T6Service.class)
                .getPackageList(params);
    }

    @Override
    public Observable<HttpResult<PackageListResult>> getSandTrayList(Map<String, String> params) {
        return  mRepositoryManager.obtainRetrofitService(T7Service.class)
                .sandTrayList(params);
    }

    @Override
    public Observable<HttpResult<PackageListResult>> getT7LiteSandTrayList(Map<String, String> params) {
        return  mRepositoryManager.obtainRetrofitService(T7LiteService.class)
                .sandTrayList(params);
    }
}
