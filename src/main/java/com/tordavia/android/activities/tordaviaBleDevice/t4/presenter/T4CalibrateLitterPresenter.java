/*
 * Activity-scoped presenter that hands its model and view to BasePresenter and keeps the injected
 * RxErrorHandler and Application in public fields for the screen's lifetime.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4CalibrateLitterPresenter extends BasePresenter<T4CalibrateLitterContract.Model,T4CalibrateLitterContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4CalibrateLitterPresenter(T4CalibrateLitterContract.Model model, T4CalibrateLitterContract.View rootView,RxErrorHandler handler,Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the fields are cleared, so after onDestroy both fields are null
        // and any later reader must check for that.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
