/*
 * Dagger factory that builds K2ConsumablesPresenter from four providers. The constructor stores
 * the providers. Each get() call takes the current value from every provider and passes them to
 * newInstance, which calls the presenter's injected constructor, so every call returns a new
 * presenter. create is a static shortcut for the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2ConsumablesPresenter_Factory implements Factory<K2ConsumablesPresenter> {
  public final Provider<K2ConsumablesContract.Model> modelProvider;

  public final Provider<K2ConsumablesContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2ConsumablesPresenter_Factory(
      Provider<K2ConsumablesContract.Model> modelProvider,
      Provider<K2ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2ConsumablesPresenter get() {
    // Provider values are read in constructor order: model, view, error handler, Application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K2ConsumablesPresenter_Factory create(
      Provider<K2ConsumablesContract.Model> modelProvider,
      Provider<K2ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2ConsumablesPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from ready values, without providers.
   */
  public static K2ConsumablesPresenter newInstance(K2ConsumablesContract.Model model,
      K2ConsumablesContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new K2ConsumablesPresenter(model, rootView, handler, application);
  }
}
