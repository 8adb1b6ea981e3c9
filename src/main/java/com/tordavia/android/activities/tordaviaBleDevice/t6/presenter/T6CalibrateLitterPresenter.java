/*
 * Activity-scoped presenter that extends BasePresenter without extra behaviour, apart from holding
 * three injected collaborators and releasing them on destroy. The model and view arrive through
 * the constructor, and the remaining three fields are assigned after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6CalibrateLitterPresenter extends BasePresenter<T6CalibrateLitterContract.Model, T6CalibrateLitterContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * The fields above are still null while this constructor runs; they are set only afterwards.
     */
    @Inject
    public T6CalibrateLitterPresenter(T6CalibrateLitterContract.Model model, T6CalibrateLitterContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling follows the base cleanup, so any later access to these fields after onDestroy
        // finds null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
