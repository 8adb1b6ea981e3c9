/*
 * Holds a device id set through initParam, converts escape markers in text for display and
 * formatting, and drops its injected references when destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6ReplaceGuidePresenter extends BasePresenter<T6ReplaceGuideContract.Model, T6ReplaceGuideContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public long mDeviceId;

    @Inject
    public T6ReplaceGuidePresenter(T6ReplaceGuideContract.Model model, T6ReplaceGuideContract.View rootView) {
        super(model, rootView);
    }

    public void initParam(long deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Turns each literal backslash-n pair into a real newline and each %@ into %s for
     * String.format; for example "A\nB %@" typed with a literal backslash becomes A, a line break,
     * then "B %s". A null str throws NullPointerException.
     */
    public String handleString(String str) {
        return str.replace("\\n", "\n").replace("%@", "%s");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
