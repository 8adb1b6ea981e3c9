/*
 * Dagger factory for VirtualDeviceFeedCopyToOtherDaysPresenter. It keeps four providers, for the
 * contract model, the contract view, the RxErrorHandler and the Application, and turns them into a
 * presenter on demand. Construction only stores the providers. The dependencies are resolved
 * later, once per get() call, and handed to the presenter's injected constructor in the same
 * order.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedCopyToOtherDaysContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualDeviceFeedCopyToOtherDaysPresenter_Factory implements Factory<VirtualDeviceFeedCopyToOtherDaysPresenter> {
    /**
     * The four provider fields are final and set once by the constructor; get() calls each of
     * them.
     */
    public final Provider<VirtualDeviceFeedCopyToOtherDaysContract.Model> modelProvider;

    public final Provider<VirtualDeviceFeedCopyToOtherDaysContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public VirtualDeviceFeedCopyToOtherDaysPresenter_Factory(Provider<VirtualDeviceFeedCopyToOtherDaysContract.Model> modelProvider,
                                                             Provider<VirtualDeviceFeedCopyToOtherDaysContract.View> rootViewProvider,
                                                             Provider<RxErrorHandler> handlerProvider,
                                                             Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VirtualDeviceFeedCopyToOtherDaysPresenter get() {
        // Each call resolves all four providers and constructs a new presenter, so two calls give
        // two distinct presenters.
        VirtualDeviceFeedCopyToOtherDaysPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
        return instance;
    }

    /**
     * Static helper with the same effect as the constructor.
     */
    public static VirtualDeviceFeedCopyToOtherDaysPresenter_Factory create(Provider<VirtualDeviceFeedCopyToOtherDaysContract.Model> modelProvider, Provider<VirtualDeviceFeedCopyToOtherDaysContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new VirtualDeviceFeedCopyToOtherDaysPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Direct construction path that skips the providers and takes already-resolved arguments.
     */
    public static VirtualDeviceFeedCopyToOtherDaysPresenter newInstance(VirtualDeviceFeedCopyToOtherDaysContract.Model model, VirtualDeviceFeedCopyToOtherDaysContract.View rootView, RxErrorHandler handler, Application application) {
        return new VirtualDeviceFeedCopyToOtherDaysPresenter(model, rootView, handler, application);
    }
}
