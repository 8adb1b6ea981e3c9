/*
 * Builds Aqh1SettingSharePresenter instances for Dagger from four providers: model, view, error
 * handler and application. get() asks each provider for a value on every call and passes the
 * values to the constructor through newInstance, so each call returns a new presenter. create only
 * wraps the providers in a factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1SettingSharePresenter_Factory implements Factory<Aqh1SettingSharePresenter> {
  /**
   * Kept for the factory's lifetime and asked again on every get(), as are the other three
   * providers.
   */
  public final Provider<Aqh1SettingShareContract.Model> modelProvider;

  public final Provider<Aqh1SettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1SettingSharePresenter_Factory(Provider<Aqh1SettingShareContract.Model> modelProvider,
      Provider<Aqh1SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1SettingSharePresenter get() {
    // Values are drawn in the constructor's parameter order: model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aqh1SettingSharePresenter_Factory create(
      Provider<Aqh1SettingShareContract.Model> modelProvider,
      Provider<Aqh1SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aqh1SettingSharePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly with values already in hand, so no provider is consulted.
   */
  public static Aqh1SettingSharePresenter newInstance(Aqh1SettingShareContract.Model model,
      Aqh1SettingShareContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aqh1SettingSharePresenter(model, rootView, handler, application);
  }
}
