/*
 * Drives the T4 do-not-disturb screen. initParams loads the stored T4Record for the device and
 * either closes the view when none exists or hands the record to it. updateSettings sends a list
 * of ranges to the server; on success it copies them into the record, saves it, redraws the view
 * and posts a T4UpdateSettingEvent. On failure the view is redrawn from the unchanged record and
 * the error message is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T4DoNotDisturbSettingPresenter extends BasePresenter<T4DoNotDisturbSettingContract.Model, T4DoNotDisturbSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4DoNotDisturbSettingPresenter(T4DoNotDisturbSettingContract.Model model, T4DoNotDisturbSettingContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // With no stored record the screen is closed and setupView is skipped, so the view is
        // never handed null here.
        if (t4Record == null){
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t4Record);
    }

    /**
     * 更新设置
     */
    public void updateSettings(final String key, final List<List<Integer>> value) {
        Map<String, String> map = new HashMap<>();
        // List.toString produces JSON-shaped arrays, e.g. key distrubMultiRange with [[22, 7]]
        // gives {"distrubMultiRange": [[22, 7]],"disturbConfig":2}; an empty list gives [].
        // disturbConfig is always sent as 2.
        map.put("kv", "{\"" + key + "\": " + value.toString() + ",\"disturbConfig\":2}");
        map.put("id", String.valueOf(deviceId));
        // Work runs on the io scheduler, and both callbacks run on the main thread, where the view
        // is touched.
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key){
                            // Only this exact key spelling updates the stored record; any other
                            // key leaves the record as it was, though the view is still redrawn
                            // and the event still posted.
                            case "distrubMultiRange":
                                t4Record.getSettings().setDisturbMultiTime(value);
                                t4Record.save();
                                break;
                            default:
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
                        }
                        EventBus.getDefault().post(new T4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawing from the unchanged record puts the view back to the saved
                            // ranges before the error text is shown.
                            mRootView.setupView(t4Record);
                            mRootView.showMessage(error.getMsg());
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
