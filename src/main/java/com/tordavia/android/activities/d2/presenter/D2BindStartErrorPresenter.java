/*
 * Holds the injected error handler and application for the bind start-error screen's presenter and
 * runs a short countdown that pushes a number to the view each second.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindStartErrorContract;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindStartErrorPresenter extends BasePresenter<D2BindStartErrorContract.Model, D2BindStartErrorContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindStartErrorPresenter(D2BindStartErrorContract.Model model, D2BindStartErrorContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Emits 0 to 5, the first at once and then one per second, and maps each to 5 minus the tick,
     * so the view receives 5, 4, 3, 2, 1, 0 on the main thread. No Disposable is kept, so any stop
     * before the sixth value relies on the composed RxUtils.bindToLifecycle(mRootView); mRootView
     * must be set when this is called.
     */
    public void startClock() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(6)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(aLong -> mRootView.refreshNextTextView((int) (5 - aLong)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
