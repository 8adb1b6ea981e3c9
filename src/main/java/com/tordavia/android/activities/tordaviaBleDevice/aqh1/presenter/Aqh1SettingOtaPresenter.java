/*
 * Loads the AQH1 record for one device id, has the view draw it, and sends each switch change to
 * the server. initParams must run first, because updateDeviceSettings reads the deviceId and
 * record it sets. While a request runs, loading is shown until it ends. On success the record
 * takes the new value, is saved, is announced by a local broadcast and is redrawn; on failure the
 * view is redrawn from the record as it was and shows the server's message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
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
 * Firmware settings of the AQH1: the automatic-upgrade switch. The change is stored locally only
 * after the server accepts it.
 */
@ActivityScope
public class Aqh1SettingOtaPresenter extends BasePresenter<Aqh1SettingOtaContract.Model, Aqh1SettingOtaContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public AppManager mAppManager;
    /**
     * Set by initParams; sent as the request's "id" and as the device id extra of the broadcast.
     */
    public long deviceId;
    /**
     * Null until initParams finds a stored record; onSuccess calls methods on it directly, so
     * updates should only be sent after initParams has set it.
     */
    public Aqh1Record record;

    @Inject
    public Aqh1SettingOtaPresenter(Aqh1SettingOtaContract.Model model, Aqh1SettingOtaContract.View rootView,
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
        record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(record);
    }

    /**
     * Sends one switch as kv JSON, e.g. {"autoUpgrade": 1}.
     */
    public void updateDeviceSettings(final String key, final boolean checked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // checked becomes the JSON number 1 or 0, not true or false; the key is placed between
        // quotes exactly as given, with no escaping.
        params.put("kv", "{\"" + key + "\": " + (checked ? 1 : 0) + "}");
        // Runs the request on the io scheduler and delivers results on the main thread, where the
        // callbacks touch the view. showLoading is hooked after subscribeOn, so it runs on the
        // calling thread, and the lifecycle binding ends the chain when the screen goes.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the autoUpgrade key is copied into the record; for any other key
                        // the record is saved and broadcast unchanged.
                        if ("autoUpgrade".equals(key)) {
                            record.setAutoUpgrade(checked ? 1 : 0);
                        }
                        record.save();
                        // Tells receivers elsewhere in the app that this device changed, with its
                        // id as the extra, before the view redraws.
                        Intent intent = new Intent("BROADCAST_AQH1_STATE_CHANGE");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The view may already be gone when the reply arrives.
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
        // Drops the handler and application references along with the presenter.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
