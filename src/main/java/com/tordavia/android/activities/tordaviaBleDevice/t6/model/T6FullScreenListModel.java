/*
 * Supplies the event list for a fragment-scoped full-screen view. getEventList gets T5Service or
 * T6Service from the repository manager and returns that service's left-list request Observable
 * unchanged. A deviceType of 21 selects T5Service.getT5EventLeftList, and any other value selects
 * T6Service.getT6EventLeftList, with the same paramsMap either way. Gson and Application are
 * injected as fields and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6FullScreenListModel extends BaseModel implements T6FullScreenListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6FullScreenListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<T6EventResInfo>> getEventList(Map<String, Object> paramsMap,int deviceType) {
        // 21: T5 device type
        if (deviceType == 21){
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5EventLeftList(paramsMap);
        }else {
            // Both branches return HttpResult<T6EventResInfo>, so callers parse the T5 and T6 left
            // lists into the same response type.
            return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6EventLeftList(paramsMap);
        }
    }

}
