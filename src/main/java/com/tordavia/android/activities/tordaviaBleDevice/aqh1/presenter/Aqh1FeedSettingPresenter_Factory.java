/*
 * Builds Aqh1FeedSettingPresenter objects for Dagger. The constructor keeps four providers, and
 * each get() reads one value from each and passes them to newInstance, which runs the presenter's
 * constructor. create() is a static way to make this factory from providers. newInstance() is a
 * static way to build a presenter from values that are already resolved, without any providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1FeedSettingPresenter_Factory implements Factory<Aqh1FeedSettingPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Aqh1FeedSettingContract.Model> modelProvider;
    public final Provider<Aqh1FeedSettingContract.View> rootViewProvider;

    /**
     * Storing the providers does not read them, so no dependency is created until get() runs.
     */
    public Aqh1FeedSettingPresenter_Factory(Provider<Aqh1FeedSettingContract.Model> modelProvider, Provider<Aqh1FeedSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Aqh1FeedSettingPresenter get() {
        // A new presenter is made on every call. The providers are read in constructor order:
        // model, root view, error handler, application.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static Aqh1FeedSettingPresenter_Factory create(Provider<Aqh1FeedSettingContract.Model> modelProvider, Provider<Aqh1FeedSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new Aqh1FeedSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Values pass straight through in the presenter constructor's parameter order.
     */
    public static Aqh1FeedSettingPresenter newInstance(Aqh1FeedSettingContract.Model model, Aqh1FeedSettingContract.View rootView, RxErrorHandler handler, Application application) {
        return new Aqh1FeedSettingPresenter(model, rootView, handler, application);
    }
}
