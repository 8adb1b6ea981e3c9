/*
 * Drives one scale calibration run for a device. initParams looks up the device record, and
 * startCorrect asks the server to begin. On success it starts two main-thread timers: a one-second
 * timer that advances a display progress value on its own, and a ten-second timer that asks the
 * server for the result and settles the run as success or failure. The timers share the progress
 * value and the two Disposable handles, and every path that ends a run disposes both. initParams
 * must run first, because every request sends mDeviceId; each poll also sends the start time
 * parsed from startCorrect's reply.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ScalesCalibrationPresenter extends BasePresenter<ScalesCalibrationContract.Model, ScalesCalibrationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Record looked up for mDeviceId. It is null only when initParams found none, and in that case
     * the screen is asked to close.
     */
    public T3Record t3Record;
    public long mDeviceId;
    /**
     * Handle to the result-polling timer. It is set to null right after disposal, so a non-null,
     * undisposed value means polling is live.
     */
    public Disposable disposable;
    /**
     * Handle to the one-second progress timer, kept the same way as disposable.
     */
    public Disposable progressDisposable;
    /**
     * Milliseconds between result polls. With time at 15, requests go out at 0, 10, … 140 seconds,
     * and the tick at 150 seconds only stops the timer.
     */
    public final int INTERVAL = 10000;
    public final int TOTAL_TIME = 140000;
    public int time = 15;//轮询校准结果的次数
    public int timeCount = 0;//轮询计数
    public float progress = 0;//进度值
    /**
     * Start time taken from the start reply and sent as startTime on every poll. If the reply is
     * not a number, it keeps its previous value (0 at first).
     */
    public long timeMillis;

    @Inject
    public ScalesCalibrationPresenter(ScalesCalibrationContract.Model model, ScalesCalibrationContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * When no record exists, the view is told to close and setupView is skipped.
     */
    public void initParams(long deviceId){
        this.mDeviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null){
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t3Record);
    }

    public void startCorrect(){
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        // Bound to the view's lifecycle. Loading shows from subscription until the request ends,
        // whichever way it ends.
        mModel.startCorrect(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "start");
                        //T3状态广播
                        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        // LocalBroadcastManager delivers only inside this app's process, so only
                        // in-app receivers get the device id.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
                        localBroadcastManager.sendBroadcast(intent);
                        if (mRootView != null) {
                            mRootView.controlDeviceSuccess();
                        }
                        // A reply that does not parse as a long is logged, and polling still
                        // starts with the old timeMillis.
                        try {
                            timeMillis = Long.valueOf(s);
                        }catch (Exception e){
                            TordaviaLog.d(e.getMessage());
                        }
                        // Both timers start only after a successful start reply; the error path
                        // just shows a toast.
                        pollingGetResult();
                        pollingUpdateProgress();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    public final void pollingUpdateProgress(){
        // Each run restarts the bar at 0 before ticks begin at once, then one per second.
        progress = 0;
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        // The check runs before the step, so the tick after progress first passes
                        // 100 disposes the timer instead of reporting.
                        if(progress > 100){
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            return;
                        }
                        // 0.71428573 is about 100/140, so progress passes 100 after roughly 140
                        // one-second ticks, in line with TOTAL_TIME of 140000 ms.
                        progress += 0.71428573f;
                        if (mRootView != null){
                            mRootView.updateProgress(progress);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void pollingGetResult(){
        // Disposing any earlier poller first means a second call replaces the running poller
        // rather than adding another.
        timeCount = 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        Observable.interval(0, INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        // The count goes up before the check, so ticks 1 to 15 each send one
                        // request and tick 16 only stops the timer.
                        timeCount ++;
                        if(timeCount > time){
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            return;
                        }
                        getScalesCalibrationResult(timeCount);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * timeCount is the tick number passed in when the request was sent, not the live field, so a
     * late reply is judged against its own tick.
     */
    public final void getScalesCalibrationResult(int timeCount){
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(mDeviceId));
        param.put("startTime",String.valueOf(timeMillis));
        mModel.getCorrectResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer result) {
                        // A result of 1 ends the run as success: progress jumps to 100 and both
                        // timers stop.
                        if (1 == result){
                            progress = 100;
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (mRootView != null){
                                mRootView.updateProgress(progress);
                                mRootView.calibrationSuccess();
                            }
                        }else if(timeCount == time || -1 == result){
                            progress = 99;
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (mRootView != null){
                                mRootView.updateProgress(progress);
                                mRootView.calibrationFail();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed request ends the run only if it was the last one; earlier
                        // failures are only logged. The result timer is left alone here because
                        // its next tick stops it.
                        if(timeCount == time){
                            progress = 99;
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (mRootView != null){
                                mRootView.updateProgress(progress);
                                mRootView.calibrationFail();
                            }
                        }
                        TordaviaLog.d("getCorrectResult:" + error.getMsg());
                        LogcatStorageHelper.addLog("getCorrectResult:" + error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping both timers keeps any further tick from touching the view after teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
