/*
 * Dagger factory that builds a SleepStatisticsPresenter from four injected providers: the contract
 * model, the contract view, an RxErrorHandler and the Application. The injector calls create once
 * to hold the providers, then calls get whenever a presenter is needed. The static newInstance
 * holds the constructor call, so get and any direct caller go through the same path.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SleepStatisticsPresenter_Factory implements Factory<SleepStatisticsPresenter> {
  /**
   * Providers are stored and only read in get, so each dependency is resolved at build time rather
   * than when the factory is created.
   */
  public final Provider<SleepStatisticsContract.Model> modelProvider;

  public final Provider<SleepStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public SleepStatisticsPresenter_Factory(
      Provider<SleepStatisticsContract.Model> modelProvider,
      Provider<SleepStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SleepStatisticsPresenter get() {
    // Asks every provider for its value on each call and passes them in constructor order (model,
    // view, handler, application). Reusing one presenter is left to whatever scope wraps this
    // factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static SleepStatisticsPresenter_Factory create(
      Provider<SleepStatisticsContract.Model> modelProvider,
      Provider<SleepStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the given providers; nothing is resolved until get runs.
    return new SleepStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from concrete dependencies, skipping the providers.
   */
  public static SleepStatisticsPresenter newInstance(SleepStatisticsContract.Model model,
      SleepStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new SleepStatisticsPresenter(model, rootView, handler, application);
  }
}
