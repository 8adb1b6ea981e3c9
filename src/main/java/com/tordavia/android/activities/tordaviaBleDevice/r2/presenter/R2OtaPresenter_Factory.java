/*
 * Builds R2OtaPresenter objects for Dagger injection. The four providers are kept as fields. Each
 * get() call asks each provider for a value and passes the model, view, error handler and
 * application to the presenter constructor through newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2OtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class R2OtaPresenter_Factory implements Factory<R2OtaPresenter> {
  public final Provider<R2OtaContract.Model> modelProvider;

  public final Provider<R2OtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public R2OtaPresenter_Factory(
      Provider<R2OtaContract.Model> modelProvider,
      Provider<R2OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public R2OtaPresenter get() {
    // Every provider is asked again on each call, so whether two presenters share a model or view
    // depends on how those providers are scoped.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; no presenter is built until get() is called.
   */
  public static R2OtaPresenter_Factory create(
      Provider<R2OtaContract.Model> modelProvider,
      Provider<R2OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new R2OtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from values the caller already has, without going through any
   * provider.
   */
  public static R2OtaPresenter newInstance(R2OtaContract.Model model, R2OtaContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new R2OtaPresenter(model, rootView, handler, application);
  }
}
