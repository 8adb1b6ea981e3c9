/*
 * Switches kitten protection on for one T4 device. initParams stores the device id and loads its
 * local record. enableKittenProtection posts a kv update to the server; on success it sets the
 * kitten flag to 1 in the stored record and tells the view, and on error it shows the server's
 * message. initParams must run first, since the request is keyed by deviceId.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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
 * Presenter that turns kitten protection on for one T4 device. It mirrors the change in the local
 * record once the server accepts it.
 */
@ActivityScope
public class T4KittenProtectionPresenter extends BasePresenter<T4KittenProtectionContract.Model, T4KittenProtectionContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4KittenProtectionPresenter(T4KittenProtectionContract.Model model, T4KittenProtectionContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before enableKittenProtection. A missing record is kept as null here and not
     * reported to the view.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
    }

    public void enableKittenProtection() {
        Map<String, String> params = new HashMap<>();
        // The kv value is a JSON object held as a string, carrying only the kitten key set to 1.
        params.put("kv", "{\"kitten\":1}");
        params.put("id", String.valueOf(deviceId));

        // The request runs on the io scheduler and its callbacks on the main thread. Loading is
        // shown when subscribed and hidden after success or error alike.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The record is read again instead of reusing the field from initParams,
                        // so the flag is written to the copy stored now. When none exists, only
                        // the view is told.
                        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                        if (t4Record != null) {
                            t4Record.getSettings().setKitten(1);
                            t4Record.save();
                        }

                        // Guarded in case mRootView is null when the reply arrives.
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

    @Override
    public void onDestroy() {
        // Drops the handler and application references after the base cleanup.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
