/*
 * Activity-scoped presenter that passes the model and view to BasePresenter and holds the injected
 * error handler and Application until the screen is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterOneContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4CalibrateLitterOnePresenter extends BasePresenter<T4CalibrateLitterOneContract.Model,T4CalibrateLitterOneContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4CalibrateLitterOnePresenter(T4CalibrateLitterOneContract.Model model, T4CalibrateLitterOneContract.View rootView,RxErrorHandler handler,Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, both references are set to null, so the presenter stops holding
        // the Application once the screen ends and later readers must expect null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
