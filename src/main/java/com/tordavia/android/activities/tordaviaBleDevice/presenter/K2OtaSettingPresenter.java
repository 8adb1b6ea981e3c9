/*
 * Loads the K2Record for a device id into the screen, then sends one on/off setting at a time to
 * the server and, once the server answers, mirrors the change into the local record and saves it.
 * initParams must run before updateDeviceSettings, because the update reads the deviceId and
 * k2Record fields that initParams sets. The error handler, application and app manager arrive by
 * field injection after the constructor runs, and onDestroy drops them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2OtaSettingPresenter extends BasePresenter<K2OtaSettingContract.Model, K2OtaSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams and sent as the "id" request parameter by every later update.
     */
    public long deviceId;
    /**
     * Record that a successful update changes and saves.
     */
    public K2Record k2Record;
    @Inject
    public K2OtaSettingPresenter(K2OtaSettingContract.Model model, K2OtaSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
        }

        mRootView.setupView(k2Record);
    }

    public void updateDeviceSettings(String key, boolean isChecked) {
        Map<String,String> params = new HashMap();
        // The key goes into a one-entry JSON object as given and the flag becomes 1 or 0, so key
        // "autoUpgrade" checked yields {"autoUpgrade": 1}.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // so the record and the view are only touched on the main thread.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        Map map = new HashMap();
                        // Only "autoUpgrade" changes a record field; for any other key the record
                        // is saved unchanged.
                        switch (key) {
                            case "autoUpgrade":
                                k2Record.setAutoUpgrade(isChecked ? 1 : 0);
                                map.put("status", "autoUpgrade");
                                break;
                        }

                        k2Record.save();

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // The view may already be released when a late error arrives, so the
                        // message is shown only while it is still attached.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the screen is destroyed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
