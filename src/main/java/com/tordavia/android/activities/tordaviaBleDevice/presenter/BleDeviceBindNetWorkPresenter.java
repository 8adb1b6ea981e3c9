/*
 * Runs a five-step countdown that keeps the view's next button disabled, with the prompt text
 * followed by the seconds left. When the count runs out it enables the button with the bare
 * prompt. startCountDown() subscribes to a one-second interval whose ticks are handled on the main
 * thread. The subscription is kept in mDisposable so that both the tick handler and onDestroy()
 * can stop it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindNetWorkPresenter extends BasePresenter<BleDeviceBindNetWorkContract.Model, BleDeviceBindNetWorkContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set in onSubscribe, which runs before the first onNext, so the dispose call when count
     * reaches 0 has a subscription to act on.
     */
    public Disposable mDisposable;
    public int count;

    @Inject
    public BleDeviceBindNetWorkPresenter(BleDeviceBindNetWorkContract.Model model, BleDeviceBindNetWorkContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void startCountDown() {
        count = 5;
        // Because the initial delay is 0, the first tick is immediate. Ticks at 0, 1, 2, 3 and 4
        // seconds show 5, 4, 3, 2 and 1 with the button disabled, and the tick at about 5 seconds
        // finds count 0 and enables the button.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // The tick value aLong is ignored; only the count field decides the state,
                        // and startCountDown() resets it to 5 each time it runs.
                        if(count == 0) {
                            mDisposable.dispose();
                            mRootView.refreshButtonState(true, mApplication.getString(R.string.Feeder_bind_start_next_prompt));
                        } else {
                            mRootView.refreshButtonState(false, mApplication.getString(R.string.Feeder_bind_start_next_prompt) + "  " + count);
                            count--;
                        }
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
        // Disposing stops further ticks from reaching the view after teardown; the isDisposed
        // check skips this when the countdown has already finished and disposed itself.
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
