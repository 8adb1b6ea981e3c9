/*
 * Supplies FutureServicePresenter instances through four stored providers. get reads each provider
 * in constructor order and hands the values to newInstance. create is the static way to build the
 * factory itself.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FutureServicePresenter_Factory implements Factory<FutureServicePresenter> {
  /**
   * Every field is a provider, so a value is only requested when get runs.
   */
  public final Provider<FutureServiceContract.Model> modelProvider;

  public final Provider<FutureServiceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FutureServicePresenter_Factory(
      Provider<FutureServiceContract.Model> modelProvider,
      Provider<FutureServiceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Creates a new presenter every time it is called, with no caching.
   */
  @Override
  public FutureServicePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the four providers; nothing is read from them until get runs.
   */
  public static FutureServicePresenter_Factory create(
      Provider<FutureServiceContract.Model> modelProvider,
      Provider<FutureServiceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FutureServicePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Performs the same construction as get, but from values the caller already has.
   */
  public static FutureServicePresenter newInstance(
      FutureServiceContract.Model model,
      FutureServiceContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new FutureServicePresenter(model, rootView, handler, application);
  }
}
