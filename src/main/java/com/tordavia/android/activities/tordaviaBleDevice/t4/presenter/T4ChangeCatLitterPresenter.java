/*
 * Loads the stored T4Record for one device and gives it to the view for display. If no record
 * exists for that id, the screen closes instead. This presenter makes no network calls. It only
 * holds the error handler and application, which onDestroy releases.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4ChangeCatLitterPresenter extends BasePresenter<T4ChangeCatLitterContract.Model, T4ChangeCatLitterContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4ChangeCatLitterPresenter(T4ChangeCatLitterContract.Model model, T4ChangeCatLitterContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId){
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // When there is no record, the view is closed and setupViews is never called, so the view
        // never receives a null record.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(t4Record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
