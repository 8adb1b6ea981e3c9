/*
 * Implements the AI material Model by forwarding each call to the matching CommonService Retrofit
 * endpoint obtained from the repository manager. The presenter subscribes to the returned
 * Observables and chooses the threading. The injected Gson and Application are held until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.fragment.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadInfo;
import com.tordavia.android.activities.fragment.contract.SubAiContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class SubAiModel extends BaseModel implements SubAiContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The repository manager goes to BaseModel, which exposes it as mRepositoryManager for every
     * request method below.
     */
    @Inject
    public SubAiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base cleanup, so this fragment-scoped model no
        // longer holds the Application or Gson once torn down.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<MaterialUploadInfo>> aiMaterialDetail(Map<String, String> map) {
        // The service is looked up on each call rather than cached, and the map is passed on
        // unchanged, so the caller chooses its keys.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialDetail(map);
    }

    @Override
    public Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialUpload(params);
    }

    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    /**
     * Some names differ from the service methods they call: awardReceive uses aiAwardReceive,
     * getMaterialData uses aiMaterialInfo and getAiData uses aiCreation.
     */
    @Override
    public Observable<HttpResult<String>> awardReceive(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiAwardReceive(map);
    }

    @Override
    public Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialInfo(map);
    }

    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(map);
    }

}
