/*
 * Builds VirtualD3HomePresenter instances for Dagger from four held providers: a model, a view, an
 * RxErrorHandler and an Application. Their values go to the presenter's constructor in that order.
 * The constructor only stores the providers. Each get() call asks every provider again, so whether
 * those pieces are shared or fresh is decided by the providers.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualD3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualD3HomePresenter_Factory implements Factory<VirtualD3HomePresenter> {
    public final Provider<VirtualD3HomeContract.Model> modelProvider;

    public final Provider<VirtualD3HomeContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public VirtualD3HomePresenter_Factory(Provider<VirtualD3HomeContract.Model> modelProvider,
                                          Provider<VirtualD3HomeContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualD3HomePresenter get() {
        // Providers are read in the constructor's parameter order, and every call yields a new
        // presenter rather than a cached one.
        VirtualD3HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
        return instance;
    }

    /**
     * Static entry point that only wraps the four providers; nothing is resolved until get() runs.
     */
    public static VirtualD3HomePresenter_Factory create(Provider<VirtualD3HomeContract.Model> modelProvider, Provider<VirtualD3HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualD3HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter straight from ready values, bypassing the providers entirely.
     */
    public static VirtualD3HomePresenter newInstance(VirtualD3HomeContract.Model model, VirtualD3HomeContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualD3HomePresenter(model, rootView, handler, application);
    }
}
