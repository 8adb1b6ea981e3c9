/*
 * Backs the event player screen with network requests. Each contract method gets a service
 * interface from the repository manager held by BaseModel and returns that service's Observable
 * with no added operators, so threading, retries and error handling are left to the caller. The
 * video list and record deletion go to T5Service when deviceType is 21 and to T6Service for any
 * other value. Pet and data update records go to BleDeviceService, and the material-exists and
 * privacy calls go to CommonService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * T6 事件播放类
 */
@ActivityScope
public class T6EventPlayerModel extends BaseModel implements T6EventPlayerContract.Model {

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor
     * and again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The repository manager is handed to BaseModel, which exposes it as mRepositoryManager; every
     * request method below looks up its service through it.
     */
    @Inject
    public T6EventPlayerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup and drops this model's references to Gson and the
        // Application, so any read of these fields on a destroyed instance gets null.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 获取全生命周期视频 列表
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, Object> paramsMap,int deviceType) {
        // 21: T5 device type
        if (deviceType == 21){
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getFullVideoList(paramsMap);
        }else {
            // Any value other than 21, for example 22 or 0, takes this branch and sends the same
            // paramsMap to T6Service.getFullVideoList.
            return mRepositoryManager.obtainRetrofitService(T6Service.class).getFullVideoList(paramsMap);
        }
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params) {
        // Takes string values only, has no device-type branch, and goes to BleDeviceService for
        // every device.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dataUpdateRecord(params);
    }

    /**
     * 更新宠物数据
     */
    @Override
    public Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).petUpdateRecord(params);
    }

    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params) {
        // Unlike the two update-record calls, this one returns the updated Pet in the HttpResult
        // rather than a String.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updatePetProp(params);
    }

    /**
     * 删除一条事件记录
     */
    @Override
    public Observable<HttpResult<String>> deleteEventRecord(Map<String,Object> paramsMap, int deviceType) {
        // 21: T5 device type
        if (deviceType == 21){
            // Uses the same 21 split as getFullVideoList. A caller must pass the deviceType it
            // used to load the list, or the delete goes to the other service family.
            return mRepositoryManager.obtainRetrofitService(T5Service.class).deleteRecord(paramsMap);
        }else {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).deleteRecord(paramsMap);
        }
    }

    /**
     * AI自定义素材是否已存在
     */
    @Override
    public Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> paramsMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialExist(paramsMap);
    }


    /**
     * 隐私确定
     */
    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        // Takes no parameters and returns HttpResult<Object>, so the caller gets no typed payload
        // back.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

}
