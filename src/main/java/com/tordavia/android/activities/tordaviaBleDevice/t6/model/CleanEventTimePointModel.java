/*
 * Requests toilet records through getToiletRecordByClean on one of two Retrofit service
 * interfaces. The interface is chosen by device type and obtained from the inherited repository
 * manager, and the caller's map is passed unchanged. The result is an Observable of HttpResult
 * wrapping a list of CleanEventItemVO.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CleanEventTimePointContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CleanEventTimePointModel extends BaseModel implements CleanEventTimePointContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CleanEventTimePointModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base teardown; the request method never reads these fields.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<CleanEventItemVO>>> getToiletRecordByClean(Map<String, Object> map, int deviceType) {
        // type 1 goes through the T5 service, all others through T6
        if (deviceType == 1) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getToiletRecordByClean(map);
        } else {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).getToiletRecordByClean(map);
        }
    }
}
