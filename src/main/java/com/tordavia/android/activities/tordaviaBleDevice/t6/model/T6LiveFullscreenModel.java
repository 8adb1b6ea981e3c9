/*
 * Serves the full-screen live view. It sends device control, date-range counts, event statistics,
 * settings updates and temporary camera opening to one of two Retrofit services. Every method
 * takes a type argument: a value of 21 sends the request through T5Service, and any other value,
 * including 0 or a negative number, sends it through T6Service. Gson and Application are
 * field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6LiveFullscreenModel extends BaseModel implements T6LiveFullscreenContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6LiveFullscreenModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup, so any later read of these fields gives null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params, int type) {
        // Only the exact value 21 selects T5Service; for example, a type of 20 or 22 falls through
        // to T6Service below.
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(params);
        }
        // The default path: every type other than 21 ends up here.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(String startDate, String endDate, Map<String, String> param, int type) {
        // Uses the same 21 check as the other methods, so one type value sends all five calls to
        // the same service.
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).dataPicker(startDate, endDate, param);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).dataPicker(startDate, endDate, param);
    }

    @Override
    public Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params, int type) {
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).getListStatistic(params);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getListStatistic(params);
    }

    /**
     * Same update as the settings screens' models, but this method chooses the service by the type
     * value instead of having two separate methods.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param, int type) {
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(param);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(param);
    }

    /**
     * Returns the selected service's Observable directly; the caller subscribes and handles any
     * failure.
     */
    @Override
    public Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> param, int type) {
        // For example, type 21 calls T5Service.temporaryOpenCamera, and type 0 calls
        // T6Service.temporaryOpenCamera.
        if (type == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).temporaryOpenCamera(param);
        }
        return mRepositoryManager.obtainRetrofitService(T6Service.class).temporaryOpenCamera(param);
    }
}
