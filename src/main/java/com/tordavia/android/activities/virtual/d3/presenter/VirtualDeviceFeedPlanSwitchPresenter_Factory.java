/*
 * Creates VirtualDeviceFeedPlanSwitchPresenter objects for Dagger. It keeps one provider each for
 * the plan-switch contract model and view, the RxErrorHandler and the Application. On every get()
 * it asks each provider once and passes the four results to the presenter's injected constructor.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlanSwitchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualDeviceFeedPlanSwitchPresenter_Factory implements Factory<VirtualDeviceFeedPlanSwitchPresenter> {
    /**
     * Set once in the constructor and never reassigned; get() calls all four.
     */
    public final Provider<VirtualDeviceFeedPlanSwitchContract.Model> modelProvider;

    public final Provider<VirtualDeviceFeedPlanSwitchContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public VirtualDeviceFeedPlanSwitchPresenter_Factory(Provider<VirtualDeviceFeedPlanSwitchContract.Model> modelProvider,
                                                        Provider<VirtualDeviceFeedPlanSwitchContract.View> rootViewProvider,
                                                        Provider<RxErrorHandler> handlerProvider,
                                                        Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualDeviceFeedPlanSwitchPresenter get() {
        // A new presenter per call; since this presenter parses the stored data inside
        // getDeviceUrl, a fresh one needs no further setup.
        VirtualDeviceFeedPlanSwitchPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
        return instance;
    }

    /**
     * Static way to build the factory from its providers.
     */
    public static VirtualDeviceFeedPlanSwitchPresenter_Factory create(Provider<VirtualDeviceFeedPlanSwitchContract.Model> modelProvider, Provider<VirtualDeviceFeedPlanSwitchContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualDeviceFeedPlanSwitchPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Constructs the presenter from values already in hand, skipping the providers.
     */
    public static VirtualDeviceFeedPlanSwitchPresenter newInstance(VirtualDeviceFeedPlanSwitchContract.Model model, VirtualDeviceFeedPlanSwitchContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualDeviceFeedPlanSwitchPresenter(model, rootView, handler, application);
    }
}
