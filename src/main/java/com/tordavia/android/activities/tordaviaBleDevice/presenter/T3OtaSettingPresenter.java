/*
 * Drives the T3 firmware-upgrade setting screen. The constructor takes only the model and view;
 * the error handler, application and app manager are public fields that
 * T3OtaSettingPresenter_MembersInjector fills after construction. initParams loads the stored
 * T3Record for a device and passes it to the view. updateDeviceSettings sends a one-key JSON
 * update and, on success, mirrors the autoUpgrade flag into the record and saves it. onDestroy
 * clears the three injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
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
public class T3OtaSettingPresenter extends BasePresenter<T3OtaSettingContract.Model, T3OtaSettingContract.View> {
    /**
     * Assigned after the constructor returns, so it is still null inside the constructor.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public long deviceId;
    public T3Record t3Record;

    @Inject
    public T3OtaSettingPresenter(T3OtaSettingContract.Model model, T3OtaSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        this.t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if (t3Record == null) {
            mRootView.killMyself();
        }
        mRootView.setupView(t3Record);
    }

    /**
     * 更新升级设置
     *
     * @param key       setting key
     * @param isChecked whether the setting is enabled
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> maps = new HashMap<>();
        // For key autoUpgrade with isChecked false, kv becomes {"autoUpgrade": 0}, and it is sent
        // with the device id as a string.
        maps.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        //本地更新设备任务开关配置
                        Map<String, String> plans = new HashMap<>();
                        // Only autoUpgrade changes the record, and it is set on T3Record itself
                        // rather than on its settings; any other key still saves the record
                        // unchanged.
                        switch (key) {
                            case "autoUpgrade":
                                t3Record.setAutoUpgrade(isChecked ? 1 : 0);
                                plans.put("status", "autoUpgrade");
                                break;
                            default:
                                break;
                        }

                        t3Record.save();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view is checked for null before the error message is shown.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
