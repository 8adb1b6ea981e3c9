/*
 * Collects the server calls behind the T6 event list: the three record and pet updates always go
 * through BleDeviceService, while fetching and deleting events choose T5Service or T6Service from
 * the device type. Each method returns the Retrofit Observable as is for the caller to subscribe
 * to. Unlike the activity-scoped models, this one is fragment-scoped; it still gets mGson and
 * mApplication by field injection after construction and clears them in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6EventListModel extends BaseModel implements T6EventListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6EventListModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dataUpdateRecord(map);
    }

    /**
     * Only this call yields a parsed Pet inside the HttpResult; the other two update calls return
     * a String payload.
     */
    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updatePetProp(map);
    }

    @Override
    public Observable<HttpResult<String>> petUpdateRecord(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).petUpdateRecord(map);
    }

    // device type 21 uses the T5 service, all others the T6 service
    @Override
    public Observable<HttpResult<T6EventResInfo>> getEventList(Map<String, Object> map, int deviceType) {
        return deviceType == 21 ? mRepositoryManager.obtainRetrofitService(T5Service.class).getT5EventList(map) : mRepositoryManager.obtainRetrofitService(T6Service.class).getT6EventList(map);
    }

    /**
     * Routes by deviceType exactly as getEventList does, so a type of 21 deletes through
     * T5Service, while 22 or 0 deletes through T6Service.
     */
    @Override
    public Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> map, int deviceType) {
        return deviceType == 21 ? mRepositoryManager.obtainRetrofitService(T5Service.class).deleteRecord(map) : mRepositoryManager.obtainRetrofitService(T6Service.class).deleteRecord(map);
    }
}
