/*
 * Presenter that keeps the Application as a BaseApplication and, on startClock, drives a six-step
 * countdown on its view.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScope
public class CozyBindStartErrorPresenter extends BasePresenter<CozyBindStartErrorContract.Model, CozyBindStartErrorContract.View> {

    public BaseApplication mApplication;

    @Inject
    public CozyBindStartErrorPresenter(CozyBindStartErrorContract.Model model, CozyBindStartErrorContract.View rootView,
                                       Application application) {
        super(model, rootView);
        // Throws ClassCastException if the injected Application is not a BaseApplication.
        this.mApplication = (BaseApplication) application;
    }

    /**
     * The first tick arrives with no delay, so the view gets 5 at once, then 4, 3, 2, 1 and 0 one
     * second apart. take(6) ends the stream after aLong = 5 shows 0. Ticks are moved to the main
     * thread before refreshNextTextView touches the view.
     */
    public void startClock() {
        // Counts down from 5 to 0, once a second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(6)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(aLong -> mRootView.refreshNextTextView((int) (5 - aLong)));
    }
}
