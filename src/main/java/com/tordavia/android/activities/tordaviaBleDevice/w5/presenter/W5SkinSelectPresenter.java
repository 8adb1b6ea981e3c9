/*
 * Sends one device's chosen color setting to the server through the model. On success it writes
 * the setting into the device's locally saved W5Record and closes the screen. On failure it shows
 * the error message. The caller must call initParam first, because updateDeviceSettings reads
 * deviceId both in the request body and in the success callback. Until then deviceId is 0. The
 * error handler, application and app manager arrive as injected fields after construction, and
 * onDestroy drops them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class W5SkinSelectPresenter extends BasePresenter<W5SkinSelectContract.Model, W5SkinSelectContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Context context;
    /**
     * Stays 0 until initParam runs, and both the request and the local record lookup use it.
     */
    public long deviceId;
    @Inject
    public W5SkinSelectPresenter(W5SkinSelectContract.Model model, W5SkinSelectContract.View rootView) {
        super(model, rootView);
    }

    public void initParam(Context serContext, long serDeviceId) {
        context = serContext;
        deviceId = serDeviceId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references so a destroyed presenter holds no handler, application or
        // manager. mErrorHandler is read when a request subscribes, so requests belong before this
        // point.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void updateDeviceSettings(final int colorSetting) {
        Map<String,String> body = new HashMap<>();
        // The server receives the setting as a JSON object in string form. For example,
        // colorSetting 3 becomes {"colorSetting": 3}.
        body.put("kv", "{\"colorSetting\": " + colorSetting + "}");
        body.put("id", String.valueOf(deviceId));

        // The request runs on the io scheduler, and results return on the main thread. Loading is
        // shown on subscribe and hidden after success or error alike.
        mModel.updateSettings(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // The view may already be gone when the request ends, so every view call in
                    // this chain checks for null first.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // The local copy changes only after the server accepts the update, so a
                        // failed request leaves the saved record untouched.
                        W5Record w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                        w5Record.getSettings().setColorSetting(colorSetting);
                        w5Record.save();
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
