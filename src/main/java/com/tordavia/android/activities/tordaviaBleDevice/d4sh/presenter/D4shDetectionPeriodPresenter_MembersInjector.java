/*
 * Fills in the three dependencies of an existing D4shDetectionPeriodPresenter that are set after
 * construction: the error handler, the application and the app manager. create wraps one Provider
 * per dependency. injectMembers asks each provider for a value and passes it to the matching
 * static setter, in the order error handler, application, app manager. The static setters write
 * the presenter's fields directly and check nothing, so they can also be called on their own.
 * Whatever value they receive, null included, is stored.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shDetectionPeriodPresenter_MembersInjector implements MembersInjector<D4shDetectionPeriodPresenter> {
    /**
     * Providers are kept instead of values, so each injectMembers call runs get() again. Whether
     * that returns the same object every time depends on how each provider is scoped.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public D4shDetectionPeriodPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Same as calling the constructor. The providers are stored as given and are not called until
     * injectMembers runs.
     */
    public static MembersInjector<D4shDetectionPeriodPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new D4shDetectionPeriodPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(D4shDetectionPeriodPresenter instance) {
        // Each get() happens here at injection time, not when the injector is built.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation records the fully qualified field this setter targets. The plain assignment
     * below only compiles while that field is accessible from this package.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDetectionPeriodPresenter.mErrorHandler")
    public static void injectMErrorHandler(D4shDetectionPeriodPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDetectionPeriodPresenter.mApplication")
    public static void injectMApplication(D4shDetectionPeriodPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDetectionPeriodPresenter.mAppManager")
    public static void injectMAppManager(D4shDetectionPeriodPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
