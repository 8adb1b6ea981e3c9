/*
 * Turns on kitten protection for one device from a fragment-scoped presenter. initParams stores
 * the device id and type and loads the cached T6Record. enableKittenProtection then sends kitten=1
 * to the settings endpoint chosen by device type. On success it marks the cached record, saves it
 * and tells the view; on failure it only shows the server's message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 有关T6小猫保护的行为逻辑处理
 * ================================================
 */
@FragmentScope
public class T6KittenProtectionPresenter extends BasePresenter<T6KittenProtectionContract.Model, T6KittenProtectionContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public long deviceId;
    public int deviceType;
    public T6Record t6Record;

    @Inject
    public T6KittenProtectionPresenter(T6KittenProtectionContract.Model model, T6KittenProtectionContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Releases the injected references after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Unlike the detection presenter, this presenter does not treat a missing record as an error:
     * t6Record may stay null and the view is not closed.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // deviceType is mapped to 0 or 1 for the lookup, as in onSuccess below.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
    }

    public void enableKittenProtection() {
        Map<String, String> paramsMap = new HashMap<>();
        // The value is fixed, so the request is always {"kitten":1} together with the decimal
        // deviceId, and this method only ever enables the setting.
        paramsMap.put("kv", "{\"kitten\":1}");
        paramsMap.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateSettings(paramsMap);
        } else {
            observable = mModel.updateT5Settings(paramsMap);
        }

        // Unlike the detection presenter's requests, this chain composes RxUtils.bindToLifecycle
        // with the view, after subscribeOn and before switching to the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // The record is fetched again rather than reusing the field, so a record
                        // missing at initParams time can still be updated here. If it is still
                        // null, the save is skipped but the view is told of success anyway.
                        // saveData receives 1 only for type 21.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                        if (t6Record != null) {
                            t6Record.getSettings().setKitten(1);
                            t6Record.saveData(deviceType == 21 ? 1 : 0);
                        }
                        if (mRootView != null) {
                            mRootView.enableKittenProtectionSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showErrorMsg(error.getMsg());
                        }
                    }
                });
    }
}
