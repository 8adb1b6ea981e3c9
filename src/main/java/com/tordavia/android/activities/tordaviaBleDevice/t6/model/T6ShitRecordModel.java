/*
 * Data layer for the toilet record screens. Picture deletion and the record lookup choose
 * T5Service or T6Service from an int the caller passes in. The privacy, AI material upload and pet
 * update calls always go to CommonService, whatever the device. Every method only builds and
 * returns an Observable, and subscribing is up to the caller. With fragment scope, one instance
 * serves a single fragment component, and onDestroy drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6ShitRecordModel extends BaseModel implements T6ShitRecordContract.Model{

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6ShitRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> deleteImage(Map<String, String> params,int deviceType) {
        // device type 21 is served by the T5 API
        if(deviceType == 21)
            return mRepositoryManager.obtainRetrofitService(T5Service.class).deleteShitPicture(params);
        else
            return mRepositoryManager.obtainRetrofitService(T6Service.class).deleteShitPicture(params);
    }

    /**
     * privacyAccept and refusedAccept take no parameters, so the request carries nothing from the
     * caller.
     */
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
        // params pass through unchanged, and the body is decoded as MaterialSubRes.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialUpload(params);
    }

    @Override
    public Observable<HttpResult<String>> petUpdateData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).petUpdateData(params);
    }

    /**
     * Unlike the other methods, this one takes Map<String, Object>, so the values need not be
     * strings. Its selector is named type, and it tests a different value than deleteImage's
     * deviceType.
     */
    @Override
    public Observable<HttpResult<List<CleanEventItemVO>>> getToiletRecordByClean(Map<String, Object> params, int type) {

        // type 1 is served by the T5 API
        if (type == 1) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getToiletRecordByClean(params);
        } else {
            // Every type other than 1, such as 0 or 2, goes to T6Service.
            return mRepositoryManager.obtainRetrofitService(T6Service.class).getToiletRecordByClean(params);
        }
    }
}
