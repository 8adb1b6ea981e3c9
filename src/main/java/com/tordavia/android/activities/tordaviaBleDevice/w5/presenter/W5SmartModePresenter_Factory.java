/*
 * Supplies W5SmartModePresenter instances for dependency injection from one Provider per
 * constructor argument. Each get call pulls a value from all four providers and builds a new
 * presenter through newInstance, so nothing is cached here. create wraps a set of providers, and
 * newInstance takes values that are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5SmartModePresenter_Factory implements Factory<W5SmartModePresenter> {
  public final Provider<W5SmartModeContract.Model> modelProvider;

  public final Provider<W5SmartModeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5SmartModePresenter_Factory(Provider<W5SmartModeContract.Model> modelProvider,
      Provider<W5SmartModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5SmartModePresenter get() {
    // The argument order must match the presenter constructor: model, view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5SmartModePresenter_Factory create(
      Provider<W5SmartModeContract.Model> modelProvider,
      Provider<W5SmartModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Static entry point that pairs with newInstance. Scoping of the result is left to whoever
    // calls get.
    return new W5SmartModePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static W5SmartModePresenter newInstance(W5SmartModeContract.Model model,
      W5SmartModeContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5SmartModePresenter(model, rootView, handler, application);
  }
}
