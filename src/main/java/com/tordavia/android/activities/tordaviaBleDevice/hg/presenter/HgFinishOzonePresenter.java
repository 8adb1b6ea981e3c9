/*
 * Presenter for the screen shown after ozone treatment. Unlike the other presenters here, its
 * constructor takes only the model and view. The error handler, application and AppManager are set
 * afterwards by field injection, so they are null until that runs and are cleared again in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HgFinishOzonePresenter extends BasePresenter<HgFinishOzoneContract.Model, HgFinishOzoneContract.View> {
    /**
     * Not private, so the members injector in this package can assign it directly.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Takes only the two base-class arguments; the three fields above are still null when the
     * constructor returns.
     */
    @Inject
    public HgFinishOzonePresenter(HgFinishOzoneContract.Model model, HgFinishOzoneContract.View rootView){
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
