/*
 * Produces D2BindFailedSpecificPresenter for dependency injection. The static create stores four
 * providers. get resolves model, view, error handler and application from them and hands them to
 * newInstance, which forwards them to the injected constructor in the same order. No presenter is
 * held after it is returned.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindFailedSpecificContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The providers are final fields assigned once, so every get call draws on the same four sources.
 */
public final class D2BindFailedSpecificPresenter_Factory
        implements Factory<D2BindFailedSpecificPresenter> {
    public final Provider<D2BindFailedSpecificContract.Model> modelProvider;
    public final Provider<D2BindFailedSpecificContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindFailedSpecificPresenter_Factory(Provider<D2BindFailedSpecificContract.Model> modelProvider,
                                          Provider<D2BindFailedSpecificContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The providers are queried again each time and a brand-new presenter is returned, so repeated
     * calls never share an instance.
     */
    @Override
    public D2BindFailedSpecificPresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static helper that returns a new factory around the four providers.
     */
    public static D2BindFailedSpecificPresenter_Factory create(
            Provider<D2BindFailedSpecificContract.Model> modelProvider,
            Provider<D2BindFailedSpecificContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindFailedSpecificPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter straight from supplied values, bypassing the providers.
     */
    public static D2BindFailedSpecificPresenter newInstance(D2BindFailedSpecificContract.Model model,
            D2BindFailedSpecificContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindFailedSpecificPresenter(model, rootView, handler, application);
    }


}
