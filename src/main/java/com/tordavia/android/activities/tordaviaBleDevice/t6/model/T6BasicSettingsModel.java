/*
 * Sends basic-settings updates for two device types. updateSettings goes through T6Service and
 * updateT5Settings goes through T5Service. In both, the same kind of parameter map is forwarded
 * unchanged and the unsubscribed Observable is returned to the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6BasicSettingsModel extends BaseModel implements T6BasicSettingsContract.Model {
    @Inject
    public T6BasicSettingsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The service is looked up from mRepositoryManager on every call rather than being kept in
        // a field.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        // Takes the same map shape as updateSettings but sends it to the T5 endpoint instead of
        // the T6 one.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
