/*
 * Model layer for the AI upload screen. It turns contract calls into Retrofit requests on
 * CommonService. The request methods look up the service through the inherited repository manager
 * on each call and return its RxJava Observable without wrapping it, so the presenter decides
 * threading and when to subscribe. Parameters arrive as a string map and results come back inside
 * HttpResult.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.AiUploadContract;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AliOssInfo;
import com.tordavia.android.activities.device.mode.CheckDetailInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AiUploadModel extends BaseModel implements AiUploadContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AiUploadModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first, then the two injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> aiCreationUpload(Map<String, String> params) {
        // Passes the caller's params map through unchanged; this model adds no keys and checks no
        // values. The response body is typed as Object, so callers get only the HttpResult wrapper
        // to inspect.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreationUpload(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadAiVideo(Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<HttpResult<Object>> aiCheckCancel(Map<String, String> params) {
        // Same pass-through as the upload call, aimed at the cancel endpoint, again with an
        // untyped body.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCheckCancel(params);
    }

    @Override
    public Observable<HttpResult<CheckDetailInfo>> aiCheckDetail(Map<String, String> params) {
        // The body is typed as CheckDetailInfo, so this is the call to use when the presenter
        // needs the details of a check.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCheckDetail(params);
    }

    @Override
    public Observable<HttpResult<AliOssInfo>> getAliOssInfo(Map<String, String> params) {
        // The contract name getAliOssInfo maps to the service method aiOssInfo. Searching
        // CommonService for the contract name will not find it.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiOssInfo(params);
    }

    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params) {
        // getAiData maps to aiCreation on the service, which is a separate method from the
        // aiCreationUpload used above.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(params);
    }

}
