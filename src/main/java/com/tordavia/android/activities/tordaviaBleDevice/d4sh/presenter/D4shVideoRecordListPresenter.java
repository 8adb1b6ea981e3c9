/*
 * Presenter for the video record list, with one instance per fragment scope, tied to its model and
 * view through BasePresenter. The three public fields are set only after the constructor returns,
 * so they are still null inside the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordListContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class D4shVideoRecordListPresenter extends BasePresenter<D4shVideoRecordListContract.Model, D4shVideoRecordListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public D4shVideoRecordListPresenter(D4shVideoRecordListContract.Model model, D4shVideoRecordListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs the base cleanup first, then clears the three injected references. Any call that
     * reaches them after destruction sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
