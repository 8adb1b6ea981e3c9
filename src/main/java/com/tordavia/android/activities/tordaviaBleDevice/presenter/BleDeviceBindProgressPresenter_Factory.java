/*
 * Builds BleDeviceBindProgressPresenter objects for Dagger by holding one Provider for each
 * constructor argument and resolving all four whenever a presenter is requested. Dagger code can
 * either wrap the factory in providers through create, or call newInstance directly when the
 * arguments are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindProgressPresenter_Factory implements Factory<BleDeviceBindProgressPresenter> {
  public final Provider<BleDeviceBindProgressContract.Model> modelProvider;

  public final Provider<BleDeviceBindProgressContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindProgressPresenter_Factory(
      Provider<BleDeviceBindProgressContract.Model> modelProvider,
      Provider<BleDeviceBindProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindProgressPresenter get() {
    // Each call asks every provider again and passes the values in constructor order: model, view,
    // error handler, application. The factory keeps no presenter, so any reuse of one instance
    // must come from outside this class.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindProgressPresenter_Factory create(
      Provider<BleDeviceBindProgressContract.Model> modelProvider,
      Provider<BleDeviceBindProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceBindProgressPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This skips the providers entirely. Its parameter order must stay in step with the presenter
   * constructor if either one changes.
   */
  public static BleDeviceBindProgressPresenter newInstance(BleDeviceBindProgressContract.Model model,
      BleDeviceBindProgressContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new BleDeviceBindProgressPresenter(model, rootView, handler, application);
  }
}
