/*
 * Builds Aqh1CorrectPresenter objects for Dagger. Four providers are stored at construction, and
 * each get() reads all four and passes the values to newInstance, which calls the presenter's
 * constructor. create() and newInstance() are static shortcuts: the first wraps providers in a new
 * factory, and the second constructs a presenter from values that are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1CorrectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1CorrectPresenter_Factory implements Factory<Aqh1CorrectPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Aqh1CorrectContract.Model> modelProvider;
    public final Provider<Aqh1CorrectContract.View> rootViewProvider;

    /**
     * The providers are only stored here. None of them is read until get() is called.
     */
    public Aqh1CorrectPresenter_Factory(Provider<Aqh1CorrectContract.Model> modelProvider, Provider<Aqh1CorrectContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Aqh1CorrectPresenter get() {
        // Every call returns a newly constructed presenter. The providers are read in constructor
        // order: model, root view, error handler, application.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static Aqh1CorrectPresenter_Factory create(Provider<Aqh1CorrectContract.Model> modelProvider, Provider<Aqh1CorrectContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new Aqh1CorrectPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Arguments are forwarded unchanged and in the order the presenter constructor expects.
     */
    public static Aqh1CorrectPresenter newInstance(Aqh1CorrectContract.Model model, Aqh1CorrectContract.View rootView, RxErrorHandler handler, Application application) {
        return new Aqh1CorrectPresenter(model, rootView, handler, application);
    }
}
