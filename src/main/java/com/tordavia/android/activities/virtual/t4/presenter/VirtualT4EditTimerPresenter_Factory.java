/*
 * Builds VirtualT4EditTimerPresenter instances for Dagger from four providers: the contract Model
 * and View, the RxErrorHandler and the Application. create() wires the providers once, and each
 * get() resolves all four and passes them in constructor order to newInstance.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each field is a provider rather than a value, so every dependency is resolved only when get()
 * runs.
 */
public final class VirtualT4EditTimerPresenter_Factory implements Factory<VirtualT4EditTimerPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<VirtualT4EditTimerContract.Model> modelProvider;
    public final Provider<VirtualT4EditTimerContract.View> rootViewProvider;

    public VirtualT4EditTimerPresenter_Factory(Provider<VirtualT4EditTimerContract.Model> modelProvider, Provider<VirtualT4EditTimerContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualT4EditTimerPresenter get() {
        // The four providers are resolved in the presenter constructor's parameter order on every
        // call, so this factory itself builds a new presenter each time.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    /**
     * Static wiring entry; it only stores the providers and resolves none of them yet.
     */
    public static VirtualT4EditTimerPresenter_Factory create(Provider<VirtualT4EditTimerContract.Model> modelProvider, Provider<VirtualT4EditTimerContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualT4EditTimerPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets callers build the presenter directly from dependencies they have already resolved,
     * without going through the providers.
     */
    public static VirtualT4EditTimerPresenter newInstance(VirtualT4EditTimerContract.Model model, VirtualT4EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualT4EditTimerPresenter(model, rootView, handler, application);
    }
}
