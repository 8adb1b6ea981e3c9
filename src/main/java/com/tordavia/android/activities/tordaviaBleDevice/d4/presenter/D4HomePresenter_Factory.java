/*
 * Dagger factory for D4HomePresenter that holds providers for the model, view, error handler and
 * application. get reads each provider and passes the four values through newInstance to the
 * presenter's constructor; create only stores the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4HomePresenter_Factory implements Factory<D4HomePresenter> {
  public final Provider<D4HomeContract.Model> modelProvider;

  public final Provider<D4HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4HomePresenter_Factory(Provider<D4HomeContract.Model> modelProvider,
      Provider<D4HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4HomePresenter get() {
    // A new presenter is built on every call; this factory caches nothing.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4HomePresenter_Factory create(Provider<D4HomeContract.Model> modelProvider,
      Provider<D4HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4HomePresenter newInstance(D4HomeContract.Model model, D4HomeContract.View rootView,
      RxErrorHandler rxErrorHandler, Application application) {
    // The argument order here must match the presenter constructor: model, view, error handler,
    // application.
    return new D4HomePresenter(model, rootView, rxErrorHandler, application);
  }
}
