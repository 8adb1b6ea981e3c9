/*
 * Dagger factory for R2HomePresenter. It holds one provider for each constructor argument; create
 * wraps four providers into a factory. newInstance builds a presenter directly from plain values,
 * without providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class R2HomePresenter_Factory implements Factory<R2HomePresenter> {
  public final Provider<R2HomeContract.Model> modelProvider;

  public final Provider<R2HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public R2HomePresenter_Factory(
      Provider<R2HomeContract.Model> modelProvider,
      Provider<R2HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads every provider once, in constructor order, and returns a new presenter.
   */
  @Override
  public R2HomePresenter get() {
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static R2HomePresenter_Factory create(
      Provider<R2HomeContract.Model> modelProvider,
      Provider<R2HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new R2HomePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static R2HomePresenter newInstance(
      R2HomeContract.Model model,
      R2HomeContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new R2HomePresenter(model, rootView, handler, application);
  }
}
