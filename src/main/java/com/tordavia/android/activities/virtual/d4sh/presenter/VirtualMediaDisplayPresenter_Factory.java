/*
 * Builds VirtualMediaDisplayPresenter objects for Dagger. get() constructs the presenter from the
 * model and view providers. It then sets the error handler, application and app manager through
 * the static setters of VirtualMediaDisplayPresenter_MembersInjector. Each call to get() returns a
 * new presenter and asks each of the five providers once.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A creation functor for {@link VirtualMediaDisplayPresenter}
 */
public final class VirtualMediaDisplayPresenter_Factory
        implements Factory<VirtualMediaDisplayPresenter> {
    /**
     * The first two providers supply the constructor arguments, and the remaining three supply the
     * fields set after construction.
     */
    public final Provider<VirtualMediaDisplayContract.Model> modelProvider;
    public final Provider<VirtualMediaDisplayContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;
    /**
     * Only keeps the providers, and no dependency is requested until get() runs.
     */
    public VirtualMediaDisplayPresenter_Factory(
            Provider<VirtualMediaDisplayContract.Model> modelProvider,
            Provider<VirtualMediaDisplayContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public VirtualMediaDisplayPresenter get() {
        // Construction must come first because the setters below write into this instance.
        VirtualMediaDisplayPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        // Follows the same setter order as injectMembers, so the error handler is in place before
        // the application and app manager.
        VirtualMediaDisplayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        VirtualMediaDisplayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        VirtualMediaDisplayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Static factory method that passes all five providers unchanged to the constructor.
     */
    public static VirtualMediaDisplayPresenter_Factory create(
            Provider<VirtualMediaDisplayContract.Model> modelProvider,
            Provider<VirtualMediaDisplayContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new VirtualMediaDisplayPresenter_Factory(
                modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Only constructs the presenter, so its injected fields stay unset here; code that needs
     * mApplication, such as initParams, depends on get() having filled it.
     */
    public static VirtualMediaDisplayPresenter newInstance(
            VirtualMediaDisplayContract.Model model, VirtualMediaDisplayContract.View rootView) {
        return new VirtualMediaDisplayPresenter(model, rootView);
    }
}
