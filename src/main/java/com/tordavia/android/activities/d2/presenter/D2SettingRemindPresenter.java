/*
 * Saves the D2 reminder settings for a record. updateSetting sends the record's device id and
 * encoded settings to the server. On success it saves the record and notifies listeners; on
 * failure it reloads the last saved copy so the view drops the unsaved edits.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2SettingRemindContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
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
public class D2SettingRemindPresenter extends BasePresenter<D2SettingRemindContract.Model, D2SettingRemindContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2SettingRemindPresenter(D2SettingRemindContract.Model model, D2SettingRemindContract.View view, RxErrorHandler rxErrorHandler, Application application) {
        super(model, view);
        this.mErrorHandler = rxErrorHandler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * The caller edits d2Record before this call, and getUpdateParamString encodes it into "kv".
     * Loading shows on subscribe and hides after either outcome. Here the lifecycle binding comes
     * after the main-thread switch.
     */
    public void updateSetting(D2Record d2Record) {
        Map<String, String> _params = new HashMap<>();
        _params.put("id", String.valueOf(d2Record.getDeviceId()));
        _params.put("kv", d2Record.getUpdateParamString());


        mModel.updateSetting(_params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        d2Record.save();
                        // This broadcast carries no device id extra, unlike the one sent by
                        // D2SettingPresenter.resetDesiccant.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                        mRootView.updateView(d2Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                        // Reverts the view by reading the stored record by device id. The edited
                        // record was never saved, so the view shows the last saved settings.
                        mRootView.updateView(D2Utils.getD2RecordByDeviceId(d2Record.getDeviceId()));
                    }
                });
    }
}
