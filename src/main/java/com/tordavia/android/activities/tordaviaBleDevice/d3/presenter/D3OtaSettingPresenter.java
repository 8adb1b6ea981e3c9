/*
 * Handles the screen's automatic-upgrade switch. initParams loads the stored D3Record for an id
 * and draws the view. updateDeviceSettings sends the new value; on success it writes the value
 * into the record, saves it, sends a local state broadcast carrying the device id and redraws.
 * initParams must run first, because updateDeviceSettings uses both deviceId and record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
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
 * Firmware settings of the D3: the automatic-upgrade switch. The change is stored locally only
 * after the server accepts it.
 */
@ActivityScope
public class D3OtaSettingPresenter extends BasePresenter<D3OtaSettingContract.Model, D3OtaSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and sent as the id parameter of every update.
     */
    public long deviceId;
    /**
     * The stored record that the view is drawn from and that successful updates are written into.
     */
    public D3Record record;

    @Inject
    public D3OtaSettingPresenter(D3OtaSettingContract.Model model, D3OtaSettingContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId) {
        // Stored before the lookup so the id is kept even when the screen closes for lack of a
        // record.
        this.deviceId = deviceId;
        record = D3Utils.getD3RecordByDeviceId(deviceId);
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
        // The value is always 0 or 1 and the key is inserted unescaped; for example, key
        // autoUpgrade with checked false gives {"autoUpgrade": 0}.
        params.put("kv", "{\"" + key + "\": " + (checked ? 1 : 0) + "}");
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the autoUpgrade key changes the record; for any other key the
                        // record is saved and broadcast unchanged.
                        if ("autoUpgrade".equals(key)) {
                            record.setAutoUpgrade(checked ? 1 : 0);
                        }
                        // Saving happens only after the server accepted, so a rejected request
                        // leaves the stored value as it was.
                        record.save();
                        // Receivers of this local action learn from the id extra which device
                        // changed.
                        Intent intent = new Intent("BROADCAST_D3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The answer can arrive after the view is gone, so the view is checked
                        // before use.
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
        // References are dropped after the base teardown so this presenter no longer holds the
        // handler or the application.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
