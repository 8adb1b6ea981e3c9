/*
 * Gives the virtual D4sh video-record screen its network calls. Each call fetches D4shService or
 * D4hService from the repository manager and returns the service's Observable for the caller's
 * map, unchanged. Every operation has a D4sh and a D4h form: record, feed-record and video-event
 * removal, device detail, and video-segment lists. The removal and segment calls match those in
 * VirtualD4shHomeModel one for one, and getDeviceDetail matches getD4shDeviceDetail there.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity-scoped like the home model but a separate class, so the two screens each get their own
 * instance and share no fields.
 */
@ActivityScope
public class VirtualD4shVideoRecordModel extends BaseModel implements VirtualD4shVideoRecordContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualD4shVideoRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Removals return HttpResult<String> and update no local list, so the caller drops the removed
     * item from its own display.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeFeedRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeFeedRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeVideoEvent(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeVideoEvent(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeVideoEvent(param);
    }


    /**
     * Both detail forms reply with D4shRecord, the same type the home model's detail calls return.
     */
    @Override
    public Observable<HttpResult<D4shRecord>> getDeviceDetail(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(param);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(param);
    }

    /**
     * Returns TordaviaVideoSegment entries; the D4h form below takes the same map shape but calls
     * D4hService.
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(param);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(param);
    }



    /**
     * The same teardown as the home model: base cleanup first, then the injected Gson and
     * Application references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
