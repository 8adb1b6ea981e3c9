/*
 * Loads the cached T4 record for one device, shows it, and turns each notification switch into an
 * update request that carries the device id. initParams must run first, because
 * updateDeviceSettings reads both deviceId and record. When the server accepts a change, the
 * matching field is set, the record is saved, BROADCAST_T4_STATE_MSG is sent with the device id
 * and the view is redrawn. When it fails, the view is redrawn from the untouched record and the
 * error is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Notification switches of one T4. Each switch goes to the server as a one-entry kv JSON, e.g.
 * {"litterFullNotify": 1}, and is stored locally only after the server accepts it.
 */
@ActivityScope
public class T4NotificationSettingPresenter extends BasePresenter<T4NotificationSettingContract.Model, T4NotificationSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * deviceId and record are set by initParams. Until then deviceId is 0 and record is null.
     */
    public long deviceId;
    public T4Record record;

    @Inject
    public T4NotificationSettingPresenter(T4NotificationSettingContract.Model model, T4NotificationSettingContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (record == null) {
            // Returning here means setupView is never called with a null record.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(record);
    }

    public void updateDeviceSettings(final String key, final boolean checked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // The boolean becomes 1 or 0. For example, key "petInNotify" with checked false sends
        // {"petInNotify": 0}.
        params.put("kv", "{\"" + key + "\": " + (checked ? 1 : 0) + "}");
        // The loading indicator appears when the request is subscribed and is hidden by
        // doAfterTerminate, whether the request succeeds or fails.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Recomputed from checked, so the stored value is the same 1 or 0 that
                        // went into the kv string.
                        int value = checked ? 1 : 0;
                        switch (key) {
                            case "litterFullNotify":
                                record.getSettings().setLitterFullNotify(value);
                                break;
                            case "lackSandNotify":
                                record.getSettings().setLackSandNotify(value);
                                break;
                            case "workNotify":
                                record.getSettings().setWorkNotify(value);
                                break;
                            case "petInNotify":
                                record.getSettings().setPetInNotify(value);
                                break;
                            case "lackLiquidNotify":
                                record.getSettings().setLackLiquidNotify(value);
                                break;
                            case "deodorantNotify":
                                record.getSettings().setDeodorantNotify(value);
                                break;
                            // An unknown key changes no field. The record is still saved, the
                            // broadcast is still sent and the view is still redrawn.
                            default:
                                break;
                        }
                        record.save();
                        // The broadcast carries the device id, so receivers can tell which T4
                        // changed.
                        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawn from the unchanged record, so the switch goes back.
                            mRootView.setupView(record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are dropped only after the base class has torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
