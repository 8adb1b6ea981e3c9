/*
 * Builds RenewalHistoryPresenter objects for Dagger by taking a model, view, RxErrorHandler and
 * Application from four providers and passing all of them to the presenter's constructor. The
 * providers are stored once when the factory is created, and each get() call asks every provider
 * again, so whether objects are shared depends on how those providers are scoped. create() wraps a
 * set of providers in a factory, while newInstance() builds a presenter directly from values
 * already in hand.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RenewalHistoryPresenter_Factory implements Factory<RenewalHistoryPresenter> {
  public final Provider<RenewalHistoryContract.Model> modelProvider;

  public final Provider<RenewalHistoryContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public RenewalHistoryPresenter_Factory(
      Provider<RenewalHistoryContract.Model> modelProvider,
      Provider<RenewalHistoryContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RenewalHistoryPresenter get() {
    // The providers are read in constructor order (model, view, handler, application), once each
    // per call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static RenewalHistoryPresenter_Factory create(
      Provider<RenewalHistoryContract.Model> modelProvider,
      Provider<RenewalHistoryContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new RenewalHistoryPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The arguments are passed straight through, so their order must match the presenter
   * constructor.
   */
  public static RenewalHistoryPresenter newInstance(RenewalHistoryContract.Model model,
      RenewalHistoryContract.View rootView, RxErrorHandler handler, Application application) {
    return new RenewalHistoryPresenter(model, rootView, handler, application);
  }
}
