/*
 * Drives the timed-deodorization settings screen for one T4 device. It works like the cleaning
 * presenter but handles the fixedTimeRefresh switch and timing entries of type 1. initParams loads
 * the cached T4Record and must run before either request, because both read deviceId and the
 * update callback writes t4Record. After the server accepts a toggle, the record is saved, the
 * view redrawn, and other parts of the app told through an EventBus event and a local broadcast
 * carrying the device id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T4RegularDeodorizationPresenter
        extends BasePresenter<T4RegularDeodorizationContract.Model, T4RegularDeodorizationContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Null until initParams finds a record. The update callback reads and writes it.
     */
    public T4Record t4Record;
    public long deviceId;

    @Inject
    public T4RegularDeodorizationPresenter(T4RegularDeodorizationContract.Model model,
                                           T4RegularDeodorizationContract.View rootView,
                                           RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * 初始化view参数
     *
     * @param deviceId
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // If the record is missing, the view closes itself and setupView is not reached.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }


    /**
     * 更新设备设置
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> paramsMap = new HashMap<>();
        // Example: key fixedTimeRefresh with isChecked true gives kv {"fixedTimeRefresh": 1}. The
        // id entry carries deviceId as a decimal string.
        paramsMap.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        mModel.updateSettings(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        // Unlike the cleaning presenter, only the record update depends on the
                        // key. Saving, redrawing, the event and the broadcast below run on every
                        // successful response.
                        switch (key) {
                            case "fixedTimeRefresh":
                                t4Record.getSettings().setFixedTimeRefresh(isChecked ? 1 : 0);
                                break;
                            default:
                                break;
                        }
                        // Saved before setupView so the redraw reflects the stored value.
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.updateDeviceSettingsSuccess(isChecked);
                            mRootView.setupView(t4Record);
                        }
                        // The first event flag is false here, where the cleaning presenter passes
                        // true. The second flag is true in both.
                        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(false, true));
                        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        // Receivers registered with LocalBroadcastManager for
                        // BROADCAST_T4_STATE_MSG get the device id under the EXTRA_DEVICE_ID key.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // A failed update saves nothing and shows the server's message only if the
                        // view is still attached.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取定时除臭设置信息
     */
    public void getFixTimeSetting() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", String.valueOf(deviceId));
        mModel.getT4FixTimeSetting(paramsMap)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T4TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<T4TimingResult> timingResults) {
                        // Matching entries go into a fresh list, so the response list itself is
                        // left unchanged. An empty response gives an empty list to the view.
                        List<T4TimingResult> datas = new ArrayList<>();
                        for (T4TimingResult timingResult : timingResults) {
                            // type 1: timed deodorization
                            if (timingResult.getType() == 1) {
                                datas.add(timingResult);
                            }
                        }

                        if (mRootView != null) {
                            // Sorted in place by T4TimingResult's natural order just before
                            // delivery, and only when a view exists.
                            Collections.sort(datas);
                            mRootView.getFixTimeSettingSuccess(datas);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Base cleanup runs first. After that, the presenter no longer holds the error handler or
        // the application.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
