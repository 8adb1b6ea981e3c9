/*
 * Offers two device requests, saving settings through updateDevice and reading detail through
 * t3DeviceDetail. Both go to BleDeviceService with the caller's map forwarded unchanged. Gson and
 * Application are field-injected after the constructor runs and nulled in onDestroy, and neither
 * request reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * {@link BaseModel} 提供了 {@link IRepositoryManager} 可用于管理数据仓库
 */
@ActivityScope
public class T3NotificationSettingModel extends BaseModel implements T3NotificationSettingContract.Model {
    /**
     * Null until the factory or member injector sets it, and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Takes only the repository manager; the fields are filled in a separate injection step
     * afterwards.
     */
    @Inject
    public T3NotificationSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Sends the same updateDevice request as the other setting models.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(mapKeyValue);
    }

    /**
     * Makes the same detail request as T3HomeModel.getT3DeviceDetail and returns a T3Record.
     */
    @Override
    public Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(mapKeyValue);
    }
}
