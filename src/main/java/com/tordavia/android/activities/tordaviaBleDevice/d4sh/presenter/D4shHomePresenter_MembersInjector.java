/*
 * Sets the error handler, application and app manager fields on an existing D4shHomePresenter. The
 * injector holds one Provider per field. injectMembers fetches a value from each and passes it to
 * the matching static setter, in the order error handler, application, app manager. The static
 * setters are also used by D4shHomePresenter_Factory after it constructs a presenter. They assign
 * without checks, so null is stored as given.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shHomePresenter_MembersInjector implements MembersInjector<D4shHomePresenter> {
    /**
     * Kept as providers so each injectMembers call gets values through a fresh get().
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public D4shHomePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Equivalent to the constructor. No provider is called until injectMembers.
     */
    public static MembersInjector<D4shHomePresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new D4shHomePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(D4shHomePresenter instance) {
        // Values are fetched one by one, right before each field is written.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation names the fully qualified field being set. The assignment below compiles only
     * while that field is accessible from this package.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter.mErrorHandler")
    public static void injectMErrorHandler(D4shHomePresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter.mApplication")
    public static void injectMApplication(D4shHomePresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter.mAppManager")
    public static void injectMAppManager(D4shHomePresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
