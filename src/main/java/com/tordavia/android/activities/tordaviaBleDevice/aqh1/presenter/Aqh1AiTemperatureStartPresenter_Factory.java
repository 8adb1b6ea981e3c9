/*
 * Dagger factory for Aqh1AiTemperatureStartPresenter. It holds one provider per constructor
 * argument and, on each get, asks each provider for a value and passes them to the constructor in
 * this order: model, view, error handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureStartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1AiTemperatureStartPresenter_Factory implements Factory<Aqh1AiTemperatureStartPresenter> {
  /**
   * These providers are kept as given and only queried inside get.
   */
  public final Provider<Aqh1AiTemperatureStartContract.Model> modelProvider;

  public final Provider<Aqh1AiTemperatureStartContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1AiTemperatureStartPresenter_Factory(
      Provider<Aqh1AiTemperatureStartContract.Model> modelProvider,
      Provider<Aqh1AiTemperatureStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1AiTemperatureStartPresenter get() {
    // Each call constructs a new presenter; this factory keeps no instance between calls.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the four providers in a factory without requesting any value from them yet.
   */
  public static Aqh1AiTemperatureStartPresenter_Factory create(
      Provider<Aqh1AiTemperatureStartContract.Model> modelProvider,
      Provider<Aqh1AiTemperatureStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1AiTemperatureStartPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Creates the presenter from values that are already resolved, with no providers involved.
   */
  public static Aqh1AiTemperatureStartPresenter newInstance(
      Aqh1AiTemperatureStartContract.Model model,
      Aqh1AiTemperatureStartContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new Aqh1AiTemperatureStartPresenter(model, rootView, handler, application);
  }
}
