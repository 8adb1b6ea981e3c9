/*
 * Runs a five-second countdown that keeps the view's button disabled, then enables it with the
 * prompt text. The interval's Disposable is kept in mDisposable, so the tick handler can stop it
 * at zero and onDestroy can stop it if the screen closes first. The error handler, Application and
 * AppManager are set by field injection after construction, so they are still null inside the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class NoBleBindDevicePresenter extends BasePresenter<NoBleBindDeviceContract.Model, NoBleBindDeviceContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Seconds left to show. It goes from 5 down to 0 across the ticks.
     */
    public int count;
    public Disposable mDisposable;

    @Inject
    public NoBleBindDevicePresenter(NoBleBindDeviceContract.Model model, NoBleBindDeviceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 倒计时5s, 结束后启用按钮
     */
    public void startCountDown() {
        count = 5;
        // The first tick comes at once, then one per second. The first five ticks show 5, 4, 3, 2
        // and 1. The sixth tick, about five seconds in, finds 0, stops the timer and enables the
        // button with no number.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Saved here so that onNext and onDestroy can dispose this same
                        // subscription.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (count == 0) {
                            // Disposed before the view update, so no further tick runs.
                            mDisposable.dispose();
                            mRootView.refreshButtonState(true, mApplication.getString(R.string.Feeder_bind_start_next_prompt));
                            return;
                        }
                        mRootView.refreshButtonState(false, mApplication.getString(R.string.Feeder_bind_start_next_prompt) + "  " + count);
                        count--;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁后停止倒计时
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // These fields are cleared only after the timer is stopped, because onNext reads
        // mApplication.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
