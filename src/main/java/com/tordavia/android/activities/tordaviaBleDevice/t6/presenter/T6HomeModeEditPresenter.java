/*
 * Lets the user change three mode flags in one device's stored settings record and send them to
 * the server. initParams loads the T6Record for a device id and type code and shows it.
 * updateSetting posts the flags as a small JSON string together with the device id; on success it
 * writes them into the record, saves it and closes the screen. Network work runs on the io
 * scheduler, results arrive on the main thread, and the chain is bound to the view's lifecycle.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6HomeModeEditPresenter extends BasePresenter<T6HomeModeEditContract.Model, T6HomeModeEditContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Loaded by initParams and shared with updateSetting, whose success callback changes its
     * settings and saves it.
     */
    public T6Record t6Record;
    public String key;
    public Context mContext;
    public long deviceId;
    /**
     * Decides the exit after a successful update: true opens T6HomeModeSettingActivity for the
     * same device and type before closing, false only closes.
     */
    public boolean isFromInit = false;
    public int typeCode;

    @Inject
    public T6HomeModeEditPresenter(T6HomeModeEditContract.Model model, T6HomeModeEditContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before updateSetting, which reads the deviceId, typeCode, mContext and t6Record set
     * here.
     */
    public void initParams(Context content, long deviceId, int typeCode, boolean isFromInit) {
        this.mContext = content;
        this.deviceId = deviceId;
        this.isFromInit = isFromInit;
        this.typeCode = typeCode;
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typeCode);
        if (t6Record == null) {
            mRootView.killMyself();
        }
        mRootView.setupView(t6Record);
    }

    public void updateSetting(final int cameraOff, final int cameraInward, final int noSound) {
        Map<String, String> params = new HashMap<>();
        // With cameraOff 1, cameraInward 0 and noSound 1 this yields
        // {"cameraOff":1,"cameraInward":0,"noSound":1}; Locale.ROOT keeps the %d digits ASCII
        // whatever the device language.
        String modeSetString = String.format(Locale.ROOT, "{\"cameraOff\":%d,\"cameraInward\":%d,\"noSound\":%d}", cameraOff, cameraInward, noSound);
        params.put("kv", modeSetString);
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The stored record changes only after the server reports success, so a
                        // failed call leaves the saved settings untouched.
                        t6Record.getSettings().setCameraOff(cameraOff);
                        t6Record.getSettings().setCameraInward(cameraInward);
                        t6Record.getSettings().setNoSound(noSound);
                        t6Record.save();
                        mRootView.setupView(t6Record);
                        if (isFromInit) {
                            mRootView.launchActivity(T6HomeModeSettingActivity.newIntent(mContext, deviceId, typeCode));
                            mRootView.killMyself();
                        } else {
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Redrawing from t6Record puts the view back to the last saved values,
                        // since the failure path never changes them.
                        if (mRootView != null){
                            mRootView.hideLoading();
                            mRootView.showMessage(infor.getMsg());
                            mRootView.setupView(t6Record);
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
