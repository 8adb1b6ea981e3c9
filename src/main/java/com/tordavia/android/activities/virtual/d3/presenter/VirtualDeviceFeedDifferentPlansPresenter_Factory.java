/*
 * Supplies VirtualDeviceFeedDifferentPlansPresenter to Dagger from four held providers: the plans
 * contract model and view, the RxErrorHandler and the Application. Nothing is resolved at
 * construction. Each get() resolves every provider and builds a new presenter, which still needs
 * initParam before it can load a plan.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedDifferentPlansContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualDeviceFeedDifferentPlansPresenter_Factory implements Factory<VirtualDeviceFeedDifferentPlansPresenter> {
    /**
     * Provider fields are final and assigned only by the constructor, so one factory always draws
     * from the same four sources.
     */
    public final Provider<VirtualDeviceFeedDifferentPlansContract.Model> modelProvider;

    public final Provider<VirtualDeviceFeedDifferentPlansContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public VirtualDeviceFeedDifferentPlansPresenter_Factory(Provider<VirtualDeviceFeedDifferentPlansContract.Model> modelProvider,
                                                            Provider<VirtualDeviceFeedDifferentPlansContract.View> rootViewProvider,
                                                            Provider<RxErrorHandler> handlerProvider,
                                                            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualDeviceFeedDifferentPlansPresenter get() {
        // Arguments follow the presenter constructor's order: model, view, error handler,
        // application.
        VirtualDeviceFeedDifferentPlansPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
        return instance;
    }

    /**
     * Static wrapper around the constructor, taking the same four providers.
     */
    public static VirtualDeviceFeedDifferentPlansPresenter_Factory create(Provider<VirtualDeviceFeedDifferentPlansContract.Model> modelProvider, Provider<VirtualDeviceFeedDifferentPlansContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualDeviceFeedDifferentPlansPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter from already-resolved values without touching any provider; the result
     * has not run initParam yet.
     */
    public static VirtualDeviceFeedDifferentPlansPresenter newInstance(VirtualDeviceFeedDifferentPlansContract.Model model, VirtualDeviceFeedDifferentPlansContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualDeviceFeedDifferentPlansPresenter(model, rootView, handler, application);
    }
}
