/*
 * Supplies EnergyCalculatorPresenter instances through the dagger Factory interface. create stores
 * the four providers. Each get call asks every provider for a value and passes them to
 * newInstance, which calls the injected constructor. The factory keeps no presenter itself, so
 * whether callers share one instance is decided outside it.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.tordavia.android.activities.feed.contract.EnergyCalculatorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EnergyCalculatorPresenter_Factory implements Factory<EnergyCalculatorPresenter> {
  public final Provider<EnergyCalculatorContract.Model> modelProvider;

  public final Provider<EnergyCalculatorContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public EnergyCalculatorPresenter_Factory(
      Provider<EnergyCalculatorContract.Model> modelProvider,
      Provider<EnergyCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EnergyCalculatorPresenter get() {
    // Providers are read in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static EnergyCalculatorPresenter_Factory create(
      Provider<EnergyCalculatorContract.Model> modelProvider,
      Provider<EnergyCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new EnergyCalculatorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values, without going through any provider.
   */
  public static EnergyCalculatorPresenter newInstance(EnergyCalculatorContract.Model model,
      EnergyCalculatorContract.View rootView, RxErrorHandler handler, Application application) {
    return new EnergyCalculatorPresenter(model, rootView, handler, application);
  }
}
