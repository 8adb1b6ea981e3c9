/*
 * Supplies T3ConsumablesPresenter objects through Dagger's Factory interface. The four providers
 * are stored at construction, and each get() draws one value from each of them and builds a new
 * presenter from those values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ConsumablesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3ConsumablesPresenter_Factory implements Factory<T3ConsumablesPresenter> {
  public final Provider<T3ConsumablesContract.Model> modelProvider;

  public final Provider<T3ConsumablesContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3ConsumablesPresenter_Factory(Provider<T3ConsumablesContract.Model> modelProvider,
      Provider<T3ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3ConsumablesPresenter get() {
    // Each call reads every provider again and returns a new presenter, so it holds no instance of
    // its own.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3ConsumablesPresenter_Factory create(Provider<T3ConsumablesContract.Model> modelProvider,
      Provider<T3ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Static entry point that only wraps the given providers; nothing is resolved until get() is
    // called.
    return new T3ConsumablesPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3ConsumablesPresenter newInstance(T3ConsumablesContract.Model model,
      T3ConsumablesContract.View rootView, RxErrorHandler handler, Application application) {
    // Builds a presenter directly from values already in hand, with no providers involved.
    return new T3ConsumablesPresenter(model, rootView, handler, application);
  }
}
