/*
 * Presenter for the K2 repeat-setting screen. It adds no behaviour of its own: it only keeps the
 * error handler and Application passed in at injection, and releases them in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2SettingRepeatPresenter extends BasePresenter<K2SettingRepeatContract.Model, K2SettingRepeatContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public K2SettingRepeatPresenter(K2SettingRepeatContract.Model model, K2SettingRepeatContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, while both fields are still set.
        super.onDestroy();
        // Clearing these references after destroy stops the presenter from holding the Application
        // or the handler once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
