/*
 * Dagger factory for D2BindWifiSetPresenter. It holds four providers from construction, and on
 * each get() asks them for a model, view, error handler and application and passes these to
 * newInstance, which calls the injected constructor. create is the static way to build the
 * factory, and newInstance makes a presenter straight from values.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindWifiSetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2BindWifiSetPresenter_Factory implements Factory<D2BindWifiSetPresenter> {
  // Asked on every get(); nothing is cached here, so each call builds a new presenter unless
  // scoping happens elsewhere.
  public final Provider<D2BindWifiSetContract.Model> modelProvider;

  public final Provider<D2BindWifiSetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2BindWifiSetPresenter_Factory(Provider<D2BindWifiSetContract.Model> modelProvider,
      Provider<D2BindWifiSetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindWifiSetPresenter get() {
    // The providers are read in constructor argument order, and construction goes through
    // newInstance so both routes agree.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2BindWifiSetPresenter_Factory create(
      Provider<D2BindWifiSetContract.Model> modelProvider,
      Provider<D2BindWifiSetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2BindWifiSetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Builds the presenter from plain values; the constructor casts the application to
  // BaseApplication, so other Application types fail here.
  public static D2BindWifiSetPresenter newInstance(D2BindWifiSetContract.Model model,
      D2BindWifiSetContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2BindWifiSetPresenter(model, rootView, handler, application);
  }
}
