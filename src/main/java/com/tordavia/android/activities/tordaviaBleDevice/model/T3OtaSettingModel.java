/*
 * Sends settings maps to the updateDevice request on BleDeviceService and returns its Observable.
 * Gson and Application are field-injected after construction and cleared in onDestroy, and the
 * request does not use them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * {@link BaseModel} 提供了 {@link IRepositoryManager} 可用于管理数据仓库
 */
@ActivityScope
public class T3OtaSettingModel extends BaseModel implements T3OtaSettingContract.Model {

    /**
     * Null until injection after the constructor, and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;



    /**
     * Only the repository manager is a constructor argument; T3OtaSettingModel_Factory sets the
     * fields afterwards.
     */
    @Inject
    public T3OtaSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown, then drops both injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map passes through unchanged, and no check or default values are added.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(mapKeyValue);
    }
}
