/*
 * Presenter for the deodorization tag setting screen. It makes no requests and only keeps the
 * error handler and Application that it receives through injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeodorizationTagSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4DeodorizationTagSettingPresenter extends BasePresenter<T4DeodorizationTagSettingContract.Model, T4DeodorizationTagSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4DeodorizationTagSettingPresenter(T4DeodorizationTagSettingContract.Model model, T4DeodorizationTagSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }



    /**
     * Calls super first, then drops the handler and Application references so they are not held
     * after the screen ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
