/*
 * Drives a D4 device's firmware update settings screen. initParams loads the stored record,
 * closing the view when none exists, and must run before updateDeviceSettings, which writes into
 * that record. A toggle is sent to the server as a one-key JSON object; on any success reply, the
 * "autoUpgrade" key sets the record's flag to 0 or 1 and the record is saved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4OtaSettingPresenter extends BasePresenter<D4OtaSettingContract.Model, D4OtaSettingContract.View> {
    /**
     * Filled by field injection after the constructor returns, so none of these three fields can
     * be used inside the constructor.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public D4Record d4Record;
    public long deviceId;

    @Inject
    public D4OtaSettingPresenter(D4OtaSettingContract.Model model, D4OtaSettingContract.View rootView) {
        super(model, rootView);
    }



    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(d4Record);
    }

    public void updateDeviceSettings(String key, boolean enable) {
        Map<String, String> params = new HashMap<>();
        // For example, key "autoUpgrade" with enable true sends {"autoUpgrade": 1}.
        params.put("kv", "{\"" + key + "\": " + (enable ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, String> properties = new HashMap<>();
                        // Only "autoUpgrade" changes the record, and it is set on the record
                        // itself rather than on its settings; any other key just saves the record
                        // again.
                        switch (key) {
                            case "autoUpgrade":
                                d4Record.setAutoUpgrade(enable ? 1 : 0);
                                properties.put("status", "autoUpgrade");
                                break;
                            default:
                                break;
                        }
                        d4Record.save();
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // No receiver is registered here, so teardown only drops the injected references.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
