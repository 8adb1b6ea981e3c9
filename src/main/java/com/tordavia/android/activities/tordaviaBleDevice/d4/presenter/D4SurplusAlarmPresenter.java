/*
 * Drives a screen that turns one food-warning setting on or off for a stored D4 record. initParams
 * looks up the record by device id and either closes the view or hands the record to it, and
 * onResume reloads and re-renders it. updateFoodWarn sends the new value to the model. Only after
 * the request succeeds does it change the local record, save it and broadcast a
 * D4UpdateSettingEvent. initParams must run first, because updateFoodWarn reads the d4Record field
 * that it fills.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4SurplusAlarmPresenter extends BasePresenter<D4SurplusAlarmContract.Model, D4SurplusAlarmContract.View> {

    /**
     * Both injected references are cleared in onDestroy, so they are only usable while the
     * presenter is alive.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Kept so that onResume can repeat the lookup done in initParams.
     */
    public long deviceId;
    public D4Record d4Record;

    @Inject
    public D4SurplusAlarmPresenter(D4SurplusAlarmContract.Model model, D4SurplusAlarmContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * When no record exists for the id, the view is closed and setupViews is skipped, so d4Record
     * stays null.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;

        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if(d4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4Record);
    }

    public void onResume(){
        // Re-reads the record on every resume, so the view shows the stored state rather than the
        // copy held since initParams.
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);

        mRootView.setupViews(d4Record);
    }

    public void updateFoodWarn(boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // The value is a small JSON object built by hand; for example, isChecked true gives
        // {"foodWarn": 1}.
        params.put("kv", "{\"foodWarn\": " + (isChecked ? "1" : "0") + "}");
        // The id comes from the loaded record, not from the deviceId field.
        params.put("id", String.valueOf(d4Record.getDeviceId()));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if(mRootView != null){
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The local record changes only once the server accepts the update, and it
                        // is saved before the event is posted so that listeners read the new
                        // value.
                        d4Record.getSettings().setFoodWarn(isChecked ? 1 : 0);
                        d4Record.save();
                        EventBus.getDefault().post(new D4UpdateSettingEvent());

                        if(mRootView != null){
                            mRootView.setupViews(d4Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());

                            mRootView.setupViews(d4Record);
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
