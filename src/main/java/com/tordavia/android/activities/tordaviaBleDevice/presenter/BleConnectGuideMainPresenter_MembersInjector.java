/*
 * Fills the three @Inject fields of an already built BleConnectGuideMainPresenter. injectMembers
 * reads each provider once and passes the value to a static setter. The presenter's factory also
 * calls these static setters directly after construction, so both paths assign the fields in the
 * same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuideMainPresenter_MembersInjector implements MembersInjector<BleConnectGuideMainPresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuideMainPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<BleConnectGuideMainPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuideMainPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(BleConnectGuideMainPresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation names the fully qualified field that this setter writes. The setter assigns
     * that field directly, which requires the field to be visible from this class.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideMainPresenter.mErrorHandler")
    public static void injectMErrorHandler(BleConnectGuideMainPresenter instance,
            RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideMainPresenter.mApplication")
    public static void injectMApplication(BleConnectGuideMainPresenter instance,
            Application mApplication) {
        // This is a plain assignment with no null check, so a null value from the provider leaves
        // the field null.
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideMainPresenter.mAppManager")
    public static void injectMAppManager(BleConnectGuideMainPresenter instance,
            AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
