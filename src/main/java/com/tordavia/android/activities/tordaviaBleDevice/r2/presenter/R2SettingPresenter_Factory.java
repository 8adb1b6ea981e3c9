/*
 * Builds R2SettingPresenter objects for Dagger injection. The model, view, error-handler and
 * application providers are kept as fields. Each get() call reads all four and passes their values
 * to the presenter constructor through newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class R2SettingPresenter_Factory implements Factory<R2SettingPresenter> {
  public final Provider<R2SettingContract.Model> modelProvider;

  public final Provider<R2SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public R2SettingPresenter_Factory(
      Provider<R2SettingContract.Model> modelProvider,
      Provider<R2SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public R2SettingPresenter get() {
    // All four providers are asked again on each call. Whether values are shared between
    // presenters depends on how each provider is scoped.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory; building is deferred to get().
   */
  public static R2SettingPresenter_Factory create(
      Provider<R2SettingContract.Model> modelProvider,
      Provider<R2SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new R2SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from values the caller supplies, without going through any
   * provider.
   */
  public static R2SettingPresenter newInstance(R2SettingContract.Model model,
      R2SettingContract.View rootView, RxErrorHandler errorHandler, Application application) {
    return new R2SettingPresenter(model, rootView, errorHandler, application);
  }
}
