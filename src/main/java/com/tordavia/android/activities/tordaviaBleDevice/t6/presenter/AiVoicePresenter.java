/*
 * Manages a device's voice setting. initParam stores the device id and type code, loads the
 * matching T6Record through T6Utils, and shows it. It must run before updateDeviceSettings, which
 * uses the id, the type code and that record. updateDeviceSettings sends one key and value to the
 * server while a loading indicator is shown. On success it writes the value into the record only
 * when the key is "voice", but it saves the record and refreshes the view for every key. Errors
 * only show a message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AiVoicePresenter extends BasePresenter<AiVoiceContract.Model, AiVoiceContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParam and used to build the request and to choose the settings call.
     */
    public long deviceId;
    public int typecode;

    public T6Record t6Record;

    @Inject
    public AiVoicePresenter(AiVoiceContract.Model model, AiVoiceContract.View rootView) {
        super(model, rootView);
    }

    public void initParam(long deviceId, int typecode) {
        this.deviceId = deviceId;
        this.typecode = typecode;
        // No config is parsed here, unlike initParam in AiPhPresenter; only the record is loaded
        // and shown.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typecode);
        if (mRootView != null) {
            mRootView.setupView(t6Record);
        }
    }

    public void updateDeviceSettings(final String key, final int value) {

        Map<String, String> params = new HashMap<>();
        // For key "voice" and value 2 this builds the text {"voice": 2}.
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(deviceId));

        // typecode 0 selects 27 and any other value selects 21. showLoading runs on subscribe, and
        // hideLoading runs after success or error.
        mModel.updateSettings(params, typecode == 0 ? 27 : 21)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  //内部会自动切回主线程
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {

                        // The constant comes first, so a null key does not throw here.
                        if ("voice".equals(key)) {
                            t6Record.getSettings().setVoice(value);
                        }
                        // Saving and refreshing happen for every successful key, even when the
                        // record was not changed.
                        t6Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // A failed update leaves the record as it was, so the view keeps the old
                        // value.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only the injected references are cleared; deviceId, typecode and t6Record remain set.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
