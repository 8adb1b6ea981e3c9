/*
 * Data layer for renewal management. unSign sends a prepared request body and
 * renewalManageForBundle sends a string map, each through CommonService via a Retrofit proxy from
 * the repository manager, and both return Observables the caller subscribes to. Like the
 * free-trial model, it takes only the repository manager in its constructor and receives Gson and
 * Application by field injection afterwards; onDestroy clears both.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;
import com.tordavia.android.activities.cloudservice.mode.DeviceServiceInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class RenewalManagementModel extends BaseModel implements RenewalManagementContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public RenewalManagementModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> unSign(RequestBody signBody) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).unSign(signBody);
    }


    @Override
    public Observable<HttpResult<DeviceServiceInfo>> renewalManageForBundle(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).renewalManageForBundle(maps);
    }
}
