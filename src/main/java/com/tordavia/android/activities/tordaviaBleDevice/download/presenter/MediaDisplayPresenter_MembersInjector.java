/*
 * Fills the three injectable fields of a MediaDisplayPresenter (error handler, application, app
 * manager) from the providers it was built with. The instance method injectMembers asks each
 * provider for a value once per call and hands it to a matching static helper, always in the order
 * error handler, application, app manager. The static helpers only assign one public field each,
 * so other code can set a single field on an existing presenter without building this injector.
 * Each helper's annotation names the exact field it writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MediaDisplayPresenter_MembersInjector
    implements MembersInjector<MediaDisplayPresenter> {
    /**
     * Providers are kept rather than their values so every injectMembers call fetches a value at
     * that moment instead of reusing one from construction.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public MediaDisplayPresenter_MembersInjector(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Static entry point that wraps the three providers in a new injector; it adds nothing beyond
     * calling the constructor.
     */
    public static MembersInjector<MediaDisplayPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new MediaDisplayPresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(MediaDisplayPresenter instance) {
        // Each provider is read once per presenter; whether the same object comes back each time
        // depends on how that provider is bound, not on this class.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * Writes the public field directly, so the presenter needs no setter; the target field must
     * stay public for this to compile.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDisplayPresenter.mErrorHandler")
    public static void injectMErrorHandler(
            MediaDisplayPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDisplayPresenter.mApplication")
    public static void injectMApplication(
            MediaDisplayPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDisplayPresenter.mAppManager")
    public static void injectMAppManager(MediaDisplayPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
