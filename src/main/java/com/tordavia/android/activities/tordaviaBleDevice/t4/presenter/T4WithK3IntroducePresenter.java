/*
 * Presenter for the introduce screen of a T4 device. initParams looks up the stored T4 record by
 * device id and hands it to the view. Two EventBus subscribers close the screen: one on any K3
 * bind result, and one on K3AssociateEvent, which T4WithK3DetailPresenter posts after a successful
 * disassociate. onDestroy drops the error handler and application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3IntroduceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

@ActivityScope
public class T4WithK3IntroducePresenter extends BasePresenter<T4WithK3IntroduceContract.Model, T4WithK3IntroduceContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4WithK3IntroducePresenter(T4WithK3IntroduceContract.Model model, T4WithK3IntroduceContract.View rootView
            ,RxErrorHandler mErrorHandler,Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void initParams(long deviceId) {
        // The record may be null when no stored T4 matches the id. It is passed to the view as it
        // is.
        T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }

    @Subscriber
    public void handleBindResult(K3BindResultEvent result){

        if (mRootView != null){
            mRootView.killMyself();
        }
    }

    @Subscriber
    public void k3AssociateEvent(K3AssociateEvent event){

        if (mRootView != null){
            mRootView.killMyself();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
