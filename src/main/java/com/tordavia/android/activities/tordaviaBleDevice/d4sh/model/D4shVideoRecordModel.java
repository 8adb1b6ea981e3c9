/*
 * Activity-scoped model that turns each data request into a Retrofit call obtained from the
 * repository manager held by BaseModel. Every data method passes its parameter map unchanged to
 * one service method and returns that Observable without subscribing, so no request is sent until
 * the caller subscribes. Most calls come in pairs: the plain name goes to D4shService and the
 * D4h-named twin to D4hService with the same result type. The material-existence and
 * privacy-acceptance calls go to CommonService instead.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shVideoRecordModel extends BaseModel implements D4shVideoRecordContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shVideoRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String,String> params) {

        // The map is forwarded with no checks, so the caller must supply every key the service
        // method expects.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> params) {
        // Same map and same String result as removeRecord; only the service interface differs, so
        // the caller chooses the device family by choosing the method.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> params) {
        // Goes to a different D4shService method from removeRecord, so feed records and plain
        // records are removed through separate calls.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeFeedRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeFeedRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeVideoEvent(Map<String, String> params) {
        // Goes to removeVideoEvent on D4shService, a call separate from both the record and
        // feed-record removals above.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getDeviceDetail(Map<String, String> map) {
        // Both device-detail calls return D4shRecord, so one handler can process the result of
        // either device family.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(map);
    }

    /**
     * The service is looked up through the repository manager on each call, not cached in this
     * model.
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(params);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(params);
    }

    @Override
    public Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> map) {
        // Routed to CommonService rather than a device service, so there is no D4h-specific twin
        // for this check.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialExist(map);
    }


    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

}
