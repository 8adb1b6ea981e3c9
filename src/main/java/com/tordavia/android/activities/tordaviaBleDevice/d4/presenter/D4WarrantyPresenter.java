/*
 * Opens the warranty screen for one D4 device. It looks up the stored record by device id and
 * closes the view if none exists. Otherwise it shows the record and asks D4WarrantyUtils to load
 * warranty details, giving it the application, the record and the view to report into.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4WarrantyContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4WarrantyUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4WarrantyPresenter extends BasePresenter<D4WarrantyContract.Model, D4WarrantyContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D4WarrantyPresenter(D4WarrantyContract.Model model, D4WarrantyContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The record is held only in a local variable, so nothing later in this presenter reuses it.
     */
    public void initParams(long deviceId) {
        D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(d4Record);
        // The view is set up from the local record before the warranty lookup starts, so the
        // record data appears whatever that lookup later does.
        D4WarrantyUtils.getInstance().getWarrantyInfo(mApplication, d4Record, mRootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping both references after the base cleanup leaves the presenter unusable after
        // destruction.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
