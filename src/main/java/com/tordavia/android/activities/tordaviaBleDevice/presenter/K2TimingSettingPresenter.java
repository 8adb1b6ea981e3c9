/*
 * Loads and saves one device's timing entries through the model and passes each result to the
 * view. initParams must run first, because it stores the deviceId that every request sends and
 * then starts the first load. Requests run on the io scheduler and deliver on the Android main
 * thread. Failures reach the view only as a message. A failed save reloads the list, so the view
 * shows the server's state again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 定时设置
 */
@ActivityScope
public class K2TimingSettingPresenter extends BasePresenter<K2TimingSettingContract.Model, K2TimingSettingContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams. Until then it stays 0, and requests send "0".
     */
    public long deviceId;

    @Inject
    public K2TimingSettingPresenter(K2TimingSettingContract.Model model, K2TimingSettingContract.View rootView,
                                     RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Stores the id before loading, so the load below already sends it.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        getFixTimeSetting();
    }

    /**
     * Fetches the entries for deviceId and hands the whole list to the view. On error, only the
     * message text is shown.
     */
    public void getFixTimeSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getFixTimeSetting(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<K2TimingResult>>(mErrorHandler) {
            @Override
            public void onSuccess(List<K2TimingResult> data) {
                // Skips the update when the view reference is null by the time the response
                // arrives.
                if (mRootView != null) {
                    mRootView.getFixTimeSettingSuccess(data);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }

    /**
     * Sends the entry's id, mode and repeats with the current deviceId, plus enable as "1" for
     * true or "0" for false. Other fields of timingResult are not sent, and a success changes
     * nothing locally.
     */
    public void saveTimer(K2TimingResult timingResult, boolean enable) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(timingResult.getId()));
        map.put("deviceId", String.valueOf(deviceId));
        map.put("mode", String.valueOf(timingResult.getMode()));
        map.put("repeats", String.valueOf(timingResult.getRepeats()));
        map.put("enable", enable ? "1" : "0");
        mModel.saveFixTimeSetting(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
                // Reloads after a failure, so the view's list matches the server again.
                getFixTimeSetting();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler and Application references after the base teardown has run.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
