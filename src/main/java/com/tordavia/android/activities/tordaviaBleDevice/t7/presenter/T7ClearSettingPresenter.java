package com.tordavia.android.activities.tordaviaBleDevice.t7.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7ClearSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the T7's clean delay screen: shows the stored record and sets how long the device
 * waits after a pet left before it cleans ("stillTime", seconds; t7/updateDeviceSettings), then
 * stores the record and tells the other T7 screens.
 */
@ActivityScope
public class T7ClearSettingPresenter extends BasePresenter<T7ClearSettingContract.Model, T7ClearSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    public long deviceId;
    public T7Record t7Record;

    @Inject
    public T7ClearSettingPresenter(T7ClearSettingContract.Model model, T7ClearSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Closes the screen when the device is not stored (any more).
     */
    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
        if (t7Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t7Record);
    }

    /**
     * Sends {"key":value}; on success the stored record takes the value. On failure the view is
     * drawn again from the unchanged record, so the switch goes back.
     */
    public void updateDeviceSettings(final String key, final int value) {
        if (t7Record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"" + key + "\":" + value + "}");
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("stillTime".equals(key)) {
                            t7Record.getSettings().setStillTime(value);
                        }
                        T7DataUtils.getInstance().saveT7Record(t7Record);
                        T7DataUtils.getInstance().notifyT7Update(deviceId, 1, T7ClearSettingPresenter.class.getSimpleName());
                        if (mRootView != null) {
                            mRootView.setupView(t7Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(t7Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
