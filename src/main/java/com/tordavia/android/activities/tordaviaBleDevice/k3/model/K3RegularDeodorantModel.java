/*
 * Implements K3RegularDeodorantContract.Model with four K3Service requests: saving a fixed-time
 * setting, listing the settings, deleting one, and a general update. Each method takes a string
 * parameter map, obtains K3Service from the repository manager, forwards the map unchanged and
 * returns the unsubscribed RxJava Observable of HttpResult. Only getFixTimeSetting returns typed
 * data, a list of K3FixTimeSetting; the others return a String payload. Gson and Application are
 * held only until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3RegularDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3RegularDeodorantModel extends BaseModel implements K3RegularDeodorantContract.Model {

    /**
     * These fields are assigned at construction and cleared at teardown; none of the four requests
     * reads them.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3RegularDeodorantModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The params map goes to K3Service's saveFixTimeSetting as given, and the request runs only
     * once the Observable is subscribed.
     */
    @Override
    public Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).saveFixTimeSetting(params);
    }

    /**
     * Returns the stored settings as a list of K3FixTimeSetting inside HttpResult.
     */
    @Override
    public Observable<HttpResult<List<K3FixTimeSetting>>> getFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).getFixTimeSetting(params);
    }

    /**
     * Forwards the map to deleteFixTimeSetting without checking it; the reply carries only a
     * String.
     */
    @Override
    public Observable<HttpResult<String>> deleteFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deleteFixTimeSetting(params);
    }

    /**
     * Uses the same K3Service update call as the other models, with the map passed through
     * unchanged.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).update(params);
    }

    /**
     * Calls the base teardown and then nulls both references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
