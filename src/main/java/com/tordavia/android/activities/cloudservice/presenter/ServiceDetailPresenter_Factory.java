/*
 * Dagger factory for ServiceDetailPresenter, which takes all four dependencies through its
 * constructor, so no member-injection step follows. get() reads the model, view, error handler and
 * Application providers once each per call and passes them to newInstance in that order. create()
 * stores the providers without reading them, and newInstance builds a presenter from values
 * already in hand.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ServiceDetailPresenter_Factory implements Factory<ServiceDetailPresenter> {
  public final Provider<ServiceDetailContract.Model> modelProvider;

  public final Provider<ServiceDetailContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ServiceDetailPresenter_Factory(
      Provider<ServiceDetailContract.Model> modelProvider,
      Provider<ServiceDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServiceDetailPresenter get() {
    // Every call builds a new presenter, and any sharing comes only from how the providers are
    // scoped.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static ServiceDetailPresenter_Factory create(
      Provider<ServiceDetailContract.Model> modelProvider,
      Provider<ServiceDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ServiceDetailPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The argument order must match the presenter constructor: model, view, error handler, then
   * Application.
   */
  public static ServiceDetailPresenter newInstance(ServiceDetailContract.Model model,
      ServiceDetailContract.View rootView, RxErrorHandler errorHandler, Application application) {
    return new ServiceDetailPresenter(model, rootView, errorHandler, application);
  }
}
