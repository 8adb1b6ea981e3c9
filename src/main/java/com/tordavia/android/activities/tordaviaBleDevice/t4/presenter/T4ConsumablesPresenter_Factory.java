/*
 * Builds T4ConsumablesPresenter from four Dagger providers. create wraps the providers, get asks
 * each provider for a fresh value on every call and passes the four values to newInstance, and
 * newInstance calls the constructor directly. Nothing is cached here, so each get call returns a
 * new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ConsumablesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4ConsumablesPresenter_Factory implements Factory<T4ConsumablesPresenter> {
  public final Provider<T4ConsumablesContract.Model> modelProvider;

  public final Provider<T4ConsumablesContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4ConsumablesPresenter_Factory(
      Provider<T4ConsumablesContract.Model> modelProvider,
      Provider<T4ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ConsumablesPresenter get() {
    // The provider arguments are read in constructor order: model, view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4ConsumablesPresenter_Factory create(Provider<T4ConsumablesContract.Model> modelProvider,
      Provider<T4ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4ConsumablesPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4ConsumablesPresenter newInstance(T4ConsumablesContract.Model model,
      T4ConsumablesContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4ConsumablesPresenter(model, rootView, handler, application);
  }
}
