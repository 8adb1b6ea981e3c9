/*
 * Writes the three injected fields of an existing VirtualD4shVideoRecordPresenter. injectMembers
 * asks each provider once and passes the value to a static setter. The presenter factory calls the
 * same static setters right after construction, so both paths set the fields in one order: error
 * handler, application, then app manager.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A MembersInjector implementation for {@link VirtualD4shVideoRecordPresenter}
 */
public final class VirtualD4shVideoRecordPresenter_MembersInjector
        implements MembersInjector<VirtualD4shVideoRecordPresenter> {
    /**
     * Providers are read only inside injectMembers, so each injection call can receive fresh
     * values.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public VirtualD4shVideoRecordPresenter_MembersInjector(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Returns the injector typed as the MembersInjector interface, built from the three providers
     * as given.
     */
    public static MembersInjector<VirtualD4shVideoRecordPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new VirtualD4shVideoRecordPresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Overwrites all three fields on every call, so injecting the same presenter twice replaces
     * the earlier values.
     */
    @Override
    public void injectMembers(VirtualD4shVideoRecordPresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * Each static setter assigns one public field directly, which lets the factory call it without
     * an injector instance.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shVideoRecordPresenter.mErrorHandler")
    public static void injectMErrorHandler(VirtualD4shVideoRecordPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    /**
     * Stores the Application that the presenter uses for context-bound work.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shVideoRecordPresenter.mApplication")
    public static void injectMApplication(VirtualD4shVideoRecordPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    /**
     * Stores the AppManager on the presenter without any check on the value.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shVideoRecordPresenter.mAppManager")
    public static void injectMAppManager(VirtualD4shVideoRecordPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
