/*
 * Dagger factory that builds a ToiletStatisticsPresenter from providers for the contract model,
 * the contract view, an RxErrorHandler and the Application. create stores the providers once, and
 * get resolves all four and builds a presenter through the static newInstance, which both injected
 * and direct construction share.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ToiletStatisticsPresenter_Factory implements Factory<ToiletStatisticsPresenter> {
  /**
   * Held unresolved; each is read only when get builds a presenter.
   */
  public final Provider<ToiletStatisticsContract.Model> modelProvider;

  public final Provider<ToiletStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ToiletStatisticsPresenter_Factory(
      Provider<ToiletStatisticsContract.Model> modelProvider,
      Provider<ToiletStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ToiletStatisticsPresenter get() {
    // Asks every provider for its current value on each call, in constructor order. Reusing one
    // instance is left to the surrounding scope.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static ToiletStatisticsPresenter_Factory create(
      Provider<ToiletStatisticsContract.Model> modelProvider,
      Provider<ToiletStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers; nothing is resolved here.
    return new ToiletStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly with concrete dependencies, skipping the providers.
   */
  public static ToiletStatisticsPresenter newInstance(ToiletStatisticsContract.Model model,
      ToiletStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new ToiletStatisticsPresenter(model, rootView, handler, application);
  }
}
