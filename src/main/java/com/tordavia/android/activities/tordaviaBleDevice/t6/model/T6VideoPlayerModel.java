/*
 * Supplies the T6 video player fragment with its server calls. Each call obtains a Retrofit
 * service from the inherited repository manager and returns that service's Observable without
 * transforming it. Video listing and event deletion route by device type, pet and data record
 * updates go to BleDeviceService, and material checks, material upload and the two privacy calls
 * go to CommonService. The two device-type-routed methods take maps with Object values, and the
 * others take String values. Gson and Application are field-injected after construction and
 * cleared in onDestroy().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VideoPlayerContract;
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

@FragmentScope
public class T6VideoPlayerModel extends BaseModel implements T6VideoPlayerContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6VideoPlayerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // After the base teardown both injected fields are null, so they must not be read once
        // onDestroy() has run.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, Object> params, int deviceType) {
        // device type 21 is served by the T5 service
        if (deviceType == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getFullVideoList(params);
        } else {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).getFullVideoList(params);
        }
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dataUpdateRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).petUpdateRecord(params);
    }

    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updatePetProp(params);
    }

    @Override
    public Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> params, int deviceType) {
        // This uses the same routing as getFullVideoList: 21 deletes through T5Service and every
        // other value through T6Service, with the params map passed on unchanged.
        if (deviceType == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).deleteRecord(params);
        } else {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).deleteRecord(params);
        }

    }

    @Override
    public Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> params) {
        // Unlike the video calls, the material existence check and upload use CommonService and
        // take no device type.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialExist(params);
    }

    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        // Neither privacy call takes parameters; the request carries only what the CommonService
        // method itself defines.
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
