/*
 * Fills the three public injected fields of an already-built CTW3CleanGuidancePresenter from
 * providers. injectMembers asks each provider for one value and passes it to a static setter, and
 * the same setters are called directly by the presenter factory. Because each setter is a plain
 * field write, calling it again replaces the earlier value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CTW3CleanGuidancePresenter_MembersInjector implements MembersInjector<CTW3CleanGuidancePresenter> {
    // Each provider is queried once per injectMembers call, not cached here, so two presenters may
    // receive different objects.
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public CTW3CleanGuidancePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
                                                      Provider<Application> mApplicationProvider,
                                                      Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    // Only wraps the providers and does not touch any presenter.
    public static MembersInjector<CTW3CleanGuidancePresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new CTW3CleanGuidancePresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(CTW3CleanGuidancePresenter instance) {
        // The order is error handler, application, app manager, the same order the factory uses.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    // The annotation records which presenter field this setter writes, and the body writes exactly
    // that field.
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3CleanGuidancePresenter.mErrorHandler")
    public static void injectMErrorHandler(CTW3CleanGuidancePresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3CleanGuidancePresenter.mApplication")
    public static void injectMApplication(CTW3CleanGuidancePresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3CleanGuidancePresenter.mAppManager")
    public static void injectMAppManager(CTW3CleanGuidancePresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
