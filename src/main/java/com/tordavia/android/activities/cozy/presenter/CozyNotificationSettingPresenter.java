/*
 * Lets the user switch notification logging on or off for one device. initParams looks up the
 * locally stored CozyRecord for the device id and passes it to the view. updateSettings sends the
 * switch state to the server through the model. initParams must run before updateSettings, because
 * updateSettings reads the device id from cozyRecord and writes the new value back into it. On
 * success the record's settings are changed and saved locally; on failure the view shows the error
 * message. onDestroy drops the error handler and application references.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CozyNotificationSettingPresenter extends BasePresenter<CozyNotificationSettingContract.Model, CozyNotificationSettingContract.View> {

    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    @Inject
    public CozyNotificationSettingPresenter(CozyNotificationSettingContract.Model model, CozyNotificationSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public CozyRecord cozyRecord;
    public long deviceId;

    /**
     * Stores the id and looks up the record in local storage; a missing record asks the view to
     * close itself.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        cozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (cozyRecord == null) {
            mRootView.killMyself();
        }

        mRootView.setupView(cozyRecord);
    }

    public void updateSettings(boolean isChecked) {
        // The server gets the flag as a number: checked becomes 1 and unchecked 0, and the same
        // value is later written into the local settings.
        final int value = isChecked ? 1 : 0;
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(cozyRecord.getDeviceId()));
        // The kv value is a JSON object built by string concatenation, so checked gives
        // {"setting.logNotify": 1}.
        map.put("kv", "{\"setting.logNotify\": " + value + "}");
        // The network call runs on the io scheduler and results arrive on the main thread.
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls
        // updateSettings. hideLoading runs after success and after error alike.
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // The null check covers a view that has been released before the request ends.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // The local record changes only after the server reports success, so a
                        // failed request leaves the stored value as it was.
                        cozyRecord.getSettings().setLogNotify(value);
                        cozyRecord.save();
                    }
                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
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
