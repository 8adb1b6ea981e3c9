/*
 * Presenter for the T4 empty cat litter prompt screen that only keeps its injected model, view,
 * error handler and application, and starts no requests of its own. onDestroy runs the base
 * presenter teardown and then clears the error handler and application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EmptyCatLitterPromptContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4EmptyCatLitterPromptPresenter extends BasePresenter<T4EmptyCatLitterPromptContract.Model, T4EmptyCatLitterPromptContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public T4EmptyCatLitterPromptPresenter(T4EmptyCatLitterPromptContract.Model model, T4EmptyCatLitterPromptContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, before the references below are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
