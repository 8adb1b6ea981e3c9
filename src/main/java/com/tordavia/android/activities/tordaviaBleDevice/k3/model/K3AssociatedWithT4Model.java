/*
 * Supplies the two network requests that K3AssociatedWithT4Contract.Model declares. One relates
 * devices through T4Service's relateK3, and the other fetches a K3Record through K3Service's
 * deviceDetail. Each takes a string parameter map, passes it on unchanged and returns the RxJava
 * Observable of HttpResult without subscribing to it. The injected Gson and Application are stored
 * only so that onDestroy can release them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3AssociatedWithT4Model extends BaseModel implements K3AssociatedWithT4Contract.Model {

    /**
     * These fields are set in the constructor and nulled in onDestroy; neither request method in
     * this class reads them.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3AssociatedWithT4Model(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Gets T4Service from the repository manager on every call and hands back its relateK3
     * Observable unsubscribed, so the caller decides when the request runs and on which thread.
     */
    @Override
    public Observable<HttpResult<String>> relateT4(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).relateK3(params);
    }

    /**
     * The params map reaches the service exactly as given, with no checks or copying here, and the
     * result is typed as a K3Record wrapped in HttpResult.
     */
    @Override
    public Observable<HttpResult<K3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deviceDetail(params);
    }
}
