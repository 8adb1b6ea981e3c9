/*
 * Supplies FishTankSetTemperaturePresenter instances for dependency injection from providers of
 * the model, view, RxErrorHandler and Application. get resolves all four providers each time it
 * runs and delegates to newInstance, which passes them straight to the presenter constructor.
 * create builds the factory itself from the same four providers. Nothing is stored beyond the
 * providers, so each get returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FishTankSetTemperaturePresenter_Factory implements Factory<FishTankSetTemperaturePresenter> {
  public final Provider<FishTankSetTemperatureContract.Model> modelProvider;

  public final Provider<FishTankSetTemperatureContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FishTankSetTemperaturePresenter_Factory(
      Provider<FishTankSetTemperatureContract.Model> modelProvider,
      Provider<FishTankSetTemperatureContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Provider values are fetched in the constructor's parameter order, one call per provider.
   */
  @Override
  public FishTankSetTemperaturePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FishTankSetTemperaturePresenter_Factory create(
      Provider<FishTankSetTemperatureContract.Model> modelProvider,
      Provider<FishTankSetTemperatureContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new FishTankSetTemperaturePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static FishTankSetTemperaturePresenter newInstance(
      FishTankSetTemperatureContract.Model model, FishTankSetTemperatureContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new FishTankSetTemperaturePresenter(model, rootView, handler, application);
  }
}
