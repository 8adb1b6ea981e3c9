/*
 * Gives the replacement-guide screen one desiccant-reset call per device family, each routed to a
 * different Retrofit service obtained from the inherited repository manager. Every method forwards
 * the request map unchanged and returns the service's Observable for the caller to subscribe to.
 * Gson and Application come in through the constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * <p>更换教程</p>
 */
@ActivityScope
public class FeederReplaceGuideModel extends BaseModel implements FeederReplaceGuideContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeederReplaceGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup, then releases the two references; none of the reset methods read
        // them.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Integer>> resetD3Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).resetDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD1Desiccant(Map<String, String> map) {
        // D1 is the only family reset through MallService rather than a device service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).resetD1Desiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD2Desiccant(Map<String, String> map) {
        // D2Service also names its method plainly resetDesiccant, like the D3 call above.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).resetDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).resetD4Desiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4shDesiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).resetD4shDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4hDesiccant(Map<String, String> map) {
        // Each response carries an Integer whose meaning is set by the server, not interpreted
        // here.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).resetD4hDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4sDesiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).resetD4sDesiccant(map);
    }
}
