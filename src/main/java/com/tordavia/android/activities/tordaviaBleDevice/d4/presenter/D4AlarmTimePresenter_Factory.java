/*
 * Dagger factory that builds D4AlarmTimePresenter from four providers: model, view, error handler
 * and application, passed to the presenter's constructor in that order. create wraps the
 * providers, get builds a presenter from their current values, and newInstance builds one directly
 * from plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4AlarmTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4AlarmTimePresenter_Factory implements Factory<D4AlarmTimePresenter> {
  public final Provider<D4AlarmTimeContract.Model> modelProvider;

  public final Provider<D4AlarmTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4AlarmTimePresenter_Factory(Provider<D4AlarmTimeContract.Model> modelProvider,
      Provider<D4AlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4AlarmTimePresenter get() {
    // Reads each provider once per call, so every get returns a new presenter; whether its
    // arguments are shared depends on the providers.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4AlarmTimePresenter_Factory create(
      Provider<D4AlarmTimeContract.Model> modelProvider,
      Provider<D4AlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4AlarmTimePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4AlarmTimePresenter newInstance(D4AlarmTimeContract.Model model,
      D4AlarmTimeContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    // get also uses this, so both paths go through the same constructor call.
    return new D4AlarmTimePresenter(model, rootView, rxErrorHandler, application);
  }
}
