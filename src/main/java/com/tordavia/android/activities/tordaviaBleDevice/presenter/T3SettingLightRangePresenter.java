/*
 * Lets the user change a device's light range, a min and max pair kept in the settings of the
 * device's T3Record. initParams looks up the record and either closes the view when none exists or
 * fills the view with the stored pair. changeLightRange writes the new pair into the record and
 * sends it to the server. On a "success" reply it saves the record, posts a T3UpdateSettingEvent
 * on EventBus and closes the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T3SettingLightRangePresenter extends BasePresenter<T3SettingLightRangeContract.Model, T3SettingLightRangeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public T3Record t3Record;

    @Inject
    public T3SettingLightRangePresenter(T3SettingLightRangeContract.Model model, T3SettingLightRangeContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * The stored range list must hold at least two entries: the min is read from index 0 and the
     * max from index 1.
     */
    public void initParams(long deviceId){
        this.t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if (t3Record == null) {
            // With no record the screen closes and t3Record stays null, so changeLightRange must
            // not be called afterwards.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t3Record.getSettings().getLightRange().get(0), t3Record.getSettings().getLightRange().get(1));
    }

    /**
     * The in-memory record takes the new range before the request is sent. save() runs only after
     * a "success" reply, so any other reply or error leaves the change unsaved.
     */
    public void changeLightRange(int min, int max){
        List<Integer> newRange = new ArrayList<>();
        newRange.add(min);
        newRange.add(max);
        t3Record.getSettings().setLightRange(newRange);
        Map<String,String> params=new HashMap<String,String>();
        params.put("id",String.valueOf(t3Record.getDeviceId()));
        // Locale.ROOT keeps plain ASCII digits. For example, min 10 and max 80 give {"lightRange":
        // [10,80]}.
        params.put("kv",String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}", min, max));
        mModel.updateDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()-> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String value) {
                        // Any reply other than the exact string success is shown to the user as a
                        // message, and the screen stays open.
                        if ("success".equals(value)){
                            t3Record.save();
                            EventBus.getDefault().post(new T3UpdateSettingEvent());
                            mRootView.killMyself();
                        }else {
                            mRootView.showMessage(value);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Request errors show the server message and keep the screen open.
                        mRootView.showMessage(error.getMsg());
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
