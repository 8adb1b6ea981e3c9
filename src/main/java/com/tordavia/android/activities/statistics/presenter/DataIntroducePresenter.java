/*
 * Presenter for the data-introduce screen. BasePresenter holds the model and view, and the
 * injectable constructor also receives an RxErrorHandler and the Application. It starts no
 * requests of its own and only releases those two references when destroyed.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DataIntroducePresenter extends BasePresenter<DataIntroduceContract.Model, DataIntroduceContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public DataIntroducePresenter(DataIntroduceContract.Model model, DataIntroduceContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, while both fields are still set. The presenter then drops its
        // Application and error handler.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
