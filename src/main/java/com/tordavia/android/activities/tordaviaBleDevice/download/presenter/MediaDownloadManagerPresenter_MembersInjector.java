/*
 * Fills the three injectable fields of a MediaDownloadManagerPresenter (error handler,
 * application, app manager) from stored providers. injectMembers reads each provider once per call
 * and passes the value to a static helper, always in the order error handler, application, app
 * manager. The static helpers each assign one public field; MediaDownloadManagerPresenter_Factory
 * calls them directly after constructing a presenter, so both paths write the fields the same way.
 * Each helper's annotation names the field it targets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MediaDownloadManagerPresenter_MembersInjector
    implements MembersInjector<MediaDownloadManagerPresenter> {
    /**
     * Providers are kept so each injectMembers call fetches values at that time rather than at
     * construction.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public MediaDownloadManagerPresenter_MembersInjector(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    /**
     * Static entry point that simply wraps the three providers in a new injector.
     */
    public static MembersInjector<MediaDownloadManagerPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new MediaDownloadManagerPresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(MediaDownloadManagerPresenter instance) {
        // The presenter must already be constructed; this sets fields only and does not call its
        // constructor.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * Assigns the public field directly, so renaming or hiding mErrorHandler in the presenter
     * breaks this helper and the factory that calls it.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDownloadManagerPresenter.mErrorHandler")
    public static void injectMErrorHandler(
            MediaDownloadManagerPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDownloadManagerPresenter.mApplication")
    public static void injectMApplication(
            MediaDownloadManagerPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDownloadManagerPresenter.mAppManager")
    public static void injectMAppManager(MediaDownloadManagerPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
