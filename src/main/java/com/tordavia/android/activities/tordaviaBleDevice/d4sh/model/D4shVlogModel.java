/*
 * Activity-scoped model that maps each vlog data request to a Retrofit call taken from the
 * repository manager held by BaseModel, returning the Observable unsubscribed. Highlight,
 * highlight M3U8 and device-detail requests each have a D4shService form and a D4h-named
 * D4hService form with the same result type, while getDeviceRecord goes only to D4shService. Gson
 * and Application are injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shVlogModel extends BaseModel implements D4shVlogContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shVlogModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params) {
        // The parameter map goes to the service unchanged; which keys are needed is decided by the
        // service method, not checked here.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(Map<String, String> params) {
        // Has no D4h twin, so daily feed records are fetched only through D4shService.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getDeviceRecord(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        // Declared as ArrayList rather than List, so callers that need an ArrayList can use the
        // result without copying it.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighlightM3u8(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighlightM3u8(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4sDeviceDetail(Map<String, String> params) {
        // Goes to d4shDeviceDetail on D4shService; the D4h variant below returns the same
        // D4shRecord type, so the result can be handled in one place.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
