/*
 * Drives the device language screen. initPresenter loads the device's record from the W7hDataUtils
 * store and draws it. updateDeviceSettings posts one string setting and shows a loading view for
 * the request's lifetime. On success only the language key changes local state: the record and the
 * store are updated before the screen closes. An error redraws from the unchanged record and shows
 * the message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;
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
 * Presenter of the W7h's device language screen: shows the stored record and sends the chosen
 * language (w7h/updateSettings).
 */
@ActivityScope
public class W7hDeviceLanguagePresenter extends BasePresenter<W7hDeviceLanguageContract.Model, W7hDeviceLanguageContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Activity activity;
    /**
     * Set in initPresenter and sent as the id of the update.
     */
    public long deviceId;
    public int deviceType;
    /**
     * Read from the store once; changed only when a language update succeeds.
     */
    public W7hRecord w7hRecord;

    @Inject
    public W7hDeviceLanguagePresenter(W7hDeviceLanguageContract.Model model, W7hDeviceLanguageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * A device without a stored record closes the screen.
     */
    public void initPresenter(Activity activity, long deviceId, int deviceType) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        if (w7hRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(w7hRecord);
    }

    /**
     * Sends {"key":"code"} for the device; on success the record keeps the value and, for the
     * language, the screen closes.
     */
    public void updateDeviceSettings(String key, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        // The value is quoted as a JSON string: key language with code en gives {"language":"en"}.
        map.put("kv", "{\"" + key + "\":\"" + code + "\"}");
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that subscribes.
        // doAfterTerminate sits after observeOn, so hideLoading runs on the main thread after
        // onSuccess or _onError, whichever way the request ends.
        mModel.updateDeviceSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Any other key is sent but changes nothing here on success.
                        if ("language".equals(key)) {
                            w7hRecord.getSettings().setLanguage(code);
                            // The store is written before the screen closes, so whatever reads the
                            // record next sees the new language.
                            W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The record was left as it was, so redrawing puts the selection back
                            // to the stored language.
                            mRootView.setupViews(w7hRecord);
                            mRootView.showMessage(error.getMsg());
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
        // The activity is cleared along with the injected references.
        this.activity = null;
    }
}
