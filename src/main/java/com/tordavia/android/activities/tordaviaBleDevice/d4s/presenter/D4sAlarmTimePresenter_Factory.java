/*
 * Builds D4sAlarmTimePresenter instances for injection from four javax.inject Providers: model,
 * view, error handler and application. get() asks each provider for a value at call time and
 * passes the four values to newInstance, which calls the presenter's constructor, so every get()
 * yields a new presenter. create is a static way to build the factory from the same four
 * providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sAlarmTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sAlarmTimePresenter_Factory implements Factory<D4sAlarmTimePresenter> {
  public final Provider<D4sAlarmTimeContract.Model> modelProvider;

  public final Provider<D4sAlarmTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sAlarmTimePresenter_Factory(Provider<D4sAlarmTimeContract.Model> modelProvider,
      Provider<D4sAlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sAlarmTimePresenter get() {
    // Providers are read in constructor order: model, view, handler, application. A change to the
    // presenter constructor has to be matched here and in newInstance.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4sAlarmTimePresenter_Factory create(
      Provider<D4sAlarmTimeContract.Model> modelProvider,
      Provider<D4sAlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4sAlarmTimePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4sAlarmTimePresenter newInstance(D4sAlarmTimeContract.Model model,
      D4sAlarmTimeContract.View rootView, RxErrorHandler handler, Application context) {
    return new D4sAlarmTimePresenter(model, rootView, handler, context);
  }
}
