/*
 * Builds P3DeviceHomePresenter instances for Dagger from four providers, one for each constructor
 * argument. The constructor and create only store the providers; none of them is queried until
 * get() is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3DeviceHomePresenter_Factory implements Factory<P3DeviceHomePresenter> {
  public final Provider<P3DeviceHomeContract.Model> modelProvider;

  public final Provider<P3DeviceHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3DeviceHomePresenter_Factory(
      Provider<P3DeviceHomeContract.Model> modelProvider,
      Provider<P3DeviceHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3DeviceHomePresenter get() {
    // Every call pulls a value from each provider and constructs a new presenter. This method
    // never keeps an instance between calls.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and only stores the four providers.
   */
  public static P3DeviceHomePresenter_Factory create(
      Provider<P3DeviceHomeContract.Model> modelProvider,
      Provider<P3DeviceHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3DeviceHomePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from ready values, bypassing the providers, in the constructor's order:
   * model, view, error handler, application.
   */
  public static P3DeviceHomePresenter newInstance(
      P3DeviceHomeContract.Model model,
      P3DeviceHomeContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new P3DeviceHomePresenter(model, rootView, handler, application);
  }
}
