/*
 * Creates BleDeviceBindWifiSetPresenter objects for Dagger. One Provider is held for each
 * constructor argument, and all four are resolved on every get before being handed to the
 * constructor. create builds the factory from providers, while newInstance skips them and takes
 * resolved values directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindWifiSetPresenter_Factory implements Factory<BleDeviceBindWifiSetPresenter> {
  public final Provider<BleDeviceBindWifiSetContract.Model> modelProvider;

  public final Provider<BleDeviceBindWifiSetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindWifiSetPresenter_Factory(
      Provider<BleDeviceBindWifiSetContract.Model> modelProvider,
      Provider<BleDeviceBindWifiSetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindWifiSetPresenter get() {
    // This resolves model, view, error handler and application in that order on each call. No
    // instance is cached here, so reusing one presenter is left to whatever wraps this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindWifiSetPresenter_Factory create(
      Provider<BleDeviceBindWifiSetContract.Model> modelProvider,
      Provider<BleDeviceBindWifiSetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceBindWifiSetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The presenter constructor also builds an EspWifiAdminSimple and fetches the WifiManager, so
   * each call here does that work again.
   */
  public static BleDeviceBindWifiSetPresenter newInstance(BleDeviceBindWifiSetContract.Model model,
      BleDeviceBindWifiSetContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceBindWifiSetPresenter(model, rootView, handler, application);
  }
}
