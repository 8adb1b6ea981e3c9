/*
 * Builds a LocalPhotoPresenter from its model and view providers. Right after construction it sets
 * the error handler, Application and AppManager fields through
 * LocalPhotoPresenter_MembersInjector's static setters. create only stores the five providers;
 * each get builds a new, fully injected presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalPhotoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalPhotoPresenter_Factory implements Factory<LocalPhotoPresenter> {
  public final Provider<LocalPhotoContract.Model> modelProvider;

  public final Provider<LocalPhotoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalPhotoPresenter_Factory(Provider<LocalPhotoContract.Model> modelProvider,
      Provider<LocalPhotoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LocalPhotoPresenter get() {
    // The constructor runs before any field is set, so the injected fields are still null during
    // construction.
    LocalPhotoPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The fields are set in the same order that LocalPhotoPresenter_MembersInjector.injectMembers
    // uses.
    LocalPhotoPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LocalPhotoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LocalPhotoPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Once get returns, the fields initParams needs (such as mApplication) are in place.
    return instance;
  }

  public static LocalPhotoPresenter_Factory create(Provider<LocalPhotoContract.Model> modelProvider,
      Provider<LocalPhotoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalPhotoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Only calls the constructor; a presenter made this way has no injected fields, and its
   * initParams would have no Application.
   */
  public static LocalPhotoPresenter newInstance(LocalPhotoContract.Model model,
      LocalPhotoContract.View rootView) {
    return new LocalPhotoPresenter(model, rootView);
  }
}
