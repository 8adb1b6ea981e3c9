/*
 * Creates Aqh1SettingPresenter instances for Dagger from four providers. The static create method
 * wraps the providers. Each get call pulls one fresh value from every provider and builds a new
 * presenter through newInstance. newInstance also lets callers that already hold the four values
 * construct one directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1SettingPresenter_Factory implements Factory<Aqh1SettingPresenter> {
  public final Provider<Aqh1SettingContract.Model> modelProvider;

  public final Provider<Aqh1SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1SettingPresenter_Factory(Provider<Aqh1SettingContract.Model> modelProvider,
      Provider<Aqh1SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Argument order matches the constructor: model, view, error handler, application. Each call
   * yields a new presenter; any reuse comes from the scope around this factory.
   */
  @Override
  public Aqh1SettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aqh1SettingPresenter_Factory create(
      Provider<Aqh1SettingContract.Model> modelProvider,
      Provider<Aqh1SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aqh1SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the injected constructor directly and goes through no provider.
   */
  public static Aqh1SettingPresenter newInstance(Aqh1SettingContract.Model model,
      Aqh1SettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aqh1SettingPresenter(model, rootView, handler, application);
  }
}
