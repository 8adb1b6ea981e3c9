/*
 * Fragment-scoped presenter that adds nothing to BasePresenter beyond three injected
 * collaborators, which it drops when destroyed. The model and view come in through the
 * constructor; the other three are assigned afterwards by the injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class T6CalibrateLitterOnePresenter extends BasePresenter<T6CalibrateLitterOneContract.Model, T6CalibrateLitterOneContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * The injected fields are filled only after this constructor returns, so code here must not
     * read them.
     */
    @Inject
    public T6CalibrateLitterOnePresenter(T6CalibrateLitterOneContract.Model model, T6CalibrateLitterOneContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing runs after the base cleanup, so any use of these fields after onDestroy sees
        // null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
