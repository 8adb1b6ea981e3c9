/*
 * Runs the do-not-disturb settings screen for one device. initParams loads the cached T3Record,
 * closes the screen if there is none, and otherwise shows it. updateSettings sends a list of
 * ranges under the caller's key as JSON, with disturbConfig set to 2. On success, for the
 * "distrubMultiRange" key, it stores the ranges in the record, saves it and redraws. On failure
 * the view is redrawn from the record, which still holds the last saved values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
public class T3DoNotDisturbSettingPresenter extends BasePresenter<T3DoNotDisturbSettingContract.Model, T3DoNotDisturbSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * Filled by initParams and read by both callbacks of updateSettings, so initParams must have
     * found a record first.
     */
    public T3Record t3Record;

    @Inject
    public T3DoNotDisturbSettingPresenter(T3DoNotDisturbSettingContract.Model model, T3DoNotDisturbSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(this.deviceId);
        if (t3Record == null) {
            // The screen closes and the method returns, so setupView never receives a null record.
            mRootView.killMyself();
            return;
        }

        mRootView.setupView(t3Record);
    }

    public void updateSettings(String key, List<List<Integer>> value) {
        Map<String, String> params = new HashMap<>();
        // List.toString gives JSON-style arrays; for example, key "distrubMultiRange" with
        // [[22,7]] gives {"distrubMultiRange": [[22, 7]],"disturbConfig":2}.
        String kv = "{\"" + key + "\": " + value.toString() + ",\"disturbConfig\":2}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            // Only this key changes the record; any other key just redraws and
                            // posts the event.
                            case "distrubMultiRange":
                                t3Record.getSettings().setDistrubMultiRange(value);
                                t3Record.save();
                                break;
                        }

                        // The update event is posted only while a view is attached.
                        if (mRootView != null) {
                            mRootView.setupView(t3Record);
                            EventBus.getDefault().post(new T3UpdateSettingEvent());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawing from the unchanged record brings the screen back in line
                            // with the stored ranges before the error is shown.
                            mRootView.setupView(t3Record);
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
