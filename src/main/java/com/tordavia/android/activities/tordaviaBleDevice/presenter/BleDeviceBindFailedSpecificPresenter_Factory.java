/*
 * Dagger factory for BleDeviceBindFailedSpecificPresenter. create stores one provider per
 * constructor argument. get asks each provider for a value at that moment and passes the four
 * values to newInstance, which calls the constructor. Since no result is cached, repeated get
 * calls produce separate presenters unless a scoped binding wraps this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceBindFailedSpecificPresenter_Factory implements Factory<BleDeviceBindFailedSpecificPresenter> {
  // Held as providers so the values are resolved at each get, not when the factory is built.
  public final Provider<BleDeviceBindFailedSpecificContract.Model> modelProvider;

  public final Provider<BleDeviceBindFailedSpecificContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  // Keeps references only; no provider is called here.
  public BleDeviceBindFailedSpecificPresenter_Factory(
      Provider<BleDeviceBindFailedSpecificContract.Model> modelProvider,
      Provider<BleDeviceBindFailedSpecificContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindFailedSpecificPresenter get() {
    // Arguments are fetched in constructor order, and a failing provider stops construction before
    // any presenter exists.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindFailedSpecificPresenter_Factory create(
      Provider<BleDeviceBindFailedSpecificContract.Model> modelProvider,
      Provider<BleDeviceBindFailedSpecificContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindFailedSpecificPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Builds the presenter directly from ready values and bypasses all providers.
  public static BleDeviceBindFailedSpecificPresenter newInstance(
      BleDeviceBindFailedSpecificContract.Model model,
      BleDeviceBindFailedSpecificContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new BleDeviceBindFailedSpecificPresenter(model, rootView, handler, application);
  }
}
