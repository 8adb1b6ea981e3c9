/*
 * Supplies D2BindConnectApPresenter to dependency injection. The static create stores four
 * providers. get resolves model, view, error handler and application from them and forwards these
 * to newInstance, which calls the presenter's injected constructor with the arguments in that same
 * order.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindConnectApContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The providers are final and set once, so a factory instance always resolves dependencies from
 * the same sources.
 */
public final class D2BindConnectApPresenter_Factory
        implements Factory<D2BindConnectApPresenter> {
    public final Provider<D2BindConnectApContract.Model> modelProvider;
    public final Provider<D2BindConnectApContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindConnectApPresenter_Factory(Provider<D2BindConnectApContract.Model> modelProvider,
                                          Provider<D2BindConnectApContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * A fresh presenter is built on each call from fresh provider lookups; no instance is
     * remembered, so reuse has to come from the caller.
     */
    @Override
    public D2BindConnectApPresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Equivalent to calling the constructor; it exists so callers can obtain a factory without
     * naming the constructor.
     */
    public static D2BindConnectApPresenter_Factory create(
            Provider<D2BindConnectApContract.Model> modelProvider,
            Provider<D2BindConnectApContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindConnectApPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets a caller pass already-resolved dependencies directly and get a presenter without going
     * through any provider.
     */
    public static D2BindConnectApPresenter newInstance(D2BindConnectApContract.Model model,
            D2BindConnectApContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindConnectApPresenter(model, rootView, handler, application);
    }


}
