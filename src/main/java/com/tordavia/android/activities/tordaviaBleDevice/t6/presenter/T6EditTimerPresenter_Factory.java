/*
 * Builds T6EditTimerPresenter objects from five providers. get() resolves the model and view
 * providers and passes them to the two-argument constructor. It then resolves the error handler,
 * application and app manager and writes them into the new presenter through
 * T6EditTimerPresenter_MembersInjector's static setters. create() only stores the providers, so
 * nothing is resolved until get() is called. newInstance() runs the constructor alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6EditTimerPresenter_Factory implements Factory<T6EditTimerPresenter> {
    /**
     * Each provider is asked again on every get() call, so whether presenters share a model or
     * view depends on how that provider is scoped.
     */
    public final Provider<T6EditTimerContract.Model> modelProvider;

    public final Provider<T6EditTimerContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public T6EditTimerPresenter_Factory(
            Provider<T6EditTimerContract.Model> modelProvider,
            Provider<T6EditTimerContract.View> rootViewProvider,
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
    public T6EditTimerPresenter get() {
        // The constructor receives only the model and view; the other three fields stay null until
        // the setter calls below run.
        T6EditTimerPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        // The setters assign whatever the providers return without checking it, and the order of
        // the three calls does not matter because each writes a different field.
        T6EditTimerPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        T6EditTimerPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        T6EditTimerPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Holds the providers unchanged; a provider that fails surfaces only later, inside get().
     */
    public static T6EditTimerPresenter_Factory create(
            Provider<T6EditTimerContract.Model> modelProvider,
            Provider<T6EditTimerContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new T6EditTimerPresenter_Factory(
                modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Skips field injection, so a presenter built here has no error handler, application or app
     * manager unless the caller sets them.
     */
    public static T6EditTimerPresenter newInstance(
            T6EditTimerContract.Model model, T6EditTimerContract.View rootView) {
        return new T6EditTimerPresenter(model, rootView);
    }
}
