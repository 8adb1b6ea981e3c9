/*
 * Creates BleDeviceBindScanPresenter objects for Dagger from four providers: model, view,
 * RxErrorHandler and Application. get resolves them on every request and forwards them to the
 * constructor. create wraps existing providers in a factory, and newInstance accepts values that
 * are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindScanPresenter_Factory implements Factory<BleDeviceBindScanPresenter> {
  public final Provider<BleDeviceBindScanContract.Model> modelProvider;

  public final Provider<BleDeviceBindScanContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindScanPresenter_Factory(
      Provider<BleDeviceBindScanContract.Model> modelProvider,
      Provider<BleDeviceBindScanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindScanPresenter get() {
    // Every provider is queried again on each call. This class caches nothing, so whether the same
    // presenter is reused depends on how this factory is used.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindScanPresenter_Factory create(
      Provider<BleDeviceBindScanContract.Model> modelProvider,
      Provider<BleDeviceBindScanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceBindScanPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The arguments go straight to the constructor without touching providers. Keep their order
   * identical to the presenter's constructor.
   */
  public static BleDeviceBindScanPresenter newInstance(BleDeviceBindScanContract.Model model,
      BleDeviceBindScanContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceBindScanPresenter(model, rootView, handler, application);
  }
}
