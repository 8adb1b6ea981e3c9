/*
 * Supplies WeightStatisticsPresenter instances through Dagger's Factory interface, holding one
 * Provider for each constructor argument. Each get() asks all four providers for a value and
 * passes them to newInstance, which calls the presenter constructor with model, view, error
 * handler and application in that order. The static create wraps a set of providers into a
 * factory, and newInstance can be called on its own when the four dependencies are already at
 * hand.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WeightStatisticsPresenter_Factory implements Factory<WeightStatisticsPresenter> {
  public final Provider<WeightStatisticsContract.Model> modelProvider;

  public final Provider<WeightStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public WeightStatisticsPresenter_Factory(
      Provider<WeightStatisticsContract.Model> modelProvider,
      Provider<WeightStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WeightStatisticsPresenter get() {
    // Each provider is queried on every call, so whether two presenters share a model, view or
    // handler is decided by how those providers are scoped, not here.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; none of them is queried until get() runs.
   */
  public static WeightStatisticsPresenter_Factory create(
      Provider<WeightStatisticsContract.Model> modelProvider,
      Provider<WeightStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new WeightStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static WeightStatisticsPresenter newInstance(WeightStatisticsContract.Model model,
      WeightStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new WeightStatisticsPresenter(model, rootView, handler, application);
  }
}
