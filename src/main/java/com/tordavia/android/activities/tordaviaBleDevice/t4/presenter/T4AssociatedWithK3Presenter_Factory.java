/*
 * Supplies T4AssociatedWithK3Presenter objects to Dagger by holding one Provider for each of the
 * presenter's four constructor arguments. Callers obtain the factory through create. Each get call
 * asks every provider for a value and passes the values to newInstance, which runs the presenter
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4AssociatedWithK3Presenter_Factory implements Factory<T4AssociatedWithK3Presenter> {
  /**
   * The constructor only stores the providers and nothing is fetched from them, so a presenter
   * receives whatever the providers return at the moment get runs.
   */
  public final Provider<T4AssociatedWithK3Contract.Model> modelProvider;

  public final Provider<T4AssociatedWithK3Contract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4AssociatedWithK3Presenter_Factory(
      Provider<T4AssociatedWithK3Contract.Model> modelProvider,
      Provider<T4AssociatedWithK3Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4AssociatedWithK3Presenter get() {
    // Providers are read in argument order (model, view, error handler, application), and every
    // call builds a new presenter; any sharing of one instance comes from the providers or a
    // scoping wrapper.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static T4AssociatedWithK3Presenter_Factory create(
      Provider<T4AssociatedWithK3Contract.Model> modelProvider,
      Provider<T4AssociatedWithK3Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4AssociatedWithK3Presenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4AssociatedWithK3Presenter newInstance(T4AssociatedWithK3Contract.Model model,
      T4AssociatedWithK3Contract.View rootView, RxErrorHandler handler, Application application) {
    return new T4AssociatedWithK3Presenter(model, rootView, handler, application);
  }
}
