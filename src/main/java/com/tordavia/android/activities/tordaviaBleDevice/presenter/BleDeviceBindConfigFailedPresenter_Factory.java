/*
 * Dagger factory for BleDeviceBindConfigFailedPresenter. It holds one provider per constructor
 * argument: model, view, error handler and application. get resolves all four at call time and
 * forwards them to newInstance. Each get yields a new presenter, since the factory keeps no
 * instance of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindConfigFailedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceBindConfigFailedPresenter_Factory implements Factory<BleDeviceBindConfigFailedPresenter> {
  // The providers are final and set once in the constructor, so the same four sources serve every
  // get.
  public final Provider<BleDeviceBindConfigFailedContract.Model> modelProvider;

  public final Provider<BleDeviceBindConfigFailedContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindConfigFailedPresenter_Factory(
      Provider<BleDeviceBindConfigFailedContract.Model> modelProvider,
      Provider<BleDeviceBindConfigFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindConfigFailedPresenter get() {
    // The providers are read in constructor order, and if one throws, no presenter is built.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindConfigFailedPresenter_Factory create(
      Provider<BleDeviceBindConfigFailedContract.Model> modelProvider,
      Provider<BleDeviceBindConfigFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindConfigFailedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Static entry for code that already has the four values and needs no provider lookup.
  public static BleDeviceBindConfigFailedPresenter newInstance(
      BleDeviceBindConfigFailedContract.Model model,
      BleDeviceBindConfigFailedContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new BleDeviceBindConfigFailedPresenter(model, rootView, handler, application);
  }
}
