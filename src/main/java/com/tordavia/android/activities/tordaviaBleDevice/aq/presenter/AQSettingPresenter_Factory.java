/*
 * Builds AQSettingPresenter objects through the dagger Factory interface. The four providers are
 * stored when the factory is made. Each get() call then asks every provider for a value and hands
 * model, view, error handler and application to the presenter constructor, in that order, through
 * newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AQSettingPresenter_Factory implements Factory<AQSettingPresenter> {
  public final Provider<AQSettingContract.Model> modelProvider;

  public final Provider<AQSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * The providers are only stored here. None of them is called until get() runs.
   */
  public AQSettingPresenter_Factory(
      Provider<AQSettingContract.Model> modelProvider,
      Provider<AQSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AQSettingPresenter get() {
    // Each call builds a new presenter, so two calls never return the same object. Whether the
    // dependencies inside are shared depends on the providers passed to create.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * This is the static way to build the factory. It does the same as calling the constructor
   * directly.
   */
  public static AQSettingPresenter_Factory create(
      Provider<AQSettingContract.Model> modelProvider,
      Provider<AQSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AQSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This builds a presenter from dependencies the caller already holds, with no providers
   * involved. get() also uses it, so both paths reach the same constructor.
   */
  public static AQSettingPresenter newInstance(AQSettingContract.Model model,
      AQSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new AQSettingPresenter(model, rootView, handler, application);
  }
}
