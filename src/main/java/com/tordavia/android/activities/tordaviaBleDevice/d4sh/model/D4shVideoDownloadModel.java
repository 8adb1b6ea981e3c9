/*
 * Fetches lists of TordaviaVideoSegment for a string parameter map, through either the D4sh or the
 * D4h service. The Observable is returned without change, so subscription, threading and error
 * handling are up to the caller. Injected Gson and Application are held for the model's life and
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoDownloadContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shVideoDownloadModel extends BaseModel implements D4shVideoDownloadContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shVideoDownloadModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> params) {
        // Both list methods call a method named getVideoSegmentList, and only the service
        // interface differs. The same params map can therefore go to either; the caller decides
        // which.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(params);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on mGson and mApplication read as null. Neither list method depends on them.
        this.mGson = null;
        this.mApplication = null;
    }
}
