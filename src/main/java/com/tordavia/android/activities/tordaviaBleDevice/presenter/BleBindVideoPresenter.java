/*
 * Joins a model and a view through the base presenter and adds no requests of its own. onDestroy
 * runs the base teardown first and then clears the error handler and application fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleBindVideoPresenter extends BasePresenter<BleBindVideoContract.Model, BleBindVideoContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public BleBindVideoPresenter(BleBindVideoContract.Model model, BleBindVideoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
