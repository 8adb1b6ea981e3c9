/*
 * Builds VirtualT4HomePresenter instances for Dagger from four providers: the home contract Model
 * and View, an RxErrorHandler and the Application. create() stores the providers once, and each
 * get() resolves all four and hands them to newInstance in the presenter constructor's order.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds one provider per constructor argument; none is resolved until get() is called.
 */
public final class VirtualT4HomePresenter_Factory implements Factory<VirtualT4HomePresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<VirtualT4HomeContract.Model> modelProvider;
    public final Provider<VirtualT4HomeContract.View> rootViewProvider;

    public VirtualT4HomePresenter_Factory(Provider<VirtualT4HomeContract.Model> modelProvider, Provider<VirtualT4HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualT4HomePresenter get() {
        // A new presenter is constructed on every call, and each provider is asked for a value
        // each time; any reuse must come from how the component scopes this factory.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static VirtualT4HomePresenter_Factory create(Provider<VirtualT4HomeContract.Model> modelProvider, Provider<VirtualT4HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualT4HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Constructs the presenter from already-resolved dependencies, in the order model, view,
     * handler, application.
     */
    public static VirtualT4HomePresenter newInstance(VirtualT4HomeContract.Model model, VirtualT4HomeContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualT4HomePresenter(model, rootView, handler, application);
    }
}
