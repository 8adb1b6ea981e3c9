/*
 * Sets the error handler, application and app manager fields on an existing
 * D4shDoNotDisturbSettingPresenter. The injector keeps one Provider per field. injectMembers calls
 * each provider and hands the result to the matching static setter, in the order error handler,
 * application, app manager. D4shDoNotDisturbSettingPresenter_Factory calls these same static
 * setters right after construction, so changing them changes both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shDoNotDisturbSettingPresenter_MembersInjector implements MembersInjector<D4shDoNotDisturbSettingPresenter> {
    /**
     * Providers are stored rather than values, and each injection call runs get() again.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public D4shDoNotDisturbSettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Equivalent to the constructor. Nothing is fetched until injectMembers.
     */
    public static MembersInjector<D4shDoNotDisturbSettingPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new D4shDoNotDisturbSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(D4shDoNotDisturbSettingPresenter instance) {
        // The presenter's onDestroy later sets these three fields back to null.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The presenter declares this field public, which lets this class assign it from outside. A
     * private field would not compile here.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDoNotDisturbSettingPresenter.mErrorHandler")
    public static void injectMErrorHandler(D4shDoNotDisturbSettingPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDoNotDisturbSettingPresenter.mApplication")
    public static void injectMApplication(D4shDoNotDisturbSettingPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDoNotDisturbSettingPresenter.mAppManager")
    public static void injectMAppManager(D4shDoNotDisturbSettingPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
