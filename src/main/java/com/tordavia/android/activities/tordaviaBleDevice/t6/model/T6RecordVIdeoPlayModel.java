/*
 * Activity-scoped model that loads the event list for the record video screen. It chooses the T5
 * or T6 HTTP service according to the device type passed in. Its params map holds Object values
 * rather than strings. Gson and Application are field-injected and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6RecordVIdeoPlayModel extends BaseModel implements T6RecordVIdeoPlayContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6RecordVIdeoPlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<T6EventResInfo>> getEventList(Map<String, Object> params, int deviceType) {
        // type 21 is served by the T5 API, everything else by the T6 API
        if (deviceType == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5EventList(params);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6EventList(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


}
