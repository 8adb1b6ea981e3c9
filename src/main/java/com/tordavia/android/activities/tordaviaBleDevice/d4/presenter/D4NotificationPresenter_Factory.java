/*
 * Dagger factory for D4NotificationPresenter. It stores providers for the model, view, error
 * handler and application, and get reads all four and passes them through newInstance to the
 * constructor in that order. create is the static way to build the factory from those providers,
 * and newInstance builds a presenter without them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4NotificationPresenter_Factory implements Factory<D4NotificationPresenter> {
  public final Provider<D4NotificationContract.Model> modelProvider;

  public final Provider<D4NotificationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4NotificationPresenter_Factory(
      Provider<D4NotificationContract.Model> modelProvider,
      Provider<D4NotificationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4NotificationPresenter get() {
    // Each call reads every provider and returns a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4NotificationPresenter_Factory create(
      Provider<D4NotificationContract.Model> modelProvider,
      Provider<D4NotificationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4NotificationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4NotificationPresenter newInstance(D4NotificationContract.Model model,
      D4NotificationContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    // Must stay in step with the presenter constructor's parameter order.
    return new D4NotificationPresenter(model, rootView, rxErrorHandler, application);
  }
}
