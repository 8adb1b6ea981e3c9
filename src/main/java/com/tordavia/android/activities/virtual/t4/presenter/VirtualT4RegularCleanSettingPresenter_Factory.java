/*
 * Builds VirtualT4RegularCleanSettingPresenter instances for Dagger from four providers: the
 * regular-clean contract Model and View, an RxErrorHandler and the Application. create() stores
 * the providers without resolving them, and each get() resolves all four and passes them to
 * newInstance in constructor order, producing a new presenter on every call.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularCleanSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field order differs from constructor order, but get() always reads them back in model, view,
 * handler, application order.
 */
public final class VirtualT4RegularCleanSettingPresenter_Factory implements Factory<VirtualT4RegularCleanSettingPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<VirtualT4RegularCleanSettingContract.Model> modelProvider;
    public final Provider<VirtualT4RegularCleanSettingContract.View> rootViewProvider;

    /**
     * Takes the providers in the same order as the presenter's constructor parameters, which get()
     * relies on when it forwards them.
     */
    public VirtualT4RegularCleanSettingPresenter_Factory(Provider<VirtualT4RegularCleanSettingContract.Model> modelProvider, Provider<VirtualT4RegularCleanSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualT4RegularCleanSettingPresenter get() {
        // Each call asks every provider for a value again, so the dependencies come from the
        // providers fresh each time, not cached here.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static VirtualT4RegularCleanSettingPresenter_Factory create(Provider<VirtualT4RegularCleanSettingContract.Model> modelProvider, Provider<VirtualT4RegularCleanSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualT4RegularCleanSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Static construction path for callers that already hold resolved dependencies; it skips the
     * providers entirely.
     */
    public static VirtualT4RegularCleanSettingPresenter newInstance(VirtualT4RegularCleanSettingContract.Model model, VirtualT4RegularCleanSettingContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualT4RegularCleanSettingPresenter(model, rootView, handler, application);
    }
}
