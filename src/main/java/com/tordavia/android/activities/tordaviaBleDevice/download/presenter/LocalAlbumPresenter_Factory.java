/*
 * Builds a LocalAlbumPresenter in two steps. First it constructs the presenter from the model and
 * view providers. Then it sets the error handler, Application and AppManager fields through the
 * members injector's static setters. create only stores the five providers; the work happens on
 * each call to get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalAlbumContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalAlbumPresenter_Factory implements Factory<LocalAlbumPresenter> {
  public final Provider<LocalAlbumContract.Model> modelProvider;

  public final Provider<LocalAlbumContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalAlbumPresenter_Factory(Provider<LocalAlbumContract.Model> modelProvider,
      Provider<LocalAlbumContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LocalAlbumPresenter get() {
    // Construction comes first, so the constructor cannot see the injected fields; they are still
    // null until the next three lines run.
    LocalAlbumPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These three setters assign the same fields that
    // LocalAlbumPresenter_MembersInjector.injectMembers would set, in the same order.
    LocalAlbumPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LocalAlbumPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LocalAlbumPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Each get call builds a separate presenter and asks every provider again.
    return instance;
  }

  public static LocalAlbumPresenter_Factory create(Provider<LocalAlbumContract.Model> modelProvider,
      Provider<LocalAlbumContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalAlbumPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls only the constructor and injects no fields; anyone using this directly must set the
   * three fields themselves.
   */
  public static LocalAlbumPresenter newInstance(LocalAlbumContract.Model model,
      LocalAlbumContract.View rootView) {
    return new LocalAlbumPresenter(model, rootView);
  }
}
