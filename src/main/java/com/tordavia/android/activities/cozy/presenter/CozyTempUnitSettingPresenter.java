/*
 * Sends a new temperature unit for a device to the server through the model and, once the server
 * accepts it, spreads that value to every local copy. On success it writes the unit into the
 * cached login settings and the stored device record, saving each one that exists, then notifies
 * listeners through an EventBus tag and a local broadcast before telling the view which option to
 * mark. While the request runs the view shows loading, and any failure is passed to the view as a
 * message.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyTempUnitSettingContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CozyTempUnitSettingPresenter extends BasePresenter<CozyTempUnitSettingContract.Model, CozyTempUnitSettingContract.View> {
    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    public long deviceId;

    @Inject
    public CozyTempUnitSettingPresenter(CozyTempUnitSettingContract.Model model, CozyTempUnitSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops these references once the view is gone, so setTempUnit must not be called after
        // this: its subscriber is built from mErrorHandler and its broadcast needs mApplication.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void setTempUnit(long deviceId, int unit) {
        final int finalUnint = unit;
        Map<String, String> paramsMap = new HashMap<>();
        // The server takes the unit as text, so unit 1 is sent as "tempunit" = "1".
        paramsMap.put("tempunit", unit+"");
        this.deviceId = deviceId;
        // The request runs on an IO thread and is tied to the view's lifecycle. Its result comes
        // back on the main thread, and hideLoading runs after both success and error.
        mModel.setTempUnit(paramsMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                        // With no cached login result, the login settings are skipped but the
                        // device record and notifications below still go ahead.
                        if (loginResult != null) {
                            loginResult.getSettings().setTempUnit(finalUnint);
                            UserInforUtils.updateLoginResult(loginResult);
                        }
                        // This deviceId is the method parameter, not the field, because the
                        // parameter shadows it inside this callback.
                        CozyRecord record = CozyUtils.getCozyRecordByDeviceId(deviceId);
                        if (record != null) {
                            record.getSettings().setTempunit(finalUnint);
                            record.save();
                        }
                        // Both notifications go out even when neither the login result nor the
                        // record was found.
                        EventBus.getDefault().post("", "TempUnitChanged");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(
                                new Intent("BROADCAST_COZY_UPDATE"));
                        mRootView.refreshSelectView(finalUnint);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }
}
