/*
 * Runs a settings screen for one device. initParams loads the locally stored D4shRecord and either
 * closes the view or draws it. updateDeviceSettings sends one on/off setting to the server and, on
 * success, writes it into the stored record and redraws. deviceId and typeCode are saved by
 * initParams and reused by every update, so initParams must run first. Until it does, they keep
 * their defaults of 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4shDoNotDisturbSettingPresenter extends BasePresenter<D4shDoNotDisturbSettingContract.Model, D4shDoNotDisturbSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Selects the endpoint: 0 sends updates through updateSettings, and any other value sends them
     * through updateD4hSettings. The same code is passed to the record lookup.
     */
    public int typeCode;
    public long deviceId;
    public D4shRecord d4shRecord;


    @Inject
    public D4shDoNotDisturbSettingPresenter(D4shDoNotDisturbSettingContract.Model model, D4shDoNotDisturbSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.typeCode = typeCode;
        this.deviceId = deviceId;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // No stored record for this device and type means there is nothing to show, so the view is
        // asked to close.
        if (d4shRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(d4shRecord);
        }
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry JSON object from the key and a 1 or 0 flag. For example, key
        // "toneMode" with isChecked true gives {"toneMode": 1}, and false gives {"toneMode": 0}.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable = null;
        if (typeCode == 0) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateD4hSettings(params);
        }
        // The request runs on the io scheduler and the callbacks run on the main thread. The
        // loading indicator is shown on subscribe and hidden after success or error.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Reloads the record from storage before changing it, so the save applies
                        // to the current stored copy. Only lightConfig and toneMode are written
                        // locally. Any other key leaves the record and view untouched.
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                        switch (key) {
                            case "lightConfig":
                                d4shRecord.getSettings().setLightConfig(isChecked ? 1 : 0);
                                d4shRecord.save();
                                // The view can be gone by the time the response arrives, so it is
                                // checked before redrawing.
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }
                                break;
                            case "toneMode":
                                d4shRecord.getSettings().setToneMode(isChecked ? 1 : 0);
                                d4shRecord.save();
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redraws from the record as last loaded, so the screen goes back to
                            // the stored value.
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Calls the base cleanup first, then drops the injected references.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
