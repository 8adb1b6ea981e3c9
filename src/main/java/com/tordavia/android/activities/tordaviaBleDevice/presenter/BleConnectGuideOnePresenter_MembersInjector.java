/*
 * Performs field injection for an existing BleConnectGuideOnePresenter. injectMembers pulls one
 * value from each stored provider and passes it to the matching static setter. The presenter's
 * factory calls the same static setters right after construction, so both routes set the fields
 * identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuideOnePresenter_MembersInjector implements MembersInjector<BleConnectGuideOnePresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuideOnePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<BleConnectGuideOnePresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuideOnePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(BleConnectGuideOnePresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation records the fully qualified name of the field written below. The direct
     * assignment requires that field to be accessible from this class.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideOnePresenter.mErrorHandler")
    public static void injectMErrorHandler(BleConnectGuideOnePresenter instance,
            RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideOnePresenter.mApplication")
    public static void injectMApplication(BleConnectGuideOnePresenter instance,
            Application mApplication) {
        // No check is made on the value, so a null from the provider is stored as is.
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideOnePresenter.mAppManager")
    public static void injectMAppManager(BleConnectGuideOnePresenter instance,
            AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
