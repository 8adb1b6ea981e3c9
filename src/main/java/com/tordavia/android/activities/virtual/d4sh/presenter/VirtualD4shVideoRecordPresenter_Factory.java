/*
 * Builds VirtualD4shVideoRecordPresenter objects for Dagger in two stages. get() first takes the
 * model and view from their providers and constructs the presenter. It then fills the error
 * handler, application and app manager fields through the static setters of
 * VirtualD4shVideoRecordPresenter_MembersInjector. Every call to get() asks each of the five
 * providers once and returns a new presenter.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A creation functor for {@link VirtualD4shVideoRecordPresenter}
 */
public final class VirtualD4shVideoRecordPresenter_Factory
        implements Factory<VirtualD4shVideoRecordPresenter> {
    /**
     * The model and view providers feed the constructor, and the three providers below feed field
     * injection after the presenter exists.
     */
    public final Provider<VirtualD4shVideoRecordContract.Model> modelProvider;
    public final Provider<VirtualD4shVideoRecordContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    /**
     * Only stores the providers and calls none of them, so building the factory creates no
     * dependencies.
     */
    public VirtualD4shVideoRecordPresenter_Factory(
            Provider<VirtualD4shVideoRecordContract.Model> modelProvider,
            Provider<VirtualD4shVideoRecordContract.View> rootViewProvider,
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
    public VirtualD4shVideoRecordPresenter get() {
        // Construction comes first because the field setters below need an existing instance to
        // write into.
        VirtualD4shVideoRecordPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        // Uses the factory's own providers but the same setter order as injectMembers: error
        // handler, then application, then app manager.
        VirtualD4shVideoRecordPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        VirtualD4shVideoRecordPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        VirtualD4shVideoRecordPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Static entry point that wraps the same five providers in a new factory, with no extra
     * checks.
     */
    public static VirtualD4shVideoRecordPresenter_Factory create(
            Provider<VirtualD4shVideoRecordContract.Model> modelProvider,
            Provider<VirtualD4shVideoRecordContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new VirtualD4shVideoRecordPresenter_Factory(
                modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Runs only the constructor, so the three injected fields stay as the presenter's own
     * construction leaves them; only get() fills them.
     */
    public static VirtualD4shVideoRecordPresenter newInstance(
            VirtualD4shVideoRecordContract.Model model, VirtualD4shVideoRecordContract.View rootView) {
        return new VirtualD4shVideoRecordPresenter(model, rootView);
    }
}
