/*
 * Builds MediaDisplayPresenter objects. get() takes model and view from their providers for the
 * constructor, then sets the error handler, application and app manager through
 * MediaDisplayPresenter_MembersInjector's static setters. Every get() call makes a new presenter
 * and queries each provider again. create() only keeps the five providers, while newInstance()
 * runs the constructor alone and leaves the injected fields null, though
 * setAudioFocusChangeListener relies on mApplication being set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaDisplayPresenter_Factory implements Factory<MediaDisplayPresenter> {
  public final Provider<MediaDisplayContract.Model> modelProvider;

  public final Provider<MediaDisplayContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public MediaDisplayPresenter_Factory(Provider<MediaDisplayContract.Model> modelProvider,
      Provider<MediaDisplayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public MediaDisplayPresenter get() {
    // The constructor receives only model and view. The three fields are written after it returns,
    // so code inside the constructor sees them as null.
    MediaDisplayPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    MediaDisplayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    MediaDisplayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    MediaDisplayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static MediaDisplayPresenter_Factory create(
      Provider<MediaDisplayContract.Model> modelProvider,
      Provider<MediaDisplayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MediaDisplayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Callers that use this directly must set the injected fields before calling
  // setAudioFocusChangeListener, which reads mApplication.
  public static MediaDisplayPresenter newInstance(MediaDisplayContract.Model model,
      MediaDisplayContract.View rootView) {
    return new MediaDisplayPresenter(model, rootView);
  }
}
