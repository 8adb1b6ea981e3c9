/*
 * Presenter for the screen that edits a T4 device's light range, a minimum and maximum pair kept
 * in the locally stored record's settings. initParams loads the record by device id, then either
 * closes the view when there is no record or fills it with the first two range entries. It must
 * therefore run before changeLightRange, which reads t4Record. changeLightRange updates the
 * in-memory record and sends the range to the server. Only on a "success" answer does it save the
 * record, post a T4UpdateSettingEvent and close the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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
public class T4SettingLightRangePresenter extends BasePresenter<T4SettingLightRangeContract.Model, T4SettingLightRangeContract.View> {
    public T4Record t4Record;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4SettingLightRangePresenter(T4SettingLightRangeContract.Model model, T4SettingLightRangeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId){
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null){
            mRootView.killMyself();
            return;
        }
        // This assumes the stored range list has at least two entries: index 0 is shown as the
        // minimum and index 1 as the maximum.
        mRootView.setupView(t4Record.getSettings().getLightRange().get(0),t4Record.getSettings().getLightRange().get(1));
    }

    public void changeLightRange(int min,int max){
        List<Integer> lightRange = new ArrayList<>();
        lightRange.add(min);
        lightRange.add(max);
        // The record is changed before the request, so after an error or a non-"success" reply the
        // in-memory record holds the new range without save() having been called.
        t4Record.getSettings().setLightRange(lightRange);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", String.valueOf(t4Record.getDeviceId()));
        // Locale.ROOT keeps %d as plain ASCII digits whatever the device locale. For example, min
        // 10 and max 90 give {"lightRange": [10,90]}.
        parameters.put("kv", String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}",min,max));
        mModel.updateDevice(parameters)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        // Any other body is shown as a message, and the screen stays open for
                        // another try.
                        if ("success".equals(response)){
                            t4Record.save();
                            EventBus.getDefault().post(new T4UpdateSettingEvent());
                            mRootView.killMyself();
                        }else {
                            mRootView.showMessage(response);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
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
