/*
 * Dependency-injection factory for D2BindFailedPresenter. create stores four providers. On get,
 * one value is pulled from each provider and passed to newInstance, which calls the injected
 * constructor with model, view, error handler and application in that order. The factory never
 * caches a presenter.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindFailedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * All four providers are final and set in the constructor, so they stay the same for the life of
 * the factory.
 */
public final class D2BindFailedPresenter_Factory
        implements Factory<D2BindFailedPresenter> {
    public final Provider<D2BindFailedContract.Model> modelProvider;
    public final Provider<D2BindFailedContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindFailedPresenter_Factory(Provider<D2BindFailedContract.Model> modelProvider,
                                          Provider<D2BindFailedContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Every call resolves all providers again and constructs a new presenter; nothing is reused
     * between calls.
     */
    @Override
    public D2BindFailedPresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Builds the factory around the given providers.
     */
    public static D2BindFailedPresenter_Factory create(
            Provider<D2BindFailedContract.Model> modelProvider,
            Provider<D2BindFailedContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindFailedPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Constructs a presenter from values the caller already holds, without touching any provider.
     */
    public static D2BindFailedPresenter newInstance(D2BindFailedContract.Model model,
            D2BindFailedContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindFailedPresenter(model, rootView, handler, application);
    }


}
