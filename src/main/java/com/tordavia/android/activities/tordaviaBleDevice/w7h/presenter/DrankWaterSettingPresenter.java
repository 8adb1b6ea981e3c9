/*
 * Drives the water change setting screen: initPresenter loads the device's record from the
 * W7hDataUtils store and draws it, then updateDeviceSettings posts one change at a time. Every
 * redraw uses the w7hRecord field. That field changes only after the server accepts a value, and
 * at that point it is also written back to the store. initPresenter must run first, since the
 * update reads both deviceId and w7hRecord.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.DrankWaterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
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
 * Presenter of the W7h's water change setting: autoWaterChange (1 on) and waterChangeTime (the
 * second of the day), saved through w7h/updateSettings.
 */
@ActivityScope
public class DrankWaterSettingPresenter extends BasePresenter<DrankWaterSettingContract.Model, DrankWaterSettingContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set in initPresenter and sent as the id of every update.
     */
    public long deviceId;
    /**
     * The stored record, shared by the callbacks, which modify it and redraw from it.
     */
    public W7hRecord w7hRecord;

    @Inject
    public DrankWaterSettingPresenter(DrankWaterSettingContract.Model model, DrankWaterSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * A device without a stored record closes the screen.
     */
    public void initPresenter(long deviceId) {
        this.deviceId = deviceId;
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        if (w7hRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(w7hRecord);
    }

    /**
     * Sends {"key":value}; on success the record keeps the value, on failure the screen shows the
     * stored setting again.
     */
    public void updateDeviceSettings(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        // The value goes in unquoted as a JSON number: key autoWaterChange with value 1 gives
        // {"autoWaterChange":1}, and key waterChangeTime with value 28800 gives
        // {"waterChangeTime":28800}.
        map.put("kv", "{\"" + key + "\":" + value + "}");
        mModel.updateDeviceSettings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Any key other than autoWaterChange is written to waterChangeTime.
                        if ("autoWaterChange".equals(key)) {
                            w7hRecord.getSettings().autoWaterChange = value;
                        } else {
                            w7hRecord.getSettings().waterChangeTime = value;
                        }
                        // Writing back keeps the store in step with the server, so a screen that
                        // reads the record later sees the new value.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                        // The view may already be gone when the response arrives, so it is checked
                        // before redrawing.
                        if (mRootView != null) {
                            mRootView.setupViews(w7hRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupViews(w7hRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup, the injected references are cleared so this presenter holds none
        // of them once the screen is finished.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
