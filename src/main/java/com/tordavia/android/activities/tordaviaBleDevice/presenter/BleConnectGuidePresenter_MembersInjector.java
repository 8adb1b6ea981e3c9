/*
 * Injects the three fields of an existing BleConnectGuidePresenter. injectMembers takes one value
 * from each provider and hands it to a static setter. The factory reuses those static setters
 * right after constructing the presenter, so both routes assign the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuidePresenter_MembersInjector implements MembersInjector<BleConnectGuidePresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuidePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<BleConnectGuidePresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuidePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(BleConnectGuidePresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation names the fully qualified field written here. The direct write requires that
     * field to be reachable from this class.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuidePresenter.mErrorHandler")
    public static void injectMErrorHandler(BleConnectGuidePresenter instance,
            RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuidePresenter.mApplication")
    public static void injectMApplication(BleConnectGuidePresenter instance,
            Application mApplication) {
        // The value is stored unchecked, so a null from the provider is kept as null.
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuidePresenter.mAppManager")
    public static void injectMAppManager(BleConnectGuidePresenter instance,
            AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
