/*
 * Loads the cached T4Record for one device, hands it to the view, and sends single on/off settings
 * to the server, copying an accepted change into the local record. initParams must run first,
 * because it sets deviceId and t4Record; updateDeviceSettings reads deviceId to build the request,
 * and its success callback writes to t4Record. The three @Inject fields are filled after
 * construction by T4OtaSettingPresenter_MembersInjector and set back to null in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4OtaSettingPresenter extends BasePresenter<T4OtaSettingContract.Model, T4OtaSettingContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Set only by initParams. Until then it holds 0 and t4Record stays null.
     */
    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4OtaSettingPresenter(T4OtaSettingContract.Model model, T4OtaSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // With no stored record for the device there is nothing to show, so the view is closed and
        // setupView is skipped.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t4Record);
    }

    /**
     * 更新设备设置
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> paramsMap = new HashMap<>();
        // The value is a one-entry JSON object built by string joining. For example, key
        // autoUpgrade with isChecked true gives {"autoUpgrade": 1}.
        paramsMap.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can work with the view.
        mModel.updateSettings(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String errorCode) {
                        Map<String, Object> map = new HashMap<>();
                        // Only autoUpgrade changes the local record. For any other key the request
                        // is still sent and save still runs, but the record keeps its old values.
                        switch (key) {
                            case "autoUpgrade":
                                t4Record.setAutoUpgrade(isChecked ? 1 : 0);
                                map.put("status", "autoUpgrade");
                                break;
                            default:
                                break;
                        }
                        t4Record.save();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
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
