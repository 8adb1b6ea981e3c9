/*
 * Saves the light hours of one AQH1 on the server and then in its local record. initParams must
 * run first: it stores the device id and type and loads the record, which stays null when none
 * exists for the id. Both public setters go through send, which posts the range as JSON text in a
 * kv field with the id. On success it saves the record, posts an Aqh1AiSettingEvent on the default
 * EventBus and calls the view's onNext; an error only shows the server message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1LightTimeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1AiSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Light hours of one AQH1, as open and close minutes of the day. In the setup flow a saved range
 * moves on to the next step; when editing, it closes the screen.
 */
@ActivityScope
public class Aqh1LightTimeSettingPresenter extends BasePresenter<Aqh1LightTimeSettingContract.Model, Aqh1LightTimeSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public int deviceType;
    /**
     * Null when no local record exists for the id; a successful send then still reaches the server
     * and the view but stores nothing locally.
     */
    public Aqh1Record aqh1Record;

    @Inject
    public Aqh1LightTimeSettingPresenter(Aqh1LightTimeSettingContract.Model model, Aqh1LightTimeSettingContract.View rootView,
                                         RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
    }

    /**
     * First setting, during setup.
     */
    public void setLightTime(int openTime, int closeTime) {
        send(openTime, closeTime, true);
    }

    /**
     * A change from the settings.
     */
    public void updateLightTime(int openTime, int closeTime) {
        send(openTime, closeTime, false);
    }

    /**
     * Sends e.g. {"lightRange": [480, 1200]}; the range is stored only after the server accepts it.
     */
    private void send(int openTime, int closeTime, final boolean isFirstSet) {
        // Kept final because the success callback stores this same list in the record.
        final List<Integer> range = new ArrayList<>();
        range.add(openTime);
        range.add(closeTime);
        Map<String, String> map = new HashMap<>();
        // List.toString gives "[420, 1110]", so openTime 420 and closeTime 1110 yield the kv
        // {"lightRange": [420, 1110]}, which is 07:00 to 18:30 in minutes of the day.
        map.put("kv", "{\"lightRange\": " + range + "}");
        // deviceId is 0 until initParams runs.
        map.put("id", String.valueOf(deviceId));
        // Runs on the io scheduler and answers on the main thread; it is not bound to the view
        // lifecycle, hence the null checks on mRootView in both callbacks.
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (aqh1Record != null) {
                            aqh1Record.getSettings().setLightRange(range);
                            aqh1Record.save();
                            EventBus.getDefault().post(new Aqh1AiSettingEvent(aqh1Record));
                        }
                        // The view's onNext advances the first setup and goes back from an edit.
                        if (mRootView != null) {
                            mRootView.onNext();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record is left unchanged and the screen does not advance.
                        if (mRootView != null) {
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
