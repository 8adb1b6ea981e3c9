/*
 * Runs the K2 notification settings screen. initParams loads the stored record for a device id and
 * shows it. updateSettings sends one on/off setting to the server, and on success writes it into
 * the cached record and saves it. updateSettings uses the deviceId and k2Record set by initParams,
 * so that method must run first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2NotificationSettingPresenter extends BasePresenter<K2NotificationSettingContract.Model,
        K2NotificationSettingContract.View> {
    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    public K2Record k2Record;
    public long deviceId;

    @Inject
    public K2NotificationSettingPresenter(K2NotificationSettingContract.Model model,
                                          K2NotificationSettingContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Loads the record from the local store, not the server. When none is found the view is asked
     * to close itself.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
        }
        mRootView.setupView(k2Record);
    }

    public void updateSettings(final String type, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // The type string is used as the JSON key and the flag becomes 1 or 0. For example,
        // "logNotify" checked sends kv {"logNotify": 1}.
        params.put("kv", "{\"" + type + "\": " + (isChecked ? 1 : 0) + "}");
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Only the keys lackNotify and logNotify are stored locally after success.
                        // Any other type changes the server alone.
                        if ("lackNotify".equals(type)) {
                            k2Record.getSettings().setLackNotify(isChecked ? 1 : 0);
                            k2Record.save();
                        } else if ("logNotify".equals(type)) {
                            k2Record.getSettings().setLogNotify(isChecked ? 1 : 0);
                            k2Record.save();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Drops the handler and context references after the base class has torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
