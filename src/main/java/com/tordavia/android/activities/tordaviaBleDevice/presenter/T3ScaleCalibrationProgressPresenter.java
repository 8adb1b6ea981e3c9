/*
 * Runs the calibration progress screen with two RxJava timers that initParams starts together. A
 * one-second ticker moves a percentage bar from 0 toward 100 over about 140 seconds. A ten-second
 * poll asks the server for the calibration result at most time times. The two timers share
 * progress and both Disposable fields, so whichever side reaches a final result can stop both. A
 * status of 1 sets the bar to 100 and reports success. A status of -1, or no success by the last
 * poll, leaves the bar at 99 and reports failure.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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
public class T3ScaleCalibrationProgressPresenter extends BasePresenter<T3ScaleCalibrationProgressContract.Model, T3ScaleCalibrationProgressContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long mDeviceId;
    /**
     * Start time sent with every result query as startTime; it is set once in initParams.
     */
    public long timeMillis;
    /**
     * Handle of the result poll. It is stored in onSubscribe so the tick handler and the result
     * callbacks can stop it.
     */
    public Disposable disposable;
    /**
     * Milliseconds between result polls. With time at 15 and the first poll at 0 ms, polls go out
     * at 0, 10, and so on up to 140 seconds.
     */
    public final int INTERVAL = 10000;
    // maximum number of result polls
    public int time = 15;
    /**
     * Counts poll ticks. It equals time on the last poll and time + 1 on the tick that stops
     * polling.
     */
    public int timeCount = 0;
    public float progress = 0;
    /**
     * Handle of the one-second ticker, kept so a final result can stop it early.
     */
    public Disposable progressDisposable;
    public final int TOTAL_TIME = 140000; //140s

    @Inject
    public T3ScaleCalibrationProgressPresenter(T3ScaleCalibrationProgressContract.Model model, T3ScaleCalibrationProgressContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Both fields are set before the timers start because the first poll fires with no delay and
     * reads them.
     */
    public void initParams(long deviceId, long timeMillis){
        this.mDeviceId = deviceId;
        this.timeMillis = timeMillis;
        pollingGetResult();
        pollingUpdateProgress();
    }

    private void pollingUpdateProgress(){
        progress = 0;
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        progressDisposable = d;
                    }

                    // Each tick adds 100/140, about 0.714, so 140 ticks bring the bar to about
                    // 100. The check runs before the add, so the ticker stops itself on the first
                    // tick after progress passes 100.
                    @Override public void onNext(Long value) {
                        if (progress > 100) {
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            return;
                        }
                        progress += (100 / 140f);
                        if (mRootView != null) {
                            mRootView.updateProgress(Math.round(progress));
                        }
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {
                    }
                });
    }

    private void pollingGetResult() {
        timeCount = 0;
        // Any earlier poll is stopped first, so a repeated call never leaves two polls sharing
        // timeCount.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        Observable.interval(0, INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    // The first tick comes at 0 ms with timeCount 1. With time at 15, ticks 1 to
                    // 15 query the server, and tick 16 stops the poll without querying.
                    @Override public void onNext(Long value) {
                        timeCount++;
                        if (timeCount > time) {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            return;
                        }
                        getScalesCalibrationResult(timeCount);
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {
                    }
                });
    }

    /**
     * timeCount is captured per request, so each reply knows whether it answered the last poll
     * even if it arrives late.
     */
    private void getScalesCalibrationResult(final int timeCount) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("startTime", String.valueOf(timeMillis));
        mModel.getCorrectResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer status) {
                        // Success ends both timers at once and shows 100 before telling the view.
                        if (1 == status) {
                            progress = 100;
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            if (mRootView != null) {
                                mRootView.updateProgress(Math.round(progress));
                                mRootView.calibrationSuccess();
                            }
                        }
                        else if (timeCount == time || -1 == status) {
                            progress = 99;
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            if (mRootView != null) {
                                mRootView.updateProgress(Math.round(progress));
                                mRootView.calibrationFail();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed request ends the run only when it was the last poll. The ticker
                        // is stopped here, and the poll timer stops itself on its next tick
                        // because timeCount then exceeds time.
                        if (timeCount == time) {
                            progress = 99;
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                                progressDisposable = null;
                            }
                            if (mRootView != null) {
                                mRootView.updateProgress(Math.round(progress));
                                mRootView.calibrationFail();
                            }
                        }
                        // Every failed request is logged, both to the debug log and through
                        // LogcatStorageHelper.
                        TordaviaLog.d("getCorrectResult:" + error.getMsg());
                        LogcatStorageHelper.addLog("getCorrectResult:" + error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing both timers stops further ticks and polls after destruction.
        super.onDestroy();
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
