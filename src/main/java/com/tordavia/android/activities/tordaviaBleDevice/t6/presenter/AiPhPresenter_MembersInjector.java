/*
 * Sets the three injected fields on an existing AiPhPresenter from its providers. injectMembers
 * takes a fresh value from each provider and writes the error handler, the application and the app
 * manager, in that order. The static inject methods each write one field from a given value.
 * AiPhPresenter_Factory calls the same methods after construction, so both paths set the fields
 * the same way. None of these touch the presenter's device id, type code or record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiPhPresenter_MembersInjector implements MembersInjector<AiPhPresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public AiPhPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<AiPhPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new AiPhPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(AiPhPresenter instance) {
        // A new value is taken from each provider on every call, so repeated injection can replace
        // earlier objects.
        injectMErrorHandler(instance, this.mErrorHandlerProvider.get());
        injectMApplication(instance, this.mApplicationProvider.get());
        injectMAppManager(instance, this.mAppManagerProvider.get());
    }

    /**
     * The annotation names the exact field this method writes.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiPhPresenter.mErrorHandler")
    public static void injectMErrorHandler(AiPhPresenter instance, RxErrorHandler mErrorHandler) {
        // Direct assignment works because the field is public.
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiPhPresenter.mApplication")
    public static void injectMApplication(AiPhPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiPhPresenter.mAppManager")
    public static void injectMAppManager(AiPhPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
