/*
 * Turns the kitten setting on for a device being set up, either the standard device or the lite
 * variant as chosen by deviceType. initParams only stores the id and type, so it must run before
 * enableKittenProtection, which sends {"kitten":1} to the matching settings endpoint. On success,
 * the locally stored record is updated and saved if one exists, and the view is told either way.
 * Errors reach the view as a message and leave the store unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Kitten protection step of binding a T7 (28) or T7 lite (31): turns it on ({"kitten":1}) and
 * stores it once the server accepted.
 */
@FragmentScope
public class T7KittenProtectionPresenter extends BasePresenter<T7KittenProtectionContract.Model, T7KittenProtectionContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public long deviceId;
    /**
     * isLite compares this with T7LiteDataUtils.T7_LITE_TYPE. Any other value selects the standard
     * endpoints and store.
     */
    public int deviceType;

    @Inject
    public T7KittenProtectionPresenter(T7KittenProtectionContract.Model model, T7KittenProtectionContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    private boolean isLite() {
        return deviceType == T7LiteDataUtils.T7_LITE_TYPE;
    }

    /**
     * Always sends the value 1, so this presenter has no path that turns the setting off.
     */
    public void enableKittenProtection() {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"kitten\":1}");
        params.put("id", String.valueOf(deviceId));
        (isLite() ? mModel.updateT7LiteSettings(params) : mModel.updateSettings(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // The record is read from the store after the server answers rather than
                        // held by the presenter, so the stored copy at that moment is the one
                        // updated.
                        T7Record record = isLite() ? T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId)
                                : T7DataUtils.getInstance().getT7RecordById(deviceId);
                        // A device with no stored record still counts as a success: nothing is
                        // saved, but the view is still told the setting was enabled.
                        if (record != null) {
                            record.getSettings().setKitten(1);
                            if (isLite()) {
                                T7LiteDataUtils.getInstance().saveT7LiteRecord(record);
                            } else {
                                T7DataUtils.getInstance().saveT7Record(record);
                            }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
