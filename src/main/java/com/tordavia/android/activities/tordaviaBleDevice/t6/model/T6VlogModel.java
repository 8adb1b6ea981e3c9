/*
 * Supplies the T6 vlog screen with three read calls: highlight records, a list of VlogM3U8Mode
 * entries, and device detail. All three go through T6Service, obtained from the inherited
 * repository manager, and each returns the service's Observable as is. Gson and Application arrive
 * by field injection after construction and are cleared in onDestroy().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6VlogModel extends BaseModel implements T6VlogContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6VlogModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown runs, both injected fields read as null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighlightM3u8(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getDeviceDetail(Map<String, String> params) {
        // This calls the same T6Service.t6DeviceDetail method as T6SpeechSettingsModel but has no
        // T5Service branch, so every request here goes to the T6 service.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }
}
