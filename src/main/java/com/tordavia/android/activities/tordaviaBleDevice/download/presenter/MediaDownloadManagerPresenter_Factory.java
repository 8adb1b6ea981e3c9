/*
 * Builds MediaDownloadManagerPresenter objects on demand. get() first constructs a presenter from
 * the model and view providers, then fills its three public fields through the static helpers of
 * MediaDownloadManagerPresenter_MembersInjector, in the order error handler, application, app
 * manager. Constructor arguments must come first because field injection needs an existing
 * instance. Each get() call returns a new presenter and reads every provider exactly once.
 * newInstance calls the constructor alone and leaves the injected fields null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MediaDownloadManagerPresenter_Factory
    implements Factory<MediaDownloadManagerPresenter> {
    /**
     * Providers are stored, not values, so each get() pulls current values for the presenter it
     * builds.
     */
    public final Provider<MediaDownloadManagerContract.Model> modelProvider;
    public final Provider<MediaDownloadManagerContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public MediaDownloadManagerPresenter_Factory(
            Provider<MediaDownloadManagerContract.Model> modelProvider,
            Provider<MediaDownloadManagerContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public MediaDownloadManagerPresenter get() {
        // The presenter exists with only model and view set until the three inject calls below
        // run.
        MediaDownloadManagerPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        // Reuses the injector's static helpers instead of an injector instance, so no injector
        // object is created per presenter.
        MediaDownloadManagerPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        MediaDownloadManagerPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        MediaDownloadManagerPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Static entry point that only forwards the five providers to the constructor.
     */
    public static MediaDownloadManagerPresenter_Factory create(
            Provider<MediaDownloadManagerContract.Model> modelProvider,
            Provider<MediaDownloadManagerContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new MediaDownloadManagerPresenter_Factory(
                modelProvider,
                rootViewProvider,
                mErrorHandlerProvider,
                mApplicationProvider,
                mAppManagerProvider);
    }

    /**
     * Constructs a presenter without field injection; callers using this directly must set
     * mErrorHandler, mApplication and mAppManager themselves.
     */
    public static MediaDownloadManagerPresenter newInstance(
            MediaDownloadManagerContract.Model model, MediaDownloadManagerContract.View rootView) {
        return new MediaDownloadManagerPresenter(model, rootView);
    }
}
