/*
 * Turns an on/off device setting into a server update and copies the change into the stored
 * D4sRecord. initParams must run first: it loads the record for the device id and either closes
 * the view when there is none or passes the record to the view. updateDeviceSettings sends the
 * setting as JSON on an IO thread and handles the reply on the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4sOtaSettingPresenter extends BasePresenter<D4sOtaSettingContract.Model, D4sOtaSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;


    /**
     * Set by initParams and sent as the "id" parameter of every update.
     */
    public long deviceId;
    /**
     * Loaded in initParams and written in onSuccess, so an update made before initParams, or after
     * a failed lookup, has no record to change.
     */
    public D4sRecord d4sRecord;

    @Inject
    public D4sOtaSettingPresenter(D4sOtaSettingContract.Model model, D4sOtaSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(d4sRecord);
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // The flag becomes 1 or 0 inside a JSON object with one key: key "autoUpgrade" with
        // isChecked true gives {"autoUpgrade": 1}. The key is inserted without escaping.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, String> eventParams = new HashMap<>();
                        // Only "autoUpgrade" changes the record; any other key still reaches
                        // save() with the record unchanged.
                        switch (key) {
                            case "autoUpgrade":
                                d4sRecord.setAutoUpgrade(isChecked ? 1 : 0);
                                eventParams.put("status", key);
                                break;
                        }
                        d4sRecord.save();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // The error can arrive after the view reference has been cleared, so the
                        // message is shown only while mRootView is non-null.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references when the presenter ends.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
