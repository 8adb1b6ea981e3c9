/*
 * Drives a screen that toggles the foodWarn setting of a D4sh device record. initParams must run
 * first: it stores the device id and type code and loads the record through D4shUtils, closing the
 * view when none exists. onResume reloads the record with the same two values and renders it
 * again. updateFoodWarn sends the new flag to the server. Only on success does it write the flag
 * into the local record, save it and post D4shUpdateSettingEvent, so the local copy follows what
 * the server accepted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shSurplusAlarmPresenter extends BasePresenter<D4shSurplusAlarmContract.Model, D4shSurplusAlarmContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Local copy rendered by the view; replaced on each initParams and onResume call and changed
     * in place after a successful update.
     */
    public D4shRecord d4shRecord;
    public long deviceId;
    /**
     * Chooses the request: 0 sends through updateSettings, any other value through
     * updateD4hSettings.
     */
    public int typeCode;

    @Inject
    public D4shSurplusAlarmPresenter(D4shSurplusAlarmContract.Model model, D4shSurplusAlarmContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int type) {
        this.deviceId = deviceId;
        this.typeCode = type;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, type);
        // A missing record closes the view instead of rendering it.
        if (d4shRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupViews(d4shRecord);
        }
    }

    public void onResume() {
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        mRootView.setupViews(d4shRecord);
    }

    public void updateFoodWarn(final boolean isChecked) {
        Map<String, String> maps = new HashMap<>();
        // With isChecked true the kv value is {"foodWarn": 1}; false gives {"foodWarn": 0}.
        String kv = "{\"foodWarn\": " + (isChecked ? 1 : 0) + "}";
        maps.put("kv", kv);
        maps.put("id", String.valueOf(d4shRecord.getDeviceId()));
        Observable<HttpResult<String>> mObservable = this.typeCode == 0 ? this.mModel.updateSettings(maps) : this.mModel.updateD4hSettings(maps);
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that subscribes
        // rather than on an io thread; everything after observeOn runs on the main thread.
        mObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()->{
                    // Runs after either success or error, so the loading indicator is hidden in
                    // both cases; the null check lets this run after the view reference has been
                    // cleared.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        d4shRecord.getSettings().setFoodWarn(isChecked ? 1 : 0);
                        d4shRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Rendering the unchanged record puts the view back to the stored
                            // value after a failed request.
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
