/*
 * Writes the three injected fields of AutoGetFreePackagePresenter onto an instance that is already
 * built. injectMembers reads each provider once per call and assigns the handler, application and
 * app manager in that order. The static inject methods each do one of those assignments and are
 * also called directly by the presenter's factory, so both paths set the same fields. The fields
 * are public, which lets these static methods assign them from outside the class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AutoGetFreePackagePresenter_MembersInjector implements MembersInjector<AutoGetFreePackagePresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public AutoGetFreePackagePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
                                                       Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Unlike the factory, it needs no model or view provider, because it only touches the fields.
     */
    public static MembersInjector<AutoGetFreePackagePresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider,
                                                                      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new AutoGetFreePackagePresenter_MembersInjector(mErrorHandlerProvider,
                mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Calling this again on the same instance overwrites each field with whatever the providers
     * return at that moment.
     */
    @Override
    public void injectMembers(AutoGetFreePackagePresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());

    }

    /**
     * The annotation names the field this method writes, as the class name followed by the field
     * name.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter.mErrorHandler")
    public static void injectMErrorHandler(AutoGetFreePackagePresenter instance,
                                           RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter.mApplication")
    public static void injectMApplication(AutoGetFreePackagePresenter instance,
                                          Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter.mAppManager")
    public static void injectMAppManager(AutoGetFreePackagePresenter instance,
                                         AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }

}
