/*
 * Builds VirtualT4RegularDeodorizationPresenter instances for Dagger from four providers: the
 * deodorization contract Model and View, an RxErrorHandler and the Application. create() only
 * stores the providers, while each get() resolves all four and forwards them to newInstance in the
 * presenter constructor's parameter order. The factory builds a new presenter on every get() call.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularDeodorizationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * One provider per presenter constructor argument; each is resolved lazily inside get().
 */
public final class VirtualT4RegularDeodorizationPresenter_Factory implements Factory<VirtualT4RegularDeodorizationPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<VirtualT4RegularDeodorizationContract.Model> modelProvider;
    public final Provider<VirtualT4RegularDeodorizationContract.View> rootViewProvider;

    /**
     * Parameter order matches the presenter constructor, and get() reads the fields back in that
     * same order.
     */
    public VirtualT4RegularDeodorizationPresenter_Factory(Provider<VirtualT4RegularDeodorizationContract.Model> modelProvider, Provider<VirtualT4RegularDeodorizationContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualT4RegularDeodorizationPresenter get() {
        // Every call resolves all four providers again and constructs a separate presenter; this
        // class keeps no instance between calls.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static VirtualT4RegularDeodorizationPresenter_Factory create(Provider<VirtualT4RegularDeodorizationContract.Model> modelProvider, Provider<VirtualT4RegularDeodorizationContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualT4RegularDeodorizationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets callers build the presenter from dependencies they have already resolved, without going
     * through any provider.
     */
    public static VirtualT4RegularDeodorizationPresenter newInstance(VirtualT4RegularDeodorizationContract.Model model, VirtualT4RegularDeodorizationContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualT4RegularDeodorizationPresenter(model, rootView, handler, application);
    }
}
