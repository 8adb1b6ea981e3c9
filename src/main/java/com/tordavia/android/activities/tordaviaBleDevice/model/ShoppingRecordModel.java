/*
 * Data layer for the shopping record screen. It holds the Gson and Application passed to its
 * injecting constructor. It turns order history requests into calls on the MallService Retrofit
 * interface, which it gets from the repository manager. The returned Observable is not subscribed
 * here, so no network work starts until the caller subscribes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ShoppingRecordModel extends BaseModel implements ShoppingRecordContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public ShoppingRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup first, then drops both references so the model no longer holds them
     * after teardown; any later read of mGson or mApplication sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        // The service is obtained on every call rather than cached, and params is passed through
        // as-is with no null or empty check.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }
}
