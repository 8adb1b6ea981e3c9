/*
 * Edits the D2 feeder's light range. initParams loads the device record and shows its two stored
 * bounds, and changeLightRange sends new bounds to the server. The two calls share mD2Record, so
 * initParams must succeed before changeLightRange is used. On a "success" reply the record is
 * saved, a BROADCAST_D2_STATE_CHANGED local broadcast is sent and the screen closes.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2SettingLightRangeContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 喂食器-亮度设置
 */
@ActivityScope
public class D2SettingLightRangePresenter extends BasePresenter<D2SettingLightRangeContract.Model, D2SettingLightRangeContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams; it stays null until then, and also when no record exists for the device.
     */
    public D2Record mD2Record;

    @Inject
    public D2SettingLightRangePresenter(D2SettingLightRangeContract.Model model, D2SettingLightRangeContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void initParams(long deviceId) {
        mD2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        if (mD2Record == null) {
            mRootView.killMyself();
            return;
        }

        // Expects lightRange to hold at least two entries that parse as integers, with index 0 as
        // the start and index 1 as the end.
        mRootView.setupView(Integer.valueOf(mD2Record.getSettings().getLightRange().get(0)), Integer.valueOf(mD2Record.getSettings().getLightRange().get(1)));

    }

    public void changeLightRange(int start, int end) {
        // The in-memory record takes the new range before the request is sent. It keeps these
        // values even if the update fails, but it is saved only on success.
        mD2Record.getSettings().setLightRange(Arrays.asList(String.valueOf(start), String.valueOf(end)));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", mD2Record.getDeviceId() + "");
        // Locale.ROOT keeps the digits ASCII; start 8 and end 20 give {"settings.lightRange":[8,
        // 20]}.
        map.put("kv", String.format(Locale.ROOT, "{\"settings.lightRange\":[%d, %d]}",start,end));

        mModel.update(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Any reply other than the exact string "success" is shown to the user as
                        // the message, and the screen stays open.
                        if ("success".equals(s)) {
                            mD2Record.save();
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
