/*
 * Supplies BleDeviceBindStartPresenter objects to Dagger. It stores a Provider for each of the
 * four constructor arguments and resolves them each time get is called. The static create builds
 * the factory from providers, and newInstance constructs a presenter directly from resolved
 * values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindStartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindStartPresenter_Factory implements Factory<BleDeviceBindStartPresenter> {
  public final Provider<BleDeviceBindStartContract.Model> modelProvider;

  public final Provider<BleDeviceBindStartContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindStartPresenter_Factory(
      Provider<BleDeviceBindStartContract.Model> modelProvider,
      Provider<BleDeviceBindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindStartPresenter get() {
    // Values are fetched in constructor order on every call. No presenter is remembered here, so
    // any single-instance behaviour has to be applied around this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindStartPresenter_Factory create(
      Provider<BleDeviceBindStartContract.Model> modelProvider,
      Provider<BleDeviceBindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceBindStartPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This bypasses the providers. The parameter list mirrors the presenter constructor and must be
   * changed together with it.
   */
  public static BleDeviceBindStartPresenter newInstance(BleDeviceBindStartContract.Model model,
      BleDeviceBindStartContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceBindStartPresenter(model, rootView, handler, application);
  }
}
