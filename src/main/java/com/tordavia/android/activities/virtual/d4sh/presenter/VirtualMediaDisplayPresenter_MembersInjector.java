/*
 * Sets the three injected fields of an existing VirtualMediaDisplayPresenter. injectMembers reads
 * each provider once and passes the value to a static setter. The presenter factory calls the same
 * setters directly after construction, so both paths assign the error handler, then the
 * application, then the app manager.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A MembersInjector implementation for {@link VirtualMediaDisplayPresenter}
 */
public final class VirtualMediaDisplayPresenter_MembersInjector
        implements MembersInjector<VirtualMediaDisplayPresenter> {
    /**
     * These providers are queried only when injectMembers runs, not when the injector is built.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public VirtualMediaDisplayPresenter_MembersInjector(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Wraps the three providers unchanged in a new injector, returned through the MembersInjector
     * interface.
     */
    public static MembersInjector<VirtualMediaDisplayPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new VirtualMediaDisplayPresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Every call replaces all three fields, so a second injection overwrites the earlier values.
     */
    @Override
    public void injectMembers(VirtualMediaDisplayPresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * A public static setter lets the factory assign this field without creating an injector.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualMediaDisplayPresenter.mErrorHandler")
    public static void injectMErrorHandler(VirtualMediaDisplayPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    /**
     * Supplies the Application that initParams and setAudioFocusChangeListener later depend on.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualMediaDisplayPresenter.mApplication")
    public static void injectMApplication(VirtualMediaDisplayPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    /**
     * Direct field write with no check on the value passed.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.presenter.VirtualMediaDisplayPresenter.mAppManager")
    public static void injectMAppManager(VirtualMediaDisplayPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
