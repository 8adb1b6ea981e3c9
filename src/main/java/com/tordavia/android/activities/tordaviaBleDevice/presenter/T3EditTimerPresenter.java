/*
 * Drives the screen that adds, edits or deletes one scheduled timer of a T3 device. initParams
 * must run first. It loads the device's stored record and closes the screen if there is none;
 * otherwise it builds the weekday label map and hands both to the view. saveTimer and deleteTimer
 * send the timer fields with the stored deviceId through the model on an IO thread, then handle
 * the reply on the main thread. On success each closes the screen and posts a refresh event
 * carrying isClean; on failure the server message is shown and the screen stays open.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T3EditTimerPresenter extends BasePresenter<T3EditTimerContract.Model, T3EditTimerContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Weekday labels keyed by the strings "1" to "7", Sunday first, so "1" maps to Sunday and "7"
     * to Saturday; filled by initParams and handed to the view's menu.
     */
    public Map<String, String> date = new HashMap<>();
    public long deviceId;
    /**
     * Flag given by the caller and carried unchanged into every refresh event this presenter
     * posts.
     */
    public boolean isClean;
    /**
     * Set by initParams; saveTimer and deleteTimer do not read it, they only use deviceId.
     */
    public T3Record t3Record;


    @Inject
    public T3EditTimerPresenter(T3EditTimerContract.Model model, T3EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    public void initParams(long deviceId, boolean isClean) {
        this.deviceId = deviceId;
        this.isClean = isClean;
        // A null record means there is nothing to edit, so the screen is closed and the rest of
        // the setup is skipped.
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if (t3Record == null) {
            mRootView.killMyself();
            return;
        }
        String prefix = "";
        Locale locale = mApplication.getResources().getConfiguration().locale;
        // Only a device region of CN gets the week-unit string in front of each day name; every
        // other country gets the bare day names.
        if(locale.getCountry().equals("CN")) {
            prefix = mApplication.getResources().getString(R.string.Unit_week);
        }

        date.put("1", prefix + mApplication.getString(R.string.Week_sunday));
        date.put("2", prefix + mApplication.getString(R.string.Week_monday));
        date.put("3", prefix + mApplication.getString(R.string.Week_tuesday));
        date.put("4", prefix + mApplication.getString(R.string.Week_wednesday));
        date.put("5", prefix + mApplication.getString(R.string.Week_thursday));
        date.put("6", prefix + mApplication.getString(R.string.Week_friday));
        date.put("7", prefix + mApplication.getString(R.string.Week_saturday));
        mRootView.initMenu(date);
        mRootView.setupView(t3Record);
    }

    public void saveTimer(final T3TimingResult timingResult) {

        Map<String, String> params = new HashMap<>();
        // The id is sent only when the timer already has one; the same test marks the outcome as
        // an edit rather than an add below.
        if (timingResult.getId() != null) {
            params.put("id", String.valueOf(timingResult.getId()));
        }
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(timingResult.getType()));
        params.put("time", String.valueOf(timingResult.getTime()));
        params.put("repeats", String.valueOf(timingResult.getRepeats()));

        // The request runs on an IO thread and is tied to the view's lifecycle; its result comes
        // back on the main thread so the callbacks may touch the view.
        mModel.saveT3FixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is asynchronous, so the view reference is checked before the
                        // screen is closed.
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }

                        // Posted whether or not the view was still there, so listeners reload the
                        // timer settings and get isClean back unchanged.
                        EventBus.getDefault().post(new RefreshT3SmartSettingEvent(isClean));
                        Map<String, String> countParams = new HashMap<>();
                        // An existing id labels the action "edit", a missing one "add".
                        countParams.put("action", timingResult.getId() != null ? "edit" : "add");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void deleteTimer(final T3TimingResult timingResult) {
        Map<String, String> params = new HashMap<>();
        // Delete expects a timer that already has an id; the stored deviceId is sent alongside it.
        params.put("id", String.valueOf(timingResult.getId()));
        params.put("deviceId", String.valueOf(deviceId));

        mModel.deleteT3FixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }

                        EventBus.getDefault().post(new RefreshT3SmartSettingEvent(isClean));
                        Map<String, String> countParams = new HashMap<>();
                        countParams.put("action", "remove");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup, the handler and application references are dropped so the
        // presenter no longer holds them.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
