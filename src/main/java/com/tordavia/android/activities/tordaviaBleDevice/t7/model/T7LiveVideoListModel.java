/*
 * Forwards the video-list screen's data calls to Retrofit services fetched from the injected
 * repository manager. The full video list and record deletion go to T7Service, while the privacy
 * accept and refuse calls and the material upload go to CommonService. Each method returns the
 * service's Observable without subscribing, so no request is sent until the presenter subscribes.
 * Parameter maps pass through unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T7LiveVideoListModel extends BaseModel implements T7LiveVideoListContract.Model {
    @Inject
    public T7LiveVideoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).getFullVideoList(params);
    }

    /**
     * Named for event records, but it posts to the t7/deleteRecord endpoint, and each map value
     * reaches the query string in its toString form.
     */
    @Override
    public Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).deleteRecord(params);
    }

    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    @Override
    public Observable<HttpResult<Object>> refusedAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).refusedAccept();
    }

    @Override
    public Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialUpload(params);
    }
}
