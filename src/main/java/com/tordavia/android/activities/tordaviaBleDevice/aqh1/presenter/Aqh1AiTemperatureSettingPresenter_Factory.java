/*
 * Dagger factory for Aqh1AiTemperatureSettingPresenter. It keeps one provider per constructor
 * argument, and on each get it asks every provider for a value and passes the four values to the
 * constructor in this order: model, view, error handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1AiTemperatureSettingPresenter_Factory implements Factory<Aqh1AiTemperatureSettingPresenter> {
  /**
   * Each provider supplies one constructor argument; none is asked for a value until get runs.
   */
  public final Provider<Aqh1AiTemperatureSettingContract.Model> modelProvider;

  public final Provider<Aqh1AiTemperatureSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1AiTemperatureSettingPresenter_Factory(
      Provider<Aqh1AiTemperatureSettingContract.Model> modelProvider,
      Provider<Aqh1AiTemperatureSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1AiTemperatureSettingPresenter get() {
    // Nothing is cached here: every call builds a new presenter from whatever the providers return
    // at that moment.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers. The returned factory resolves them later, in get.
   */
  public static Aqh1AiTemperatureSettingPresenter_Factory create(
      Provider<Aqh1AiTemperatureSettingContract.Model> modelProvider,
      Provider<Aqh1AiTemperatureSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1AiTemperatureSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter straight from values that are already resolved, skipping the providers.
   */
  public static Aqh1AiTemperatureSettingPresenter newInstance(
      Aqh1AiTemperatureSettingContract.Model model,
      Aqh1AiTemperatureSettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new Aqh1AiTemperatureSettingPresenter(model, rootView, handler, application);
  }
}
