/*
 * Builds Aqh1FeedTimeSettingPresenter objects for Dagger. Four providers are stored at
 * construction, and each get() reads them all and hands the values to newInstance, which calls the
 * presenter's constructor. The static create() wraps providers in a new factory. The static
 * newInstance() constructs a presenter directly from resolved values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedTimeSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1FeedTimeSettingPresenter_Factory implements Factory<Aqh1FeedTimeSettingPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Aqh1FeedTimeSettingContract.Model> modelProvider;
    public final Provider<Aqh1FeedTimeSettingContract.View> rootViewProvider;

    /**
     * The providers are kept as given and are not read until get() is called.
     */
    public Aqh1FeedTimeSettingPresenter_Factory(Provider<Aqh1FeedTimeSettingContract.Model> modelProvider, Provider<Aqh1FeedTimeSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Aqh1FeedTimeSettingPresenter get() {
        // Every call produces a new presenter. The providers are read in the order the constructor
        // lists its parameters: model, root view, error handler, application.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static Aqh1FeedTimeSettingPresenter_Factory create(Provider<Aqh1FeedTimeSettingContract.Model> modelProvider, Provider<Aqh1FeedTimeSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new Aqh1FeedTimeSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Arguments are forwarded unchanged and in the presenter constructor's order.
     */
    public static Aqh1FeedTimeSettingPresenter newInstance(Aqh1FeedTimeSettingContract.Model model, Aqh1FeedTimeSettingContract.View rootView, RxErrorHandler handler, Application application) {
        return new Aqh1FeedTimeSettingPresenter(model, rootView, handler, application);
    }
}
