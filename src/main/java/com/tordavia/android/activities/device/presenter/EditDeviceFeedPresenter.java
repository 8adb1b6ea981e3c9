/*
 * Holds the model, view, error handler and Application for the edit-device-feed screen and issues
 * no requests of its own. onDestroy runs the base cleanup and then drops the handler and
 * Application references.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.EditDeviceFeedContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditDeviceFeedPresenter extends BasePresenter<EditDeviceFeedContract.Model, EditDeviceFeedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public EditDeviceFeedPresenter(EditDeviceFeedContract.Model model, EditDeviceFeedContract.View rootView
            , RxErrorHandler handler, Application application ) {
        super(model, rootView );
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Base cleanup runs before the two references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
