/*
 * Creates BleDeviceBindNetWorkPresenter purely through its constructor. Four stored Providers
 * supply the model, view, RxErrorHandler and Application. get() reads all four and passes them to
 * newInstance(), which calls the constructor directly, so no field-setting step follows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindNetWorkPresenter_Factory implements Factory<BleDeviceBindNetWorkPresenter> {
  public final Provider<BleDeviceBindNetWorkContract.Model> modelProvider;

  public final Provider<BleDeviceBindNetWorkContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindNetWorkPresenter_Factory(
      Provider<BleDeviceBindNetWorkContract.Model> modelProvider,
      Provider<BleDeviceBindNetWorkContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindNetWorkPresenter get() {
    // Every call yields a new presenter with its own countdown state, because newInstance() always
    // calls the constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindNetWorkPresenter_Factory create(
      Provider<BleDeviceBindNetWorkContract.Model> modelProvider,
      Provider<BleDeviceBindNetWorkContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindNetWorkPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The handler and application are constructor arguments here, so the returned presenter needs
   * nothing else set before use.
   */
  public static BleDeviceBindNetWorkPresenter newInstance(
      BleDeviceBindNetWorkContract.Model model, BleDeviceBindNetWorkContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new BleDeviceBindNetWorkPresenter(model, rootView, handler, application);
  }
}
