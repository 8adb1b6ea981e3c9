/*
 * Supplies Aqh1TankSizeSettingPresenter to Dagger from providers of the model, view, error handler
 * and application. Each get() call takes one value from every provider and builds a new presenter
 * through newInstance. create wraps the four providers, and newInstance can also be called with
 * plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TankSizeSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1TankSizeSettingPresenter_Factory implements Factory<Aqh1TankSizeSettingPresenter> {
  /**
   * Kept for the factory's lifetime and asked again on every get(), as are the other three
   * providers.
   */
  public final Provider<Aqh1TankSizeSettingContract.Model> modelProvider;

  public final Provider<Aqh1TankSizeSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1TankSizeSettingPresenter_Factory(
      Provider<Aqh1TankSizeSettingContract.Model> modelProvider,
      Provider<Aqh1TankSizeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1TankSizeSettingPresenter get() {
    // Values are drawn in the constructor's parameter order: model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aqh1TankSizeSettingPresenter_Factory create(
      Provider<Aqh1TankSizeSettingContract.Model> modelProvider,
      Provider<Aqh1TankSizeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aqh1TankSizeSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Goes straight to the constructor, so no provider is consulted.
   */
  public static Aqh1TankSizeSettingPresenter newInstance(Aqh1TankSizeSettingContract.Model model,
      Aqh1TankSizeSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aqh1TankSizeSettingPresenter(model, rootView, handler, application);
  }
}
