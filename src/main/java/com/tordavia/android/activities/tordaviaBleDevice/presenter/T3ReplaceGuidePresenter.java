/*
 * Presenter for the T3 replace-guide screen. The handler and application come from the
 * constructor, while a context and device id are supplied later through initParam; no request or
 * view call is made here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ReplaceGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T3ReplaceGuidePresenter extends BasePresenter<T3ReplaceGuideContract.Model, T3ReplaceGuideContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Context mContext;
    /**
     * The device the guide refers to; it is set only by initParam.
     */
    public long mDeviceId;

    @Inject
    public T3ReplaceGuidePresenter(T3ReplaceGuideContract.Model model, T3ReplaceGuideContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Until this runs, mContext is null and mDeviceId is 0.
     */
    public void initParam(Context mContext, long deviceId) {
        this.mContext = mContext;
        this.mDeviceId = deviceId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
