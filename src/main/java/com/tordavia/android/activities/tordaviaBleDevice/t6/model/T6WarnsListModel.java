/*
 * Gives the T6 warnings list screen its network calls. Each method picks a Retrofit service from
 * the repository manager and returns that service call's Observable unchanged, passing the request
 * map straight through. Two methods branch on a device type, where 27 is the only value treated
 * apart from the rest. The injected Gson and Application are released in onDestroy and are not
 * read by any request method here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WarnsListContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6WarnsListModel extends BaseModel implements T6WarnsListContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6WarnsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    // device type 27 goes to the T6 service, all others to the T5 service
    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> map, int deviceType) {
        if (deviceType == 27) {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).recordUserAction(map);
        } else {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).recordUserAction(map);
        }
    }

    @Override
    public Observable<HttpResult<String>> ignoreT5State(Map<String, String> map) {
        // T5 state is ignored through T6Service, not T5Service.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT5State(map);
    }

    @Override
    public Observable<HttpResult<String>> ignoreT6State(Map<String, String> map) {
        // Goes to the service's ignoreT6N60State endpoint.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6N60State(map);
    }


    @Override
    public Observable<HttpResult<String>> ignoreRemainingBags(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreRemainingBags(map);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(map);
    }


    @Override
    public Observable<HttpResult<String>> ignorePh(Map<String, String> map, int deviceType) {
        // Unlike recordUserAction, both branches use T6Service and only the endpoint differs:
        // deviceType 27 calls ignoreT6Hp, while 26, or any other value, calls ignoreT5Hp.
        if (deviceType == 27) {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6Hp(map);
        } else {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT5Hp(map);
        }
    }

    @Override
    public Observable<HttpResult<String>> ignorePetError(Map<String, String> map) {
        // The only call here that goes to CommonService, and it takes no device type.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignorePetError(map);
    }

}
