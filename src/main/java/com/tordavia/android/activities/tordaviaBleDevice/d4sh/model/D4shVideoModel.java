/*
 * Serves video-related requests: full segment lists, privacy accept and refuse, removal of
 * records, feed records and video events, AI material upload, and pet matching. Each method
 * obtains a service interface from the repository manager and returns its Observable without
 * transformation. Two methods choose the service or endpoint from an int device type. The removal
 * methods instead come in D4sh and D4h variants, and the caller chooses between them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class D4shVideoModel extends BaseModel implements D4shVideoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown. None of the request methods read these fields.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * For example, deviceType 26 calls D4hService.getVideoSegmentList, while 25 or any other
     * value, including 0, calls D4shService.getVideoSegmentList with the same params.
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, String> params, int deviceType) {
        // device type 26 is served by the D4h service, all others by the D4sh service
        if (deviceType == 26) {
            return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(params);
        } else {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(params);
        }
    }

    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        // Takes no arguments and goes through CommonService rather than a device service, so it is
        // the same for every device type.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    @Override
    public Observable<HttpResult<Object>> refusedAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).refusedAccept();
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        // The six removal methods form D4sh/D4h pairs for records, feed records and video events.
        // No device type is passed, so the caller must pick the right member of each pair.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeFeedRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeFeedRecord(params);
    }


    @Override
    public Observable<HttpResult<String>> removeVideoEvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params) {
        // Returns a MaterialSubRes payload, unlike the String or Object payloads of the other
        // methods.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialUpload(params);
    }

    /**
     * Both branches use D4shService; only the endpoint differs. For example, deviceType 25 calls
     * getD4shMatchPet, while 26 or any other value calls getD4hMatchPet with the same params.
     */
    @Override
    public Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params, int deviceType) {
        // device type 25 uses the D4sh match endpoint, all others the D4h one
        if(deviceType == 25){
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shMatchPet(params);
        }else{
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4hMatchPet(params);
        }

    }
}
